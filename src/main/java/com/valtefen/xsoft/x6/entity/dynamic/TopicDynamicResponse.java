/*
 * Extends the feed response with the topic's post count and appends that count after the parent's
 * parcelled fields.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A page of the posts under one topic: the feed response plus the number of posts the topic has.
 */
public class TopicDynamicResponse extends MainDynamicResponse {
	@Expose
	private int num;

	public TopicDynamicResponse() {
	}

	public int getNum() {
		return num;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first because the Parcel constructor calls super(in) before it
		// reads num. Swapping either side would misread the stream.
		super.writeToParcel(dest, flags);
		dest.writeInt(num);
	}

	/**
	 * Reads num last, matching its place in writeToParcel.
	 */
	protected TopicDynamicResponse(Parcel in) {
		super(in);
		num = in.readInt();
	}

	public static final Parcelable.Creator<TopicDynamicResponse> CREATOR = new
			Parcelable.Creator<TopicDynamicResponse>() {
				@Override
				public TopicDynamicResponse createFromParcel(Parcel source) {
					return new TopicDynamicResponse(source);
				}

				@Override
				public TopicDynamicResponse[] newArray(int size) {
					return new TopicDynamicResponse[size];
				}
			};
}

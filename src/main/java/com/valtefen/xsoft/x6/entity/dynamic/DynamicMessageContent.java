/*
 * A feed post specialised to itself that adds one image. The class-level @JsonAdapter makes Gson
 * go through DynamicTypeDeserializer for this type. In a parcel the base fields come first and img
 * is appended after them.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.features.dynamic.DynamicTypeDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(DynamicTypeDeserializer.class)
public class DynamicMessageContent extends BaseDynamic<DynamicMessageContent> {
	@Expose
	private DynamicImage img;

	public DynamicImage getImg() {
		return img;
	}

	public void setImg(DynamicImage img) {
		this.img = img;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// super must run first so the base fields come first, matching the constructor, which
		// reads them through super(in) before reading img.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(img, flags);
	}

	public DynamicMessageContent() {
	}

	protected DynamicMessageContent(Parcel in) {
		super(in);
		// Reads img only after super(in) has read every base field, in the same position that
		// writeToParcel wrote it.
		img = in.readParcelable(DynamicImage.class.getClassLoader());
	}

	public static final Parcelable.Creator<DynamicMessageContent> CREATOR = new
			Parcelable.Creator<DynamicMessageContent>() {
				@Override
				public DynamicMessageContent createFromParcel(Parcel source) {
					return new DynamicMessageContent(source);
				}

				@Override
				public DynamicMessageContent[] newArray(int size) {
					return new DynamicMessageContent[size];
				}
			};
}

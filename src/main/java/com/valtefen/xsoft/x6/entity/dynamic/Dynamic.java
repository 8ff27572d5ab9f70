package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.features.dynamic.DynamicTypeDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

/**
 * A feed post. Knowledge-base items and shared links (type 1001) come as posts too, with a title,
 * an image and the address to open. Gson reads it through DynamicTypeDeserializer, which also
 * gives a reshared post's original this same type.
 */
@JsonAdapter(DynamicTypeDeserializer.class)
public class Dynamic extends BaseDynamic<Dynamic> {
	@Expose
	private String title;
	@Expose
	private String url;
	/**
	 * Image address; when it is empty the callers fall back to img_url and then imgUrl, the keys
	 * other senders use for it.
	 */
	@Expose
	private String img;
	@Expose
	private String img_url;
	@Expose
	private String imgUrl;
	@Expose
	private String tk;           // 分享用的令牌

	public Dynamic() {
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTk() {
		return tk;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first, then this class's own, read back in the same order.
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(img);
		dest.writeString(img_url);
		dest.writeString(imgUrl);
		dest.writeString(tk);
	}

	protected Dynamic(Parcel in) {
		super(in);
		title = in.readString();
		url = in.readString();
		img = in.readString();
		img_url = in.readString();
		imgUrl = in.readString();
		tk = in.readString();
	}

	public static final Parcelable.Creator<Dynamic> CREATOR = new Parcelable.Creator<Dynamic>() {
		@Override
		public Dynamic createFromParcel(Parcel source) {
			return new Dynamic(source);
		}

		@Override
		public Dynamic[] newArray(int size) {
			return new Dynamic[size];
		}
	};
}

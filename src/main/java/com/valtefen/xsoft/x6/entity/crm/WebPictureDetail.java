/*
 * Describes a picture on a web server by host, id, secret and rf, parcels those four strings, and
 * builds the picture's read URL. getUri joins the host, the H5 server port and a path made from
 * id, secret and a caller-supplied dimension.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.AppConstants;
import com.google.gson.annotations.Expose;

public class WebPictureDetail implements Parcelable {
	/**
	 * Arguments are positional: 1 is id, 2 is secret, 3 is dimension, so id "a", secret "b" and
	 * dimension "d" give "file/read/a,b,d".
	 */
	private static final String FORMAT_PATH = "file/read/%1$s,%2$s,%3$s";
	@Expose
	private String host;
	@Expose
	private String id;
	@Expose
	private String rf;
	@Expose
	private String secret;

	public String getHost() {
		return host;
	}

	public String getId() {
		return id;
	}

	public String getRf() {
		return rf;
	}

	public String getSecret() {
		return secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in the same order as the reads in the Parcel constructor.
		dest.writeString(host);
		dest.writeString(id);
		dest.writeString(rf);
		dest.writeString(secret);
	}

	public WebPictureDetail() {
	}

	protected WebPictureDetail(Parcel in) {
		host = in.readString();
		id = in.readString();
		rf = in.readString();
		secret = in.readString();
	}

	public static final Parcelable.Creator<WebPictureDetail> CREATOR = new Parcelable.Creator<WebPictureDetail>() {
		@Override
		public WebPictureDetail createFromParcel(Parcel source) {
			return new WebPictureDetail(source);
		}

		@Override
		public WebPictureDetail[] newArray(int size) {
			return new WebPictureDetail[size];
		}
	};

	/**
	 * rf is not part of the URL. A null w throws before anything is built. dimension is inserted
	 * as given. The port is the one of the H5 server address.
	 */
	public static Uri getUri(WebPictureDetail w, String dimension) {
		// String.format writes a null id or secret as the text "null", so a record missing either
		// still yields a URL, just with that word in the path.
		return Uri.parse(AppConstants.HttpClients.H5UrlBuilder.newBuilder().
				host(w.getHost()).port(AppConstants.HttpClients.H5UrlBuilder.port())
				.addPathSegments(String.format(FORMAT_PATH, w.getId(), w.getSecret(), dimension))
				.build().toString());

	}
}

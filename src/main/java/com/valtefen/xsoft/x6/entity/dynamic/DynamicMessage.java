/*
 * Records one notification about an action on a feed post: a message id, a time, an action type
 * string, optional comment text, the post it concerns and the user who acted. It is filled by Gson
 * through @Expose fields and parcelled field by field in declaration order.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.User;
import com.google.gson.annotations.Expose;

public class DynamicMessage implements Parcelable {
	@Expose
	private String emMsgId;
	@Expose
	private long msgTime;
	@Expose
	private String type;        // 点赞/评论/回复/分享
	@Expose
	private String comment;
	@Expose
	private DynamicMessageContent dynamic;  // 动态数据
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or set it
	 * directly.
	 */
	@Expose
	User operator;      // 点赞/评论/回复/分享的操作人

	public DynamicMessage() {
	}

	public String getEmMsgId() {
		return emMsgId;
	}

	public void setEmMsgId(String emMsgId) {
		this.emMsgId = emMsgId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public DynamicMessageContent getDynamic() {
		return dynamic;
	}

	public void setDynamic(DynamicMessageContent dynamic) {
		this.dynamic = dynamic;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the read order in the Parcel constructor; a mismatch shifts every later
		// value.
		dest.writeString(emMsgId);
		dest.writeLong(msgTime);
		dest.writeString(type);
		dest.writeString(comment);
		dest.writeParcelable(dynamic, flags);
		dest.writeParcelable(operator, flags);
	}

	protected DynamicMessage(Parcel in) {
		emMsgId = in.readString();
		msgTime = in.readLong();
		type = in.readString();
		comment = in.readString();
		// The class actually created is the one named in the parcel, which writeParcelable took
		// from the object's runtime class; the Dynamic loader only resolves that name.
		dynamic = in.readParcelable(Dynamic.class.getClassLoader());
		operator = in.readParcelable(User.class.getClassLoader());
	}

	public static final Parcelable.Creator<DynamicMessage> CREATOR = new
			Parcelable.Creator<DynamicMessage>() {
				@Override
				public DynamicMessage createFromParcel(Parcel in) {
					return new DynamicMessage(in);
				}

				@Override
				public DynamicMessage[] newArray(int size) {
					return new DynamicMessage[size];
				}
			};

	/**
	 * Named string values grouped under Type, covering the four actions noted on the type field
	 * plus "@"; type is stored as a free string and this class does not check it against them.
	 */
	public interface Type {
		String PRAISE = "点赞";
		String COMMENT = "评论";
		String REPLY = "回复";
		String SHARE = "分享";
		String TA = "@";
	}
}

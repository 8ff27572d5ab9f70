/*
 * Base for feed-post entities that Gson fills from JSON and that are parcelled between Android
 * components. T is the concrete subclass, so a reshared post's original keeps that subclass type.
 * content is a CharSequence so it can carry spans; ContentSerializer handles it in JSON, and
 * TextUtils handles it in parcels. Subclasses call the Parcel constructor and writeToParcel first,
 * then handle their own fields after the base ones. toContentString flattens the spanned content
 * to plain text, replacing mention spans with "[@uid@]" markers.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.dynamic.ContentSerializer;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * T is the self-type, used only for the original field, so each subclass nests its own type.
 */
public abstract class BaseDynamic<T extends BaseDynamic> implements Parcelable {
	@Expose
	private long id;                                        // 此动态的id
	@Expose
	@SerializedName("shared_dynamic_id")
	private long sharedDynamicId;
	@Expose
	private LatLngAddress position;                            // 动态发送人所在位置
	@Expose
	@SerializedName("createtime")
	private String createTime;
	@Expose
	private long timestamp;
	@Expose
	private long uid;                                        // 动态发送人id
	@Expose
	private String nickname;                                // 动态发送人昵称
	@Expose
	private String logo;                                    // 动态发送人头像
	/**
	 * A CharSequence, not a String, so mention spans survive; Gson converts it with
	 * ContentSerializer rather than its default handling.
	 */
	@Expose
	@JsonAdapter(ContentSerializer.class)
	private CharSequence content;                        // 动态的基本信息内容
	@Expose
	@SerializedName("acclaim_num")
	private int likeCount;                            // 此动态的点赞数
	@Expose
	@SerializedName("comment_num")
	private int commentCount;                        // 此动态的评论数
	@Expose
	@SerializedName("shared_num")
	private int retweetCount;                        // 此动态的转发次数
	@Expose
	private ArrayList<DynamicImage> imgs;                // 动态的基本图片信息
	@Expose
	private ArrayList<DynamicComment> comments;          // 基本的评论信息
	@Expose
	@SerializedName("acclaims")
	private ArrayList<DynamicLike> likes;                // 基本的点赞信息
	@Expose
	@SerializedName("shareds")
	private ArrayList<DynamicRetweet> retweetes;        // 基本的转发信息
	@Expose
	private int acclaimed;                                // 0: 没点过赞， >0： 点过赞
	@Expose
	private T original;               // 如果此动态是转发的那么会有此字段，表述被转发的动态具体信息
	@Expose
	private String gender;
	@Expose
	private ArrayList<User> alert;
	@Expose
	@SerializedName("business_name")
	private String businessName;
	@Expose
	private int type;

	public BaseDynamic() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSharedDynamicId() {
		return sharedDynamicId;
	}

	public void setSharedDynamicId(long sharedDynamicId) {
		this.sharedDynamicId = sharedDynamicId;
	}

	public LatLngAddress getPosition() {
		return position;
	}

	public void setPosition(LatLngAddress position) {
		this.position = position;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public CharSequence getContent() {
		return content;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getRetweetCount() {
		return retweetCount;
	}

	public void setRetweetCount(int retweetCount) {
		this.retweetCount = retweetCount;
	}

	public ArrayList<DynamicImage> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<DynamicImage> imgs) {
		this.imgs = imgs;
	}

	public ArrayList<DynamicComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<DynamicComment> comments) {
		this.comments = comments;
	}

	public ArrayList<DynamicLike> getLikes() {
		return likes;
	}

	public void setLikes(ArrayList<DynamicLike> likes) {
		this.likes = likes;
	}

	public ArrayList<DynamicRetweet> getRetweetes() {
		return retweetes;
	}

	public void setRetweetes(ArrayList<DynamicRetweet> retweetes) {
		this.retweetes = retweetes;
	}

	public int getAcclaimed() {
		return acclaimed;
	}

	public void setAcclaimed(int acclaimed) {
		this.acclaimed = acclaimed;
	}

	public T getOriginal() {
		return original;
	}

	public void setOriginal(T original) {
		this.original = original;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public ArrayList<User> getAlert() {
		return alert;
	}

	public void setAlert(ArrayList<User> alert) {
		this.alert = alert;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int tt) {
		this.type = tt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must mirror the Parcel constructor exactly; subclasses add their fields
		// after this method returns, so any change here also moves where they start.
		dest.writeLong(id);
		dest.writeLong(sharedDynamicId);
		dest.writeParcelable(position, flags);
		dest.writeString(createTime);
		dest.writeLong(timestamp);
		dest.writeLong(uid);
		dest.writeString(nickname);
		dest.writeString(logo);
		// TextUtils.writeToParcel keeps the text plus only the styles that can be flattened into a
		// parcel; other spans are dropped.
		TextUtils.writeToParcel(content, dest, flags);
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);
		dest.writeInt(retweetCount);
		dest.writeTypedList(imgs);
		dest.writeTypedList(comments);
		dest.writeTypedList(likes);
		dest.writeTypedList(retweetes);
		dest.writeInt(acclaimed);
		// writeParcelable stores the runtime class name of original and then calls its own
		// writeToParcel, so a nested post is written in full, including its own original.
		dest.writeParcelable(original, flags);
		dest.writeString(gender);
		dest.writeTypedList(alert);
		dest.writeString(businessName);
		dest.writeInt(type);
	}

	/**
	 * Protected so subclass Parcel constructors can read the base fields first, in the same order
	 * that writeToParcel wrote them.
	 */
	protected BaseDynamic(Parcel in) {
		id = in.readLong();
		sharedDynamicId = in.readLong();
		position = in.readParcelable(LatLngAddress.class.getClassLoader());
		createTime = in.readString();
		timestamp = in.readLong();
		uid = in.readLong();
		nickname = in.readString();
		logo = in.readString();
		// CHAR_SEQUENCE_CREATOR is the read side of TextUtils.writeToParcel and restores the text
		// with whichever spans were kept.
		content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		likeCount = in.readInt();
		commentCount = in.readInt();
		retweetCount = in.readInt();
		imgs = in.createTypedArrayList(DynamicImage.CREATOR);
		comments = in.createTypedArrayList(DynamicComment.CREATOR);
		likes = in.createTypedArrayList(DynamicLike.CREATOR);
		retweetes = in.createTypedArrayList(DynamicRetweet.CREATOR);
		acclaimed = in.readInt();
		// The object created is of whatever class name was written, resolved through this loader;
		// the result is assigned to T unchecked.
		original = in.readParcelable(Dynamic.class.getClassLoader());
		gender = in.readString();
		alert = in.createTypedArrayList(User.CREATOR);
		businessName = in.readString();
		type = in.readInt();
	}

	/**
	 * Runs the static conversion on this post's own content.
	 */
	public String toContentString() {
		return BaseDynamic.toContentString(content);
	}

	public static String toContentString(CharSequence content) {
		String contentString = null;
		if (content != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			DynamicContentInputFilter.DynamicTaClickSpan spans[] = builder.getSpans(0, builder.length(),
					DynamicContentInputFilter.DynamicTaClickSpan.class);
			contentString = builder.toString();
			if (spans != null) {
				for (DynamicContentInputFilter.DynamicTaClickSpan span : spans) {
					final long uid = span.uid;
					contentString = contentString.replace(span.displayText.toString(), String.format("[@%s@]", uid));
				}
			}
		}
		return contentString;
	}

	/**
	 * Named int values grouped under Type; this class stores type as a plain int and does not
	 * reference them itself.
	 */
	public interface Type {
		int DEFAULT = 0;
		int KNOWLEDGE_STANDARD = 1;
		int KNOWLEDGE_BUSINESS = 2;
		int KNOWLEDGE_PERSON = 3;

	}
}

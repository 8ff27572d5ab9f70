/*
 * Holds the profile fields shared by every kind of user, read from JSON through Gson's @Expose
 * fields or built from a user table row. It implements the Contacts contract so users can appear
 * in contact lists. It writes itself to a Parcel in a fixed field order that subclasses extend by
 * appending their own fields.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：用户基类，登录用户、员工、好友、客户、群成员等共用 </p>
 * Subclasses must call super.writeToParcel and super(in) first and add their own fields after,
 * because these fields form the start of the parcel layout.
 */
public abstract class BaseUser extends Contacts {
    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    @SerializedName("hxuser")
    private String emUsername;               // 环信账号
    @Expose
    private String nickname;
    @Expose
    private String phone;
    @Expose
    private String logo;
    @Expose
    private String gender;
    /**
     * 1: 已激活/在职. Boxed so that a value never stored stays null, as in the database.
     */
    @Expose
    private Short activated;
    @Expose
    @SerializedName("u_remark")
    private String uRemark;
    @Expose
    private String birthday;
    @Expose
    private String city;
    @Expose
    private String email;
    @Expose
    private int type;
    @Expose
    @SerializedName("is_contact")
    private int isContact;                   // 1: 已是联系人
    /**
     * Index letter for sorted lists; set locally, never sent.
     */
    private String letter;

    public BaseUser() {
    }

    /**
     * Builds a user known only by uid. Every other field stays null or 0 until it is set.
     */
    public BaseUser(long uid) {
        this.uid = uid;
    }

    /**
     * The column order of the user table.
     */
    public BaseUser(Long uid, String name, String emUsername, String nickname, String phone, String logo,
                    String gender, Short activated, String uRemark, String birthday, String city, String email) {
        // uid is a primitive, so a null key from the row becomes 0 instead of throwing on
        // unboxing.
        this.uid = uid == null ? 0 : uid;
        this.name = name;
        this.emUsername = emUsername;
        this.nickname = nickname;
        this.phone = phone;
        this.logo = logo;
        this.gender = gender;
        this.activated = activated;
        this.uRemark = uRemark;
        this.birthday = birthday;
        this.city = city;
        this.email = email;
    }

    /**
     * A user's id is its uid unless a subclass keeps an id of its own.
     */
    @Override
    public long getId() {
        return uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name, or the nickname when there is no name.
     */
    public String getNameOrNickname() {
        // TextUtils.isEmpty treats null and "" the same, so a name of "" with nickname "Li" gives
        // "Li". When both are empty, the nickname is returned as it stands, which may be null or
        // "".
        return TextUtils.isEmpty(name) ? nickname : name;
    }

    public String getEmUsername() {
        return emUsername;
    }

    public void setEmUsername(String emUsername) {
        this.emUsername = emUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Short getActivated() {
        return activated;
    }

    public void setActivated(Short activated) {
        this.activated = activated;
    }

    public String getURemark() {
        return uRemark;
    }

    public void setURemark(String uRemark) {
        this.uRemark = uRemark;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsContact() {
        return isContact;
    }

    public void setIsContact(int isContact) {
        this.isContact = isContact;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * A user is a single entry with nothing below it.
     */
    @Override
    public int getChildCount() {
        return 0;
    }

    /**
     * 0 means no drawable, so list rows rely on getLogo for the picture.
     */
    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read constructor below must take these fields in exactly this order and with
        // matching types (long, String, value, int). Adding a field means adding it at the same
        // place in both methods.
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.emUsername);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.logo);
        dest.writeString(this.gender);
        // writeValue keeps a null activated apart from 0.
        dest.writeValue(this.activated);
        dest.writeString(this.uRemark);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.email);
        // type and isContact are primitives, so a value missing from the JSON arrives as 0.
        dest.writeInt(this.type);
        dest.writeInt(this.isContact);
        // letter is parceled even though Gson skips it, so a copy read back from a parcel keeps
        // its index letter.
        dest.writeString(this.letter);
    }

    protected BaseUser(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.emUsername = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.logo = in.readString();
        this.gender = in.readString();
        // readValue returns null when null was written, so the boxed activated survives as null.
        // The Short cast matches the type written by writeValue.
        this.activated = (Short) in.readValue(Short.class.getClassLoader());
        this.uRemark = in.readString();
        this.birthday = in.readString();
        this.city = in.readString();
        this.email = in.readString();
        this.type = in.readInt();
        this.isContact = in.readInt();
        this.letter = in.readString();
    }
}

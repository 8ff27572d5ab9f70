/*
 * Base class for the chat notices: it holds the fields that every subclass shares and the Parcel
 * logic that the subclasses extend. Each subclass writes its own fields after super.writeToParcel
 * and reads them after super(in), so the field order here sets the start of every subclass's
 * Parcel layout. Operator is a nested Parcelable holding a logo and a name. getUsername and
 * getLogo read through it and return null when it is absent.
 */
package com.valtefen.xsoft.x6.entity.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class NoticeMessage implements Parcelable {
    /**
     * Gson fills id from the key id, or from approvalId when the JSON uses that alternate key
     * instead.
     */
    @Expose
    @SerializedName(value = "id", alternate = "approvalId")
    private long id;
    @Expose
    private int category;
    @Expose
    private String content;
    @Expose
    private long customerId;
    @Expose
    private int stage;
    /**
     * In the same way, type can come from the key type or from approvalType.
     */
    @Expose
    @SerializedName(value = "type", alternate = "approvalType")
    private int type;
    @Expose
    private String business;
    @Expose
    private Operator operator;
    /**
     * Filled from the lowercase key businessid; ApprovalMessage overrides getBusinessId and
     * returns its own field instead.
     */
    @Expose
    @SerializedName("businessid")
    private long businessId;

    public long getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getCustomerId() {
        return customerId;
    }

    public int getStage() {
        return stage;
    }

    public int getType() {
        return type;
    }

    public String getBusiness() {
        return business;
    }

    public String getUsername() {
        return operator == null ? null : operator.getName();
    }

    public String getLogo() {
        return operator == null ? null : operator.getLogo();
    }

    public long getBusinessId() {
        return businessId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field. Any field added here must
     * be written and read at the same position; otherwise every field after it, including all
     * subclass fields, is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.category);
        dest.writeString(this.content);
        dest.writeLong(this.customerId);
        dest.writeInt(this.stage);
        dest.writeInt(this.type);
        dest.writeString(this.business);
        dest.writeParcelable(this.operator, flags);
        dest.writeLong(this.businessId);
    }

    public NoticeMessage() {
    }

    protected NoticeMessage(Parcel in) {
        this.id = in.readLong();
        this.category = in.readInt();
        this.content = in.readString();
        this.customerId = in.readLong();
        this.stage = in.readInt();
        this.type = in.readInt();
        this.business = in.readString();
        this.operator = in.readParcelable(Operator.class.getClassLoader());
        this.businessId = in.readLong();
    }

    /**
     * Nested Parcelable holding a logo and a name; the Parcel order is logo, then name, on both
     * the write and read side.
     */
    public static class Operator implements Parcelable {
        @Expose
        private String logo;
        @Expose
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.logo);
            dest.writeString(this.name);
        }

        public Operator() {
        }

        protected Operator(Parcel in) {
            this.logo = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Operator> CREATOR = new Parcelable.Creator<Operator>() {
            @Override
            public Operator createFromParcel(Parcel source) {
                return new Operator(source);
            }

            @Override
            public Operator[] newArray(int size) {
                return new Operator[size];
            }
        };
    }
}

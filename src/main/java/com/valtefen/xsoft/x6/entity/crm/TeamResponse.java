/*
 * Holds one team record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Each field carries @Expose, and @SerializedName gives its JSON key where that key
 * differs from the field name. writeToParcel and the Parcel constructor handle the same fields in
 * the same order, and CREATOR is how the platform rebuilds an instance from that data.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamResponse implements Parcelable {
	@Expose
	@SerializedName("group_id")
	private long groupId;
	@Expose
	@SerializedName("hxgroupid")
	private String emGroupId;
	@Expose
	@SerializedName("group_name")
	private String groupName;
	@Expose
	@SerializedName("group_type")
	private int groupType;
	@Expose
	@SerializedName("member_num")
	private int memberCount;
	@Expose
	@SerializedName("logo")
	private String groupLogo;
	@Expose
	private TeamMember claimer;
	/**
	 * The JSON key "owner" maps onto this field.
	 */
	@Expose
	@SerializedName("owner")
	private TeamMember teamLord;
	/**
	 * Parcelled as a typed list, so every element must be a TeamMemberClass; a subclass is rebuilt
	 * as TeamMemberClass.
	 */
	@Expose
	private ArrayList<TeamMemberClass> members;

	public TeamResponse() {
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getEmGroupId() {
		return emGroupId;
	}

	public void setEmGroupId(String emGroupId) {
		this.emGroupId = emGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public TeamMember getClaimer() {
		return claimer;
	}

	public void setClaimer(TeamMember claimer) {
		this.claimer = claimer;
	}

	public ArrayList<TeamMemberClass> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<TeamMemberClass> m) {
		this.members = m;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getGroupLogo() {
		return groupLogo;
	}

	public void setGroupLogo(String gl) {
		this.groupLogo = gl;
	}

	public TeamMember getTeamLord() {
		return teamLord;
	}

	public void setTeamLord(TeamMember t) {
		this.teamLord = t;
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor; moving or
		// adding one field on only one side shifts every later read onto the wrong value.
		dest.writeLong(groupId);
		dest.writeString(emGroupId);
		dest.writeString(groupName);
		dest.writeInt(groupType);
		dest.writeInt(memberCount);
		dest.writeString(groupLogo);
		// writeParcelable records the object's class name before its data, so a null member is
		// written as null and read back as null.
		dest.writeParcelable(claimer, flags);
		dest.writeParcelable(teamLord, flags);
		// A null list is written as a length of -1, and createTypedArrayList turns that back into
		// null, not an empty list.
		dest.writeTypedList(members);
	}

	protected TeamResponse(Parcel in) {
		groupId = in.readLong();
		emGroupId = in.readString();
		groupName = in.readString();
		groupType = in.readInt();
		memberCount = in.readInt();
		groupLogo = in.readString();
		// The class loader is used to resolve the class name that writeParcelable stored.
		claimer = in.readParcelable(TeamMember.class.getClassLoader());
		teamLord = in.readParcelable(TeamMember.class.getClassLoader());
		members = in.createTypedArrayList(TeamMemberClass.CREATOR);
	}

	/**
	 * Parcelable requires this static CREATOR; the platform calls createFromParcel to rebuild one
	 * object and newArray to size arrays of them.
	 */
	public static final Parcelable.Creator<TeamResponse> CREATOR = new
			Parcelable.Creator<TeamResponse>() {
				@Override
				public TeamResponse createFromParcel(Parcel in) {
					return new TeamResponse(in);
				}

				@Override
				public TeamResponse[] newArray(int size) {
					return new TeamResponse[size];
				}
			};
}

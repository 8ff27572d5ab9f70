/*
 * Shows a team as a list of TeamMemberClass headers and TeamMember rows from the base list, with
 * each row's type picked by its item's class. When teamLord is set, getItemCount adds one row
 * after the data, and that row shows the lord's name with their position. Every holder puts a
 * click listener in its binding. The listener forwards the current adapter position and view type
 * to the base class's onItemClick.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.TeamLordItemBinding;
import com.valtefen.xsoft.x6.binding.TeamMemberItemBinding;
import com.valtefen.xsoft.x6.binding.TeamTypeItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class TeamAdapter extends BaseRecyclerAdapter {

    /**
     * Assigning this directly does not refresh the list; setTeamLord also notifies the last row.
     */
    public TeamMember teamLord;

    public TeamAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final int getDataItemViewType(int position) {
        Parcelable item = getItemAt(position);
        // Example: data [class, member, member] with a lord gives types 0, 1, 1 and then lord at
        // position 3, where getItemAt returns null. A data item of any other class becomes the
        // add-member row.
        return item instanceof TeamMemberClass ? TYPE_TEAM_TYPE :
                item instanceof TeamMember ? TYPE_MEMBER :
                        position == super.getItemCount() && teamLord != null ? TYPE_LORD : TYPE_ADD_MEMBER;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Each type that getDataItemViewType can return has a case below, so binding is set for
        // those types.
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_TEAM_TYPE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_team_type_item, parent, false);
                break;
            case TYPE_MEMBER:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_team_member_item, parent, false);
                break;
            case TYPE_ADD_MEMBER:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_team_add_member_item, parent, false);
                break;
            case TYPE_LORD:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_team_lord_item, parent, false);
                break;
        }
        return new ViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        switch (viewHolder.getItemViewType()) {
            case TYPE_TEAM_TYPE:
                TeamTypeItemBinding teamTypeBinding = (TeamTypeItemBinding) viewHolder.binding;
                TeamMemberClass memberTeam = (TeamMemberClass) getItemAt(position);
                teamTypeBinding.headerView.setText(memberTeam.getDepartmentName());
                teamTypeBinding.typeNameView.setText(memberTeam.getTeamClass());
                // The header is clickable only when getIsModify returns 1.
                teamTypeBinding.setClickable(memberTeam.getIsModify() == 1);
                break;
            case TYPE_MEMBER:
                TeamMemberItemBinding memberBinding = (TeamMemberItemBinding) viewHolder.binding;
                TeamMember teamMember = (TeamMember) getItemAt(position);
                memberBinding.positionView.setText(teamMember.getPosition());
                memberBinding.nameView.setText(teamMember.getNameOrNickname());
                // The department is shown in parentheses after the name.
                memberBinding.departmentNameView.setText(TextUtils.concat("(", teamMember.getDepartment(), ")"));
                ImageLoader.loadAvatarImage(teamMember.getLogo(), teamMember.getGender(), memberBinding.avatarView);
                break;
            case TYPE_LORD:
                TeamLordItemBinding lordBinding = (TeamLordItemBinding) viewHolder.binding;
                // Shows only the name when the lord has no position; otherwise it fills the
                // format_team_lord string with name and position.
                lordBinding.nameView.setText(TextUtils.isEmpty(teamLord.getPosition()) ? teamLord.getNameOrNickname() : context.getString(R.string.format_team_lord, teamLord.getNameOrNickname(), teamLord.getPosition()));
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // one extra row for the team lord
        return teamLord != null ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public final Parcelable getItemAt(int position) {
        // A null result marks the extra lord slot past the data.
        return position >= super.getItemCount() ? null : (Parcelable) super.getItem(position);
    }

    private void setTeamLord(TeamMember teamLord) {
        this.teamLord = teamLord;
        // When the lord is non-null, the last index is the lord row, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    public static final int TYPE_TEAM_TYPE = 0;
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_ADD_MEMBER = 2;
    public static final int TYPE_LORD = 3;


    static final class ViewHolder extends BaseViewHolder {
        ViewDataBinding binding;
        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Binding variable 44 receives a listener that reads the adapter position at click
            // time, so it still reports the right row after items move.
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder.this.onItemClick(v, ViewHolder.this.getAdapterPosition(), ViewHolder.this.getItemViewType());
                }
            });
        }
    }
}

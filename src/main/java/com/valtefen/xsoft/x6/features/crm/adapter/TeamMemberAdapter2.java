/*
 * Lists team members for single selection, grouped by initial letter. A row becomes a letter
 * header when it is first or when its letter differs from the previous item's, so members must be
 * ordered with equal letters adjacent. Header rows also contain a member row, so both row kinds
 * show a member and its checked state. toggleSelection keeps selectedPosition and refreshes only
 * the rows whose checked state changes, and a static binding adapter loads avatars for the
 * layouts.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChoiceTeamMemberItemBinding;
import com.valtefen.xsoft.x6.binding.ChoiceUserLetterItemBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class TeamMemberAdapter2 extends BaseRecyclerAdapter<TeamMember, BaseRecyclerAdapter.BaseViewHolder> {
    private static final int LETTER_VIEW_TYPE = 0;
    private static final int MEMBER_VIEW_TYPE = 1;

    /**
     * Position of the checked member, or -1 when none is chosen.
     */
    public int selectedPosition = -1;

    public TeamMemberAdapter2(Context context, List items) {
        super(context, items);
    }

    private void bindMemberViewHolder(BaseViewHolder convertHolder, int position) {
        // Members are read by adapter position directly; this adapter adds no header offset.
        TeamMember item = getItem(position);
        ChoiceTeamMemberItemBinding binding = (ChoiceTeamMemberItemBinding) ((TeamMemberViewHolder) convertHolder).binding;
        binding.setUser(item);
        binding.setChecked(selectedPosition == position);
        binding.setName(item.getName());
        binding.executePendingBindings();
    }

    private void bindLetterViewHolder(BaseViewHolder convertHolder, int position) {
        TeamMember item = getItem(position);
        ChoiceUserLetterItemBinding binding = (ChoiceUserLetterItemBinding) ((TeamMemberViewHolder) convertHolder).binding;
        binding.letterView.setText(item.getLetter());
        // The letter layout nests a member row, so the header row shows the member at this
        // position too.
        binding.userItem.setUser(item);
        binding.userItem.setChecked(selectedPosition == position);
        binding.userItem.setName(item.getName());
        binding.executePendingBindings();
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case LETTER_VIEW_TYPE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_user_letter_item, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_team_member_item, parent, false);
                break;
        }
        return new TeamMemberViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case LETTER_VIEW_TYPE:
                bindLetterViewHolder(holder, position);
                break;
            default:
                bindMemberViewHolder(holder, position);
                break;
        }
    }

    @Override
    public final int getDataItemViewType(int position) {
        TeamMember item = getItem(position);
        if (position == 0)
            return LETTER_VIEW_TYPE;
        else {
            TeamMember prevItem = getItem(position - 1);
            // For letters A, A, B the types come out letter, member, letter, so each group gets
            // one header.
            return prevItem.getLetter().equals(item.getLetter()) ? MEMBER_VIEW_TYPE : LETTER_VIEW_TYPE;
        }
    }

    static final class TeamMemberViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public TeamMemberViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Binding variable 44 takes the listener, which passes the current adapter position
            // and view type so clicks on header and member rows can be told apart.
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(View v) {
                    TeamMemberViewHolder.this.onItemClick(v, TeamMemberViewHolder.this.getAdapterPosition(),
                            TeamMemberViewHolder.this.getItemViewType());
                }
            });
        }
    }

    @BindingAdapter(value = "teamMemberAvatar")
    public static void loadTeamMemberAvatar(SimpleDraweeView offlineView, BaseUser user) {
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), offlineView);
    }

    public final int toggleSelection(int selectedPosition) {
        // Toggling the checked row clears it; e.g. with 5 checked, toggle(5) gives -1, while
        // toggle(2) refreshes rows 5 and 2 and returns 2.
        if (this.selectedPosition == selectedPosition) {
            this.selectedPosition = -1;
            notifyItemChanged(selectedPosition);
        } else {
            if (this.selectedPosition >= 0) {
                notifyItemChanged(this.selectedPosition);
            }
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        }
        return this.selectedPosition;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    private TeamMember getSelectedItem() {
        return selectedPosition >= 0 ? getItem(selectedPosition) : null;
    }

    /**
     * Returns the position of the first member with the given letter, or 0 if there is none.
     */
    private int findPositionByLetter(String letter) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            TeamMember item = getItem(i);
            if (letter.equals(item.getLetter())) {
                return i;
            }
        }
        return 0;
    }
}

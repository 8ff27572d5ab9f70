/*
 * Lists group members in two layouts. The first member of each run of equal letters gets a letter
 * header layout that also embeds that member's row (lordItem). Every other member gets the plain
 * member layout. The run detection compares each member with the previous one, so members must be
 * ordered with equal letters adjacent, otherwise a letter gets several headers. Both layouts show
 * the name, with any nickname greyed in parentheses. Both show a lord marker when the member's uid
 * equals the group's lordId.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChangeTeamLordItemBinding;
import com.valtefen.xsoft.x6.binding.ChangeTeamLordLetterItemBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TeamMemberAdapter extends BaseRecyclerAdapter {
    private static final int LETTER_VIEW_TYPE = 0;
    private static final int MEMBER_VIEW_TYPE = 1;

    /**
     * Public, and read on every bind for the lord id. setGroup keeps it in step with the list.
     */
    public Group group;

    public TeamMemberAdapter(Context context, Group group) {
        // A null group hands null data to the base adapter.
        super(context, group == null ? null : group.getMembers());
        this.group = group;
    }

    private long getLordId() {
        return group.getLordId();
    }

    /**
     * Replaces the group and its member list together, so lord markers and rows come from the same
     * group.
     */
    public final void setGroup(Group group) {
        this.group = group;
        super.replaceAll(group == null ? null : group.getMembers());
    }

    /**
     * Returns the first index whose letter matches. A missing letter also returns 0, the same as a
     * match on the first row.
     */
    private int findLetterPosition(String letter) {
        for (int i = 0, size = getItemCount(); i < size; i++) {
            GroupMember member = (GroupMember) getItem(i);
            if (letter.equals(member.getLetter())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Example: letters A, A, B give types letter, member, letter at positions 0, 1, 2. The
     * previous member's letter must be non-null for equals to run.
     */
    @Override
    public final int getDataItemViewType(int position) {
        GroupMember member = (GroupMember) getItem(position);
        if (position == 0) {
            return LETTER_VIEW_TYPE;
        } else {
            GroupMember previousMember = (GroupMember) getItem(position - 1);
            if (previousMember.getLetter().equals(member.getLetter())) {
                return MEMBER_VIEW_TYPE;
            } else {
                return LETTER_VIEW_TYPE;
            }
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Any unknown view type falls through to the member layout.
        switch (viewType) {
            case LETTER_VIEW_TYPE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_change_team_lord_letter_item, parent, false);
                break;
            case MEMBER_VIEW_TYPE:
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_change_team_lord_item, parent, false);
                break;
        }
        // One holder class serves both layouts. The bind methods cast its binding according to the
        // holder's view type.
        return new MemberViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        // Switching on the holder's own type guarantees the cast in each bind method matches the
        // layout inflated for it.
        switch (memberViewHolder.getItemViewType()) {
            case LETTER_VIEW_TYPE:
                bindLetterItem(memberViewHolder, position);
                break;
            case MEMBER_VIEW_TYPE:
            default:
                bindViewHolder(memberViewHolder, position);
                break;
        }
    }

    private void bindViewHolder(MemberViewHolder viewHolder, int position) {
        GroupMember member = (GroupMember) getItem(position);
        ChangeTeamLordItemBinding binding = (ChangeTeamLordItemBinding) viewHolder.binding;
        binding.setUser(member);
        binding.setText(formatMemberName(member.getName(), member.getNickname()));
        binding.executePendingBindings();
        // Set after executePendingBindings, so the marker visibility is applied directly rather
        // than through a binding variable.
        binding.lord.setVisibility(group.getLordId() == member.getUid() ? View.VISIBLE : View.GONE);
    }

    private void bindLetterItem(MemberViewHolder holder, int position) {
        GroupMember member = (GroupMember) getItem(position);
        ChangeTeamLordLetterItemBinding binding = (ChangeTeamLordLetterItemBinding) holder.binding;
        // A header row also shows its member, filling both the letter and the embedded lordItem.
        binding.letter.setText(member.getLetter());
        binding.lordItem.setUser(member);
        binding.lordItem.setText(formatMemberName(member.getName(), member.getNickname()));
        binding.lordItem.lord.setVisibility(group.getLordId() == member.getUid() ? View.VISIBLE : View.GONE);
        binding.executePendingBindings();
    }

    /**
     * Example: name "A" with nickname "B" gives "A(B)" with only B greyed. A blank nickname
     * returns the name alone.
     */
    private CharSequence formatMemberName(String userName, String nickName) {
        if (!TextHelper.isBlank(nickName)) {
            SpannableString spannableString = new SpannableString(nickName);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c66666)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return TextUtils.concat(userName, "(", spannableString, ")");
        } else {
            return userName;
        }
    }

    /**
     * Supplies the teamMemberAvatar layout attribute and passes the user's gender along with the
     * logo to the avatar loader.
     */
    @BindingAdapter(value = "teamMemberAvatar")
    private static void loadAvatar(SimpleDraweeView view, BaseUser user) {
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), view);
    }

    final static class MemberViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ViewDataBinding binding;

        public MemberViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each holder installs one click listener through a binding variable. The click
            // reports the position at click time together with the view type.
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(View view) {
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}

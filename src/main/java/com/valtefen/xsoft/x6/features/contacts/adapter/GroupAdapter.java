/*
 * Shows user groups in a recycler list. Each row gets a title built from the group name plus a
 * type icon, a member-count line and an avatar. The base adapter supplies the inflater, the
 * context and item lookup. createItemViewHolder inflates a data-bound row once, and
 * bindItemViewHolder refills it for each position, so everything shown must be set again on every
 * bind. buildGroupTitle is static, so any other screen can build the same name-plus-icon label.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.GroupItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.CenteredImageSpan;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class GroupAdapter extends BaseRecyclerAdapter {

    public GroupAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        GroupItemBinding binding = (GroupItemBinding) DataBindingUtil.inflate(inflater, R.layout
                .list_group_item, parent, false);
        return new GroupViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder h, int position) {
        GroupViewHolder holder = (GroupViewHolder) h;
        // Items are cast to UserGroup, so the list passed to the constructor must hold only
        // UserGroup objects.
        UserGroup group = (UserGroup) getItem(position);
        holder.binding.usernameText.setText(buildGroupTitle(context, group));
        holder.binding.countText.setText(context.getString(R.string.format_num_people,
                group.getChildCount()));
        String logoUrl = group.getLogo();
        // Both branches write the avatar, so a recycled row never keeps the previous group's
        // image. A null or empty logo falls back to the bundled group icon.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadGroupImage(logoUrl, holder.binding.avatar);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_contact_group, holder.binding.avatar);
        }
    }

    static final class GroupViewHolder extends BaseViewHolder {

        GroupItemBinding binding;

        public GroupViewHolder(final GroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Returns the name followed by one space that carries the icon span. A null or empty name
     * yields just the icon.
     */
    public static CharSequence buildGroupTitle(Context context, UserGroup group) {
        String title = group.getName();
        SpannableStringBuilder buffer = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            buffer.append(title);
        }
        // placeholder character that carries the group type icon
        SpannableString flag = new SpannableString(" ");
        Drawable icon = AppUtils.getGroupTypeIcon(context, group.getType());
        int startX = (int) context.getResources().getDimension(R.dimen.marginLeft_10dp);
        // The bounds are shifted right by the margin dimension so the icon sits apart from the
        // name. With a 20 px margin and a 40 px wide icon, the drawable spans 20 to 60.
        icon.setBounds(startX, 0, icon.getIntrinsicWidth() + startX, icon.getIntrinsicHeight());
        CenteredImageSpan centerSpan = new CenteredImageSpan(icon);
        // EXCLUSIVE_EXCLUSIVE keeps the image span on exactly the one placeholder character, so
        // later appended text does not take it on.
        flag.setSpan(centerSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buffer.append(flag);
        return buffer;
    }
}

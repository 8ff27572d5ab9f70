/*
 * Binds a list of users into add-friend rows through data binding. createItemViewHolder inflates
 * the row, and its holder puts a click listener into the binding. bindItemViewHolder then fills
 * the remark, name, added state and avatar for the position. Clicks go to the base class
 * onItemClick with the clicked view, adapter position and view type.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AddFriendItemBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class AddFriendAdapter extends BaseRecyclerAdapter {
    public AddFriendAdapter(Context context, List items) {
        super(context, items);
    }

    static final class AddFriendViewHolder extends BaseViewHolder {
        AddFriendItemBinding binding;

        public AddFriendViewHolder(AddFriendItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setClickListener(new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the click happens, so the reported position
                    // follows later inserts or removals rather than the position the holder was
                    // first bound to.
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AddFriendItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_add_friend_item, parent, false);
        return new AddFriendViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder1, int position) {
        AddFriendViewHolder holder = (AddFriendViewHolder) holder1;
        BaseUser user = (BaseUser) getItem(position);
        holder.binding.setRemark(user.getName());
        holder.binding.setName(user.getPhone());
        // Storing the row position on the button lets a handler that receives only the view find
        // which item it belongs to.
        holder.binding.addButton.setTag(position);
        // Only an isContact value of exactly 1 counts as added; any other number shows the row as
        // not yet added.
        holder.binding.setAdded(user.getIsContact() == 1);
        // Phone contacts get the fixed placeholder image; other users load their logo, with gender
        // passed to the loader.
        if (user instanceof PhoneContact) {
            ImageLoader.showResourceImage(R.drawable.ic_not_avatar, holder.binding.avatar);
        } else {
            ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), holder.binding.avatar);
        }
    }
}

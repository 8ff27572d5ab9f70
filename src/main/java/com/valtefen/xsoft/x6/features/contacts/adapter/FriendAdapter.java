/*
 * Shows a single-layout RecyclerView list of friends. Each row gets the friend's name, activation
 * state and avatar. The second action icon is hidden on the logged-in user's own row and on
 * inactive friends. Clicks go through the holder to onItemClick with the current adapter position.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.FriendToolsItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class FriendAdapter extends BaseRecyclerAdapter {
    /**
     * The logged-in user's id is read from preferences once per adapter and compared with each
     * friend's uid while binding.
     */
    private long loginUserId = UserPreferences.instance.getLong("login_user_id");

    private FriendAdapter(Context context, List<? extends Friend> friends) {
        super(context, friends);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FriendToolsItemBinding binding = (FriendToolsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_friend_tools_item, parent, false);
        return new FriendViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        FriendViewHolder holder = (FriendViewHolder) viewHolder;
        final Friend friend = (Friend) getItem(position);
        holder.binding.setUsername(friend.getName());
        boolean activated = friend.getActivated() == 1;
        holder.binding.friendItem.setActivated(activated);
        // Hidden when the row is the logged-in user or the friend is not activated. For example,
        // uid equal to loginUserId gives GONE even when activated is 1.
        holder.binding.ivSecondAction.setVisibility(loginUserId == friend.getUid() || !activated ? View.GONE : View.VISIBLE);
        ImageLoader.loadAvatarImage(friend.getLogo(), friend.getGender(), holder.binding.friendItem.avatar);
    }

    static final class FriendViewHolder extends BaseViewHolder {
        FriendToolsItemBinding binding;

        public FriendViewHolder(FriendToolsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Uses the generated typed setter instead of a numeric variable id, because this
            // holder knows its exact binding class.
            binding.setListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}

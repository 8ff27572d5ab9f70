/*
 * Handles OK on the delete-friend dialog. It marks the friend as the fragment's pendingFriend,
 * creates a CustomerPresenter when none exists yet, and asks it to load the contact by the
 * friend's uid; showResult removes pendingFriend on success.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.DialogInterface;

import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.presenter.CustomerPresenter;

final class DeleteFriendListener implements DialogInterface.OnClickListener {
    final FriendListFragment fragment;
    final Friend friend;

    DeleteFriendListener(FriendListFragment fragment, Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.pendingFriend = friend;

        if (fragment.presenter == null) {
            fragment.presenter = new CustomerPresenter(fragment);
        }

        fragment.presenter.loadContactById(friend.getUid());
    }
}

/*
 * View contract for the friend list: it receives friends or an error message, plus a loading
 * toggle.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface FriendListView extends ProgressView {
    void showFriends(ArrayList<Friend> friends);
    void showError(String errorMsg);
    void setLoading(boolean enable);
}

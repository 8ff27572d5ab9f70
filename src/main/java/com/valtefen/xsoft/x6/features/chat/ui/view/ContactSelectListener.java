/*
 * Callbacks for contact selection: a user or group has loaded, a group was removed, or a toast
 * message should be shown.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;

public interface ContactSelectListener {
    void onUserLoaded(User user);
    void onGroupLoaded(Group group);
    void showToast(String msg);
    void onGroupRemoved();
}

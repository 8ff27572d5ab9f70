package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;

/**
 * Callback for picking a user or a group, failing, or cancelling.
 */
public interface ContactSelectListener {
    void onUserSelected(User user);
    void onGroupSelected(Group group);
    void onFailure(String code);
    void onCancel();
}

/*
 * Callbacks from a group model: a loaded user, a loaded group, an error message and a refresh
 * signal.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;

public interface UserGroupView {

    void showUser(User user);

    void showGroup(Group group);

    /**
     * 展示错误消息
     */
    void showError(String msg);

    void refresh();
}

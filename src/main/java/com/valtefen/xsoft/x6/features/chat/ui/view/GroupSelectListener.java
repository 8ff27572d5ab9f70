/*
 * Callbacks that receive a selected group or a loading error message.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Group;

public interface GroupSelectListener {
    void setGroup(Group group);

    void onLoadError(String message);
}

/*
 * Callbacks a group loader uses to deliver a loaded group or an error message.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.entity.contacts.Group;

/**
 * result view. show
 */
public interface GroupResultView {

    void showGroup(Group group);
    /**
     * 展示错误消息
     */
    void showError(String msg);
}

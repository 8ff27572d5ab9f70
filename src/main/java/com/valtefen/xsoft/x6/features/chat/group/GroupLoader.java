/*
 * GroupOperateModel implements this, and GroupChatPresenter holds one and releases it.
 */
package com.valtefen.xsoft.x6.features.chat.group;

import com.android.common.presenter.Releasable;

/**
 * Load group information.
 */
public interface GroupLoader extends Releasable {

    void loadGroup(long groupId);
}

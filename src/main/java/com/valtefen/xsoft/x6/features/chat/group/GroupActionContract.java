package com.valtefen.xsoft.x6.features.chat.group;

import com.android.common.presenter.Releasable;

/**
 * features.contacts.model.GroupOperateModel implements this, and ContactsChatPresenter forwards its calls here.
 */
public interface GroupActionContract extends Releasable{

    void loadGroup(long groupId);

    void clearGroup();

    void removeMember(long memberId);
}

/*
 * Loads a group by id through a GroupOperateModel that calls back into this presenter as its
 * GroupResultView. The presenter then passes the group or the error message to a
 * GroupSelectListener through setGroup or onLoadError. The model is created in the constructor and
 * released, together with the listener reference, in release().
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.chat.group.GroupLoader;
import com.valtefen.xsoft.x6.features.chat.group.GroupOperateModel;
import com.valtefen.xsoft.x6.features.chat.ui.view.GroupSelectListener;

public final class GroupChatPresenter implements GroupLoadContract, GroupResultView {
    private GroupLoader loader;
    private GroupSelectListener view;

    public GroupChatPresenter(GroupSelectListener view) {
        this.view = view;
        this.loader = new GroupOperateModel(this);
    }

    @Override
    public void release() {
        if (loader != null) {
            loader.release();
        }
        view = null;
        loader = null;
    }

    @Override
    public void loadGroup(long groupId) {
        loader.loadGroup(groupId);
    }

    /**
     * 展示群组信息
     *
     * @param group
     */
    @Override
    public void showGroup(Group group) {
        view.setGroup(group);
    }

    @Override
    public void showError(String msg) {
        view.onLoadError(msg);
    }
}

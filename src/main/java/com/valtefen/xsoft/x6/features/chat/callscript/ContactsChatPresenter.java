/*
 * The presenter passes itself to a GroupOperateModel as that model's UserGroupView callback.
 * Results therefore come back through showUser, showGroup, showError and refresh, which map
 * one-to-one onto onUserLoaded, onGroupLoaded, showToast and onGroupRemoved of the
 * ContactSelectListener. The model is typed as a GroupActionContract and is held from construction
 * until release().
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.chat.group.GroupActionContract;
import com.valtefen.xsoft.x6.features.chat.ui.view.ContactSelectListener;
import com.valtefen.xsoft.x6.features.contacts.model.GroupOperateModel;

/**
 * Forwards group loads and member removal to GroupOperateModel, and its results to a
 * ContactSelectListener.
 */
public final class ContactsChatPresenter implements ContactsChatContract, UserGroupView {

    private ContactSelectListener view;
    private GroupActionContract loader;

    public ContactsChatPresenter(ContactSelectListener view) {
        this.view = view;
        this.loader = new GroupOperateModel(this);
    }

    public ContactsChatPresenter() {
        this.loader = new GroupOperateModel(this);
    }

    @Override
    public void loadGroup(long groupId) {
        loader.loadGroup(groupId);
    }

    /**
     * Remove sub-members
     *
     * @param memberId member's Id use to remove
     */
    @Override
    public void removeMember(long memberId) {
        loader.removeMember(memberId);
    }

    @Override
    public void clearAll() {

    }

    /**
     * Releases the model before dropping both references; the null check lets release run more
     * than once without error.
     */
    @Override
    public void release() {
        if (loader != null) {
            loader.release();
        }
        view = null;
        loader = null;
    }

    @Override
    public void showUser(User user) {
        view.onUserLoaded(user);
    }

    @Override
    public void showGroup(Group group) {
        view.onGroupLoaded(group);
    }

    @Override
    public void showError(String msg) {
        view.showToast(msg);
    }

    /**
     * The model's refresh callback is reported to the listener as a removed group.
     */
    @Override
    public void refresh() {
        view.onGroupRemoved();
    }
}

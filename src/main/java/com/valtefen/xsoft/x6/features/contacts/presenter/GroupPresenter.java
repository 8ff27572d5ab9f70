/*
 * Routes group-management requests from four kinds of screens to one GroupOperateModel and sends
 * the model's replies back. Each constructor stores only its own view and builds the model with
 * this presenter as its GroupOperationView callback, so the other view fields stay null. Request
 * methods usually turn the view's loading state on before calling the model, and reply methods
 * turn it off and forward the text. For member removal and remark edits, the caller's tag is kept
 * in currentViewTag, and later replies switch on it to reach the screen that asked.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.contacts.model.GroupOperateModel;
import com.valtefen.xsoft.x6.features.contacts.model.GroupOperations;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupContactsView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupManageView;

public final class GroupPresenter implements GroupActionListener, GroupOperationView {
    /**
     * Only one of these four is non-null per instance. A method that uses another screen's field
     * dereferences null, so callers must use only the methods meant for their screen.
     */
    private GroupManageView groupOperateView;
    private GroupManageView.GroupSelectView groupMemberView;
    private GroupManageView.GroupEditView groupActivityView;
    private GroupContactsView.GroupFormView friendView;
    /**
     * Written by removeMember and updateMemberRemark, and read by refreshActivities,
     * refreshMembers, showHint and showNotice. It stays null until one of the writers runs, and a
     * switch on a null String throws NullPointerException.
     */
    private String currentViewTag;
    private GroupOperations model;

    public GroupPresenter(GroupManageView view) {
        this.groupOperateView = view;
        model = new GroupOperateModel(this);
    }

    public GroupPresenter(GroupManageView.GroupSelectView view) {
        this.groupMemberView = view;
        model = new GroupOperateModel(this);
    }

    public GroupPresenter(GroupManageView.GroupEditView view) {
        this.groupActivityView = view;
        model = new GroupOperateModel(this);
    }

    public GroupPresenter(GroupContactsView.GroupFormView view){
        this.friendView = view;
        model = new GroupOperateModel(this);
    }

    @Override
    public void showGroupOperate(long groupId) {
        groupOperateView.onLoadingChanged(true);
        model.deleteGroup(groupId);
    }

    @Override
    public void hideGroupOperate(long groupId) {
        // No loading state is shown here; the loaded group comes back through showGroup.
        model.loadGroupDetail(groupId);
    }



    @Override
    public void updateGroupInfo2(Group group) {
        groupOperateView.onLoadingChanged(true);
        model.updateGroupInfo2(group);
    }

    /**
     * Unlike deletion and info updates, neither ownership transfer changes the loading state.
     */
    @Override
    public final void changeOwner2(long groupId, long memberId) {
        model.changeOwner2(groupId, memberId);
    }

    @Override
    public final void changeServerOwner(long groupId,long id){
        model.changeServerOwner(groupId,id);
    }


    @Override
    public void removeMember(long groupId, long memberId, String viewTag) {
        // The tag is stored before the switch so the model's reply can find this view. A tag that
        // matches no case is still stored, and no model call is made.
        currentViewTag = viewTag;
        // For example, removeMember(5, 9, "mGroupMemberView") shows loading on groupMemberView,
        // and a later refreshMembers takes the same case and hides it there.
        switch (viewTag){
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(true);
                model.removeMember(groupId, memberId);
                break;
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(true);
                model.removeMember(groupId, memberId);
                break;
            case "mGroupMemberView":
                groupMemberView.onLoadingChanged(true);
                model.removeMember(groupId, memberId);
                break;
        }
    }

    @Override
    public final void addMember(Group group) {
        friendView.onLoadingChanged(true);
        model.addMember(group);
    }

    @Override
    public final void showGroup(Group group) {
        groupOperateView.showGroup(group);
    }

    /**
     * friendView is set only by the GroupFormView constructor, so these two replies assume that
     * constructor was used.
     */
    @Override
    public final void showFormMessage(String message){
        friendView.onLoadingChanged(false);
        friendView.showMessage(message);
    }

    @Override
    public final void showNameError(String info){
        friendView.onLoadingChanged(false);
        friendView.showNameError(info);
    }

    @Override
    public final void showError(String info) {
        groupOperateView.onLoadingChanged(false);
        groupOperateView.showError(info);

    }

    @Override
    public final void showWarning(String info) {
        groupOperateView.showWarning(info);
    }

    @Override
    public final void showMessage(String info) {
        groupOperateView.onLoadingChanged(false);
        groupOperateView.showMessage(info);
    }


    @Override
    public final void showSuccess(String info) {
        groupOperateView.onLoadingChanged(false);
        groupOperateView.showSuccess(info);
    }

    @Override
    public final void showFailure(String info) {
        groupOperateView.onLoadingChanged(false);
        groupOperateView.showFailure(info);
    }

    /**
     * Messages for the select view leave the loading state as it is.
     */
    @Override
    public final void showSelectWarning(String info){
        groupMemberView.showWarning(info);
    }

    @Override
    public final void showSelectMessage(String message){
        groupMemberView.showMessage(message);
    }

    @Override
    public final void refreshActivities(){
        // Only the operate and activity-view tags are handled here; after a removal from
        // mGroupMemberView this method does nothing.
        switch (currentViewTag){
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(false);
                groupOperateView.showEmpty();
                break;
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(false);
                groupActivityView.clearInput();
                break;
        }
    }

    @Override
    public final void refreshMembers(){
        switch (currentViewTag){
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(false);
                groupOperateView.clearInput();
                break;
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(false);
                groupActivityView.hideLoading();
                break;
            case "mGroupMemberView":
                groupMemberView.onLoadingChanged(false);
                groupMemberView.hideLoading();
                break;
        }
    }

    @Override
    public void updateMemberRemark(long groupId, String remark, String viewTag, long memberId) {
        currentViewTag = viewTag;
        // Only the operate and activity views can edit remarks; any other tag is stored, but no
        // request is sent.
        switch (viewTag){
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(true);
                model.updateMemberRemark(groupId, remark, memberId);
                break;
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(true);
                model.updateMemberRemark(groupId, remark, memberId);
                break;


        }
    }

    @Override
    public final void showHint(String info){
        // The activity view shows a hint as a plain message.
        switch (currentViewTag){
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(false);
                groupOperateView.showHint(info);
                break;
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(false);
                groupActivityView.showMessage(info);
                break;
        }
    }

    @Override
    public final void showNotice(String info) {
        // The activity and member views show the notice as an error.
        switch (currentViewTag){
            case "mGroupOperateView":
                groupOperateView.onLoadingChanged(false);
                groupOperateView.showNotice(info);
                break;
            case "mGroupMemberActivityView":
                groupActivityView.onLoadingChanged(false);
                groupActivityView.showError(info);
                break;
            case "mGroupMemberView":
                groupMemberView.onLoadingChanged(false);
                groupMemberView.showError(info);
                break;
        }
    }


    /**
     * Only groupOperateView and model are cleared; the other view references stay set after
     * release.
     */
    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        groupOperateView = null;
        model = null;
    }
}

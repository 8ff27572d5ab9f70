package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;

/**
 * Contract for a group's contact list. Through Clearable, implementers also provide release().
 */
public interface ContactListView extends Clearable {


    void loadGroupContacts(long groupId);

    void removeMember(long groupId, long memberId);


    void refreshList();

    void removeGroup(long groupId);


    void changeOwner(long memberId);


    void updateRemark(long id, String remark);

    void showError(String info);

    void showTip(String info, int type);

    void showEmpty();
}

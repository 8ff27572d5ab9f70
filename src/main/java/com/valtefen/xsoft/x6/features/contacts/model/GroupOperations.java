/*
 * Declares group management actions that take server ids or a Group; every method returns void, so
 * results arrive only through the implementer's view callbacks.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.android.common.presenter.Releasable;

public interface GroupOperations extends Releasable {

    void updateGroupInfo2(Group group);

    void updateMemberRemark(long groupid, String remark, long uid);

    void removeMember(long groupid, long uid);

    void addMember(Group group);

    void changeOwner2(long gid, long uid);

    void deleteGroup(long gid);

    void changeServerOwner(long id, long uid);

    void loadGroupDetail(long gid);
}

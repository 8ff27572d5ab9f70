/*
 * Declares the group actions a screen can request: deleting or loading a group, updating its info,
 * transferring ownership, and adding, removing or re-remarking members. In the presenter, the
 * string tag decides which screen gets progress updates.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;
import com.valtefen.xsoft.x6.entity.contacts.Group;

public interface GroupActionListener extends Clearable {
    /**
     * 根据群Id删除群组
     *
     * @param groupId 群Id
     */
    void showGroupOperate(long groupId);

    void hideGroupOperate(long groupId);


    /**
     * 更新群组属性
     *
     * @param group Group
     */
    void updateGroupInfo2(Group group);

    /**
     * 转让群主
     *
     * @param groupId  群id
     * @param memberId 群成员id
     */
    void changeOwner2(long groupId, long memberId);

    void removeMember(long groupId, long memberId, String tag);

    void updateMemberRemark(long id, String remark, String tag, long id1);

    void changeServerOwner(long groupId, long id);

    void addMember(Group group);
}

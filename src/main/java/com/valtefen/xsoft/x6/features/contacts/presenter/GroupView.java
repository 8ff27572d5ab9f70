package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;
import com.valtefen.xsoft.x6.entity.contacts.Group;

/**
 * Contract for a single group's screen. Through Clearable, implementers also provide release().
 */
public interface GroupView extends Clearable {
    /**
     * 加载群组数据
     *
     * @param groupId 群组id
     */
    void loadGroup(long groupId);

    /**
     * 根据群Id和userId删除群成员
     * @param groupId 群id
     * @param userId 用户id
     */
    void loadEmployeesInRange(long groupId, long userId);

    /**
     * 显示错误信息
     */
    void searchEmployees(String info);

    void loadAllEmployees();

    void showLoadingState();

    void loadGroupDetail(Group group);
}

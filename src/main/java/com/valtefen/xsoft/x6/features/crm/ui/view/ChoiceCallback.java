package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.TeamUserDepartment;

/**
 * 选择回调接口(用于组织架构的选择)
 * @see com.valtefen.xsoft.x6.features.crm.ui.activity.AddTeamMemberActivity
 */
public interface ChoiceCallback {
    // 选择岗位
    void selectPosition(UserPosition position);

    // 选择成员
    void selectMember(TeamMember member);

    // 选择部门
    void selectDepartment(TeamUserDepartment position);
}

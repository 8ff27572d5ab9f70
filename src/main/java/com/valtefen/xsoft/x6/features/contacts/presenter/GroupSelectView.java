package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Group;

/**
 * Does not extend Clearable, so no release() is required.
 */
public interface GroupSelectView {
    /**
     * 切换选中的群
     * @param group 群实体
     */
    void showGroup(Group group);

    /**
     * 显示错误信息
     * @param info 错误信息
     */
    void showMemberError(String info);
}

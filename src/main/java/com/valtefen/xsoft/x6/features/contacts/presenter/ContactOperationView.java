package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;

/**
 * Extends Clearable, so implementers also provide release().
 */
public interface ContactOperationView extends Clearable {
    /**
     * 搜索联系人
     * @param keyword 关键字
     */
    void searchByPhone(String keyword);

    /**
     * 加载全部数据
     */
    void loadAll();

    /**
     * 加载指定范围的数据
     *
     * @param start 起始值
     * @param end 结束值
     * @param mSortState 排序状态
     */
    void loadByRange(long start,long end,int mSortState);


}

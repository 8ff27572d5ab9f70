/*
 * Contract for a releasable presenter that loads the business list and handles choosing one
 * business.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.android.common.presenter.Releasable;

public interface BusinessContract extends Releasable {
    //读取Business列表（将本地保留的employee信息合并到对应的business中去
    void loadBusinessList();
    //选择Business
    void onBusinessSelected(Business business);
}

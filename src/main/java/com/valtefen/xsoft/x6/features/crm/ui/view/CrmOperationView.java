/*
 * AddTeamMemberActivity implements this and shows the second argument as the failure message.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

/**
 * 客户相关操作结果的界面接口
 */
public interface CrmOperationView extends ProgressView {
    void showResult(boolean isOperateSuccess, String operationType);
}

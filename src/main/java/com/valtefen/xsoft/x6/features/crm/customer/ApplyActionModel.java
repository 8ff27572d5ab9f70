package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

import java.util.Map;

/**
 * 用户评审相关请求
 */
public interface ApplyActionModel extends Releasable {


    void submitApply(Map<String,Object> params);

    void cancelApply(Map<String,Object> params);

    void reviewApply(Map<String,Object> params);

    /**
     * approvalId names the approval record; status is the decision sent with it.
     */
    void approve(long approvalId, long status);
}

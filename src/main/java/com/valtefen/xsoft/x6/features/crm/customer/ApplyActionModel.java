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
     * Loads the approval's details: approvalId names the record, and the second argument goes out
     * as its business id (ApplyEscapeFragment passes the chat's business id). No decision is sent.
     */
    void approve(long approvalId, long status);
}

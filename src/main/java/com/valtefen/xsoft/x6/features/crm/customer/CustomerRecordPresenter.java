/*
 * Posts one customer record, built from the customer id, user id, user name and note, through
 * addCustomerRecord and reports the result to a TransferResultView. The call is registered with
 * the inherited addRequest under the key "add" before it is enqueued. release runs the parent's
 * release before dropping the view reference.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerTransferView.TransferResultView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class CustomerRecordPresenter extends CancellablePresenter
        implements TeamAssignContract{
    TransferResultView view;

    public CustomerRecordPresenter(TransferResultView view) {
        this.view = view;
    }

    @Override
    public void assignTeamMember(long cId, long uid, String uname, String note) {
        Map<String,Object> param = new HashMap<>(4);
        param.put("customer_id",cId);
        param.put("uid",uid);
        param.put("uname",uname);
        param.put("content",note);
        Call<HttpResponse<Object>> call = ApiManager.getApi().addCustomerRecord(param);
        addRequest("add", call);
        // Both outcomes go to showTransferResult with the tip text, passing true on success and
        // false otherwise.
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String tip) {
                view.showTransferResult(true,tip);
            }

            @Override
            public void onStateChanged(String tip, boolean networkError, int respCode) {
                view.showTransferResult(false,tip);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }
}

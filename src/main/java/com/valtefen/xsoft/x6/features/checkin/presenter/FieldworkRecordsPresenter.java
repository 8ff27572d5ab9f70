package com.valtefen.xsoft.x6.features.checkin.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.features.checkin.ui.view.FieldworkRecordView;
import com.android.common.presenter.CancellablePresenter;

import d.d_2;
import d.a.b.a_2;
import d.i.c_2;

import java.util.HashMap;
import java.util.Map;

public final class FieldworkRecordsPresenter extends CancellablePresenter {
    FieldworkRecordView view;

    public FieldworkRecordsPresenter(FieldworkRecordView view) {
        this.view = view;
    }

    /**
     * Requests one page of 20 records; page is the index tracked by the caller, 0 on refresh.
     * Loading is only switched off here, in both callbacks, never on.
     */
    public final void loadRecords(int page) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("page", page);
        params.put("size", 20);
        d_2 observable = ApiManager.getApi().getFieldworkRecords(params)
                .b(c_2.d())
                .a(a_2.a());

        addRequest("getFieldworkRecords", d_2.a(new HttpSubscriber<FieldworkRecord>() {
            @Override
            public void onSuccess(FieldworkRecord fieldworkRecord, String s) {
                view.onLoadingChanged(false);
                view.showFieldworkRecord(fieldworkRecord);
            }

            @Override
            public void onFailure(String s, boolean b, int i) {
                view.onLoadingChanged(false);
                view.showError(s);
            }
        }, observable));
    }

    @Override
    public final void release() {
        super.release();
        view = null;
    }
}

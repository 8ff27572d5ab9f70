/*
 * Loads pages of field-work records for a FieldworkRecordView. loadRecords requests one page with
 * a fixed size of 20 and observes the response on the main thread. It clears the view's loading
 * state and then passes on either the FieldworkRecord or the failure text. release() drops the
 * view after the base release.
 */
package com.valtefen.xsoft.x6.features.checkin.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.features.checkin.ui.view.FieldworkRecordView;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class FieldworkRecordsPresenter extends CancellablePresenter {
    FieldworkRecordView view;

    public FieldworkRecordsPresenter(FieldworkRecordView view) {
        this.view = view;
    }

    /**
     * page is passed through unchanged, and the fragment uses 0 for the first page. Every page is
     * registered under the same key, "getFieldworkRecords". The page size sent is always 20,
     * whatever the caller's page number.
     */
    public final void loadRecords(int page) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("page", page);
        params.put("size", 20);
        Observable observable = ApiManager.getApi().getFieldworkRecords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        addRequest("getFieldworkRecords", observable.subscribe(new HttpSubscriber<FieldworkRecord>() {
            @Override
            public void onResult(FieldworkRecord fieldworkRecord, String s) {
                view.onLoadingChanged(false);
                view.showFieldworkRecord(fieldworkRecord);
            }

            @Override
            public void onStateChanged(String s, boolean b, int i) {
                view.onLoadingChanged(false);
                view.showError(s);
            }
        }));
    }

    @Override
    public final void release() {
        super.release();
        view = null;
    }
}

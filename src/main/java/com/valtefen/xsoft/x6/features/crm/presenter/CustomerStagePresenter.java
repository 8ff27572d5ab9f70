/*
 * Loads the list of customer stage names and sends a stage change for one customer; each is a
 * request registered with CancellablePresenter. Both requests switch the view's loading on when
 * subscribed and off after either callback, and the callbacks run on the main thread. release lets
 * the base class finish first and then drops the view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerStageView;
import com.android.common.presenter.CancellablePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CustomerStagePresenter extends CancellablePresenter {
    /**
     * Read by the anonymous subscribers through CustomerStagePresenter.this; it is null after
     * release.
     */
    CustomerStageView view;

    public CustomerStagePresenter(CustomerStageView customerStageView) {
        this.view = customerStageView;
    }

    public final void loadCustomerStages() {
        // The subscribeOn(mainThread) placed after doOnSubscribe switches loading on the main
        // thread, while the request itself is made on io.
        addRequest("getCustomerStages", ApiManager.getApi().getCustomerStages().subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public final void call() {
                CustomerStagePresenter.this.view.onLoadingChanged(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<ArrayList<String>>() {
            @Override
            public final void onResult(ArrayList<String> arrayList, String str) {
                // The stage list is handed over before loading is cleared; the error path keeps
                // the same order.
                CustomerStagePresenter.this.view.onDataUpdated(arrayList);
                CustomerStagePresenter.this.view.onLoadingChanged(false);
            }

            @Override
            public final void onStateChanged(String str, boolean z, int i) {
                CustomerStagePresenter.this.view.showError(str);
                CustomerStagePresenter.this.view.onLoadingChanged(false);
            }
        }));
    }

    /**
     * Sends customer id j with the new stage str. Success and failure both go to finishWithResult,
     * carrying the server result or the error message.
     */
    public final void updateCustomerStage(long j, String str) {
        Map<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("stage", str);
        // The id is boxed to Long in the map, next to the stage name under the key stage.
        hashMap.put("customer_id", j);
        addRequest("updateCustomerStage", ApiManager.getApi().updateCustomerStage(hashMap).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public final void call() {
                CustomerStagePresenter.this.view.onLoadingChanged(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<String>() {
            @Override
            public final void onResult(String result, String msg) {
                // The first argument tells the view whether the server accepted the change; the
                // second is the result on success or the error message on failure.
                CustomerStagePresenter.this.view.finishWithResult(true, result);
                CustomerStagePresenter.this.view.onLoadingChanged(false);
            }

            @Override
            public final void onStateChanged(String msg, boolean z, int i) {
                CustomerStagePresenter.this.view.finishWithResult(false, msg);
                CustomerStagePresenter.this.view.onLoadingChanged(false);
            }
        }));
    }

    @Override
    public final void release() {
        super.release();
        this.view = null;
    }
}

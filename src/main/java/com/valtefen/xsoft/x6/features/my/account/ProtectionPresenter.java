/*
 * Turns account protection on and off, lists the account's devices and deletes one device,
 * reporting to a DeviceContract view. Every method follows the same shape. An API observable is
 * subscribed on an io thread and observed on the main thread. An HttpSubscriber maps success and
 * failure either to one view method with a boolean or to a message. The subscription is registered
 * with the base presenter under a per-operation tag. release detaches the view after the base
 * release.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.DeviceInfo;
import com.valtefen.xsoft.x6.features.my.presenter.DeviceContract;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ProtectionPresenter extends CancellablePresenter implements DeviceActions {

    DeviceContract.DeviceView view;

    public ProtectionPresenter(DeviceContract.DeviceView view) {
        this.view = view;
    }

    @Override
    public void openProtection2() {
        // The request takes no parameters.
        Observable<HttpResponse<Object>> observable = ApiManager
                .getApi()
                .openProtection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new HttpSubscriber<Object>() {

            @Override
            public void onResult(Object s, String msg) {
                // Opening protection reports through onQueryResult: true with the server message
                // on success, false with the failure message otherwise.
                view.onQueryResult(true, msg);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.onQueryResult(false, s);
            }
        });
        addRequest("openProtection", subscription);
    }

    @Override
    public void closeProtection2() {
        Observable<HttpResponse<Object>> observable = ApiManager
                .getApi()
                .closeProtection()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new HttpSubscriber<Object>() {

            @Override
            public void onResult(Object s, String msg) {
                // Closing protection reports through onDeleteResult rather than onQueryResult, so
                // the view tells the two toggles apart by which method is called.
                view.onDeleteResult(true, msg);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.onDeleteResult(false, s);
            }
        });
        addRequest("closeProtection", subscription);
    }

    @Override
    public void loadDevices() {
        Observable<HttpResponse<ArrayList<DeviceInfo>>> observable = ApiManager
                .getApi()
                .getDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable
                .subscribe(new HttpSubscriber<ArrayList<DeviceInfo>>() {
                    // The device list goes to the view as received; any failure shows only a
                    // message.
                    @Override
                    public void onResult(ArrayList<DeviceInfo> result, String msg) {
                        showDevices(result);
                    }

                    @Override
                    public void onStateChanged(String msg, boolean result, int state) {
                        view.showMessage(msg);
                    }
                });
        addRequest("loadDevices", subscription);
    }

    @Override
    public void deleteDevice2(long id) {
        // The device id is sent under "id", boxed to Long.
        Map<String, Object> param = new HashMap<>(1);
        param.put("id", id);

        Observable<HttpResponse<Object>> observable = ApiManager
                .getApi()
                .deleteDevice(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(new HttpSubscriber<Object>() {

            @Override
            public void onResult(Object s, String msg) {
                // Deletion reports through onSaveResult with the same true/false and message
                // pattern.
                view.onSaveResult(true, msg);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.onSaveResult(false, s);
            }
        });
        // Each of the four operations registers under its own distinct tag.
        addRequest("deleteDevice", subscription);
    }

    private void showDevices(ArrayList<DeviceInfo> deviceData) {
        view.showDevices(deviceData);
    }

    @Override
    public void release() {
        super.release();
        // View cleared after the base release; the callbacks above use it without a null check.
        view = null;
    }
}

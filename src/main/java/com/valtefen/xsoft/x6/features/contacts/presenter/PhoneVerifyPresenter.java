/*
 * Sends one phone number to the contacts phone-verify API and reports the result to a
 * PhoneVerifyView, showing loading while the request runs.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneVerifyView;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class PhoneVerifyPresenter extends CancellablePresenter{
    PhoneVerifyView view;

    public PhoneVerifyPresenter(PhoneVerifyView view) {
        super();
        this.view = view;
    }

    public final void verifyPhone(String phone){
        // The request body is a single-entry map keyed "phone".
        Map<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        // The first subscribeOn(io) decides where the network call runs. The later
        // subscribeOn(mainThread) makes the doOnSubscribe action, which touches the view, run on
        // the main thread, and observeOn delivers results there as well.
        Observable<HttpResponse<Object>> observable = ApiManager.getApi().contactsPhoneVerify(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Both outcomes turn loading off: onResult reports success with the server message, and
        // onStateChanged reports failure with its message.
        HttpSubscriber<Object> subscriber = new HttpSubscriber<Object>(){
            @Override
            public void onResult(Object o, String message) {
                view.onLoadingChanged(false);
                view.onVerifyResult(true,message);
            }

            @Override
            public void onStateChanged(String message, boolean isSuccess, int code) {
                view.onLoadingChanged(false);
                view.onVerifyResult(false,message);
            }
        };
        // The subscription is registered with the base presenter under the key "verify".
        addRequest("verify", observable.subscribe(subscriber));
    }
}

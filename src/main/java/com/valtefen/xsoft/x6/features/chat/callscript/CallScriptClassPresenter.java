/*
 * Fetches the call-script classes from the API and hands the response to a CallScriptClassView.
 * The request is subscribed on the io scheduler and observed on the Android main thread, so
 * setCallScriptData runs on the UI thread. The subscription is registered with addRequest under
 * the key "getCallScriptClass", and the view reference is kept until release() clears it.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptClassView;
import com.android.common.presenter.CancellablePresenter;

public final class CallScriptClassPresenter extends CancellablePresenter {

    private CallScriptClassView view;


    public CallScriptClassPresenter(CallScriptClassView view) {
        this.view = view;
    }

    public void loadClasses() {
        rx.Observable api = ApiManager.getApi().getCallScriptClass().
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getCallScriptClass", api.subscribe(new HttpSubscriber<CallScriptClassResponse>() {
            @Override
            public void onResult(CallScriptClassResponse result, String message) {
                showScriptClasses(result);
            }

            private void showScriptClasses(CallScriptClassResponse result) {
                view.setCallScriptData(result);
            }

            // No action is taken here, so the view is updated only through onResult and never
            // hears about these state changes.
            @Override
            public void onStateChanged(String msg, boolean success, int code) {

            }
        }));
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }
}

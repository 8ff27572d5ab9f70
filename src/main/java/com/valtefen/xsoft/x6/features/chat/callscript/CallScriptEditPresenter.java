/*
 * Sends add and update requests for a call script and reports loading, success and failure to a
 * CallScriptView. Each method builds a three-entry parameter map, runs the API call on the io
 * scheduler, turns loading on when subscribed and delivers results on the main thread. Every
 * outcome turns loading off before calling one other view method. Add and update differ only in
 * the key that identifies the script, the endpoint, and which view method reports the outcome.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptView;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * CallScript edit View's presenter, use for add/update callscript.
 */
public final class CallScriptEditPresenter extends CancellablePresenter {

    private CallScriptView view;

    public CallScriptEditPresenter(CallScriptView view) {
        this.view = view;
    }

    /**
     * Sent a CallScript to server for add.
     *
     * @param type   Created type.
     * @param title  CallScript's title.
     * @param detail CallScript's detail.
     */
    public void addScript(long type, String title, String detail) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("type", type);
        params.put("title", title);
        // The detail text is sent under the key "content", not "detail"; updateScript uses the
        // same key.
        params.put("content", detail);

        // In RxJava 1 the subscribeOn nearest the source decides where the request runs (io),
        // while the later subscribeOn(mainThread) decides where doOnSubscribe runs, so
        // onLoadingChanged(true) is called from the main thread.
        rx.Observable api = ApiManager.getApi().addCallScript(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                }).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("add", api.subscribe(new HttpSubscriber<CallScript>() {
            @Override
            public void onResult(CallScript script, String message) {
                showScript(script);
            }

            private void showScript(CallScript script) {
                view.onLoadingChanged(false);
                // The add result is a CallScript, which is handed to onAddSuccess, whereas an
                // update result is reported as a message.
                view.onAddSuccess(script);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                // A failed add is reported through showError, while a failed update goes through
                // showResult(false, msg).
                view.showError(msg);
            }
        }));
    }

    /**
     * Sent a CallScript to server for edit.
     *
     * @param id     CallScript's Id.
     * @param title  Edit title
     * @param detail Edit detail
     */
    public void updateScript(long id, String title, String detail) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("id", id);
        params.put("title", title);
        params.put("content", detail);

        rx.Observable api = ApiManager.getApi().updateCallScript(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                }).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("update", api.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object script, String message) {
                view.onLoadingChanged(false);
                // Success reports the server message, not the returned object, through
                // showResult(true, message).
                view.showResult(true, message);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                view.showResult(false, msg);
            }
        }));
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }

}

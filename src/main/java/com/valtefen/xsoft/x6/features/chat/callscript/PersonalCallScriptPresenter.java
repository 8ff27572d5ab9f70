package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.features.chat.ui.view.ResultView;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人话术
 */
public final class PersonalCallScriptPresenter extends CancellablePresenter {

    /**
     * Cleared on release.
     */
    private ResultView view;

    public PersonalCallScriptPresenter(ResultView view) {
        this.view = view;
    }

    /**
     * Deletes one personal script by id. The outcome goes to showResult.
     */
    public void deleteScript(long id) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", id);

        rx.Observable api = ApiManager.getApi()
                .callScriptPersonalDelete(params).
                        subscribeOn(rx.schedulers.Schedulers.io()).
                        doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // Loading is turned on here, and both outcome callbacks turn it
                                // off again.
                                view.onLoadingChanged(true);
                            }
                        })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                        observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("delete", api.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object result, String message) {
                view.onLoadingChanged(false);
                view.showResult(true, message);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                view.showResult(false, msg);
            }
        }));
    }

    /**
     * Sends the list in its current order under "items". The outcome goes to showSortResult, so
     * the view can tell it apart from a delete.
     */
    public void sortScripts(long type, List<CallScript> adapterData) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", type);
        params.put("items", adapterData);

        rx.Observable api = ApiManager.getApi()
                .callScriptPersonalSort(params).
                        subscribeOn(rx.schedulers.Schedulers.io()).
                        doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                view.onLoadingChanged(true);
                            }
                        }).
                        subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                        observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("sort", api.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object result, String message) {
                view.onLoadingChanged(false);
                view.showSortResult(true, message);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                view.showSortResult(false, msg);
            }
        }));
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }
}

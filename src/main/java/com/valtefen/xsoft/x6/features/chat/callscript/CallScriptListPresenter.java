/*
 * Loads one page of personal, business or standard call scripts for a contact and shows them in a
 * CallScriptListView. The three load methods share buildParams for the request body. They also
 * share one flow: run the API call on io, turn loading on from the main thread when subscribed,
 * and deliver results on the main thread. The personal and business endpoints yield a plain
 * ArrayList, while the standard endpoint yields a PageEntity that is unwrapped before display.
 * Each method registers its subscription with addRequest under its own key.
 */
package com.valtefen.xsoft.x6.features.chat.callscript;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.PageEntity;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptListView;
import com.android.common.presenter.CancellablePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CallScriptListPresenter extends CancellablePresenter {

    private CallScriptListView view;


    public CallScriptListPresenter(CallScriptListView view) {
        this.view = view;
    }

    /**
     * Builds the query for a page of 20 scripts, where one of uid and groupid carries a value and
     * the other is an empty string. For example, page 2 with a UserGroup whose id is 7 gives
     * page=2, size=20, type, uid="" and groupid=7. A contacts value that is neither a BaseUser nor
     * a UserGroup, including null, adds neither key.
     */
    private static Map<String, Object> buildParams(int page, long type, Contacts contacts) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("page", page);
        // The page size is fixed here, so callers only choose the page index.
        params.put("size", 20);
        params.put("type", type);
        if (contacts instanceof BaseUser) {
            params.put("uid", ((BaseUser) contacts).getUid());
            params.put("groupid", "");
        } else if (contacts instanceof UserGroup) {
            params.put("uid", "");
            params.put("groupid", contacts.getId());
        }
        return params;
    }

    /**
     * 加载个人话术
     *
     * @param page     page index.
     * @param type     话术类型.
     * @param contacts 联系人，UserGroup or BaseUser
     */
    public void loadPersonalList(int page, long type, Contacts contacts) {
        Map<String, Object> params = buildParams(page, type, contacts);

        // The first subscribeOn runs the request on io; the second makes doOnSubscribe, and so
        // onLoadingChanged(true), run on the main thread.
        rx.Observable api = ApiManager.getApi().getPersonalCallScriptList(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                }).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getPersonalList" , api.subscribe(new HttpSubscriber<ArrayList<CallScript>>() {
            @Override
            public void onResult(ArrayList<CallScript> result, String message) {
                showScripts(result);
            }

            private void showScripts(ArrayList<CallScript> result) {
                view.onLoadingChanged(false);
                // The list is passed on exactly as received, whether null, empty or full.
                view.showScripts(result);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                // Loading is cleared before the message is shown, in the same order as on the
                // success path.
                view.showError(msg);
            }
        }));
    }

    /**
     * 加载企业话术
     *
     * @param page     page index
     * @param type     话术类型.
     * @param contacts 联系人，UserGroup or BaseUser
     */
    public void loadBusinessList(int page, long type, Contacts contacts) {
        Map<String, Object> params = buildParams(page, type, contacts);

        // Same flow as loadPersonalList; only the endpoint and the request key differ.
        rx.Observable api = ApiManager.getApi().getBusinessCallScriptList(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                }).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getBusinessList" , api.subscribe(new HttpSubscriber<ArrayList<CallScript>>() {
            @Override
            public void onResult(ArrayList<CallScript> result, String message) {
                showScripts(result);
            }

            private void showScripts(ArrayList<CallScript> result) {
                view.onLoadingChanged(false);
                view.showScripts(result);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                view.showError(msg);
            }
        }));
    }

    /**
     * Uses the same parameters as the other loads, but this endpoint returns a paged wrapper
     * instead of a bare list.
     */
    public void loadStandardList(int page, long type, Contacts contacts) {
        Map<String, Object> params = buildParams(page, type, contacts);

        rx.Observable api = ApiManager.getApi().getStandardCallScriptList(params).
                subscribeOn(rx.schedulers.Schedulers.io()).
                doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                }).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getStandardList" , api.subscribe(new HttpSubscriber<PageEntity<CallScript>>() {
            @Override
            public void onResult(PageEntity<CallScript> result, String message) {
                showScripts(result);
            }

            private void showScripts(PageEntity<CallScript> result) {
                view.onLoadingChanged(false);
                // A null PageEntity is mapped to null rather than dereferenced, so the view
                // receives null in that case.
                view.showScripts(result == null ? null : result.getData());
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                view.onLoadingChanged(false);
                view.showError(msg);
            }
        }));
    }

    @Override
    public void release() {
        super.release();

        view = null;
    }
}

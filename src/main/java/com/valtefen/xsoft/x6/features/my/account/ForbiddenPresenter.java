/*
 * Adds or removes one user in the dynamic-forbidden list and loads a user's detail, reporting each
 * outcome to a UserDetailContract view. Each method builds a small parameter map and creates a
 * Retrofit call. It registers that call with the base presenter under its own tag and enqueues it
 * with an HttpCallback whose two branches map to view methods. release detaches the view after the
 * base class releases.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.features.my.presenter.UserDetailContract;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class ForbiddenPresenter extends CancellablePresenter implements ForbiddenActions {

    UserDetailContract.UserDetailView view;

    public ForbiddenPresenter(UserDetailContract.UserDetailView view) {
        this.view = view;
    }

    @Override
    public void addForbidden(long uid) {
        // Request body: "type" fixed at 1 and "usrs" holding a one-element array with the uid, so
        // the endpoint receives an array even for a single user.
        Map<String, Object> param = new HashMap<>(2);
        param.put("type", 1);
        long[] array = {uid};
        param.put("usrs", array);

        Call<HttpResponse<Object>> call = ApiManager.getApi().addDynamicForbidden(param);
        // Tagged "notLookTaDynamic" so release() cancels it. removeForbidden registers its call too,
        // so a pending removal is also cancelled by release().
        addRequest("notLookTaDynamic", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object s, String msg) {
                // Both add and remove report through showUpdateResult with only a boolean, so the
                // view cannot tell from the result which of the two finished.
                view.showUpdateResult(true);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.showUpdateResult(false);
            }
        });

    }

    @Override
    public void removeForbidden(long uid) {
        // Same body as addForbidden; only the endpoint differs.
        Map<String, Object> param = new HashMap<>(2);
        param.put("type", 1);
        long[] array = {uid};
        param.put("usrs", array);
        Call<HttpResponse<Object>> call = ApiManager.getApi().delDynamicForbidden(param);
        addRequest("removeForbidden", call);
        call.enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onResult(Object s, String msg) {
                        view.showUpdateResult(true);
                    }

                    @Override
                    public void onStateChanged(String s, boolean result, int state) {
                        view.showUpdateResult(false);
                    }
                });
    }

    @Override
    public void loadDetail(long uid) {
        // The uid is the only parameter, boxed to Long in the map.
        Map<String, Long> param = new HashMap<>(1);
        param.put("uid", uid);
        Call<HttpResponse<UserDetail>> call = ApiManager.getApi().getUserDetail(param);
        addRequest("loadUserDetail", call);
        // Success forwards the UserDetail to the view; any failure state shows the message through
        // showError.
        call.enqueue(new HttpCallback<UserDetail>() {
            @Override
            public void onResult(UserDetail userDetail, String msg) {
                showUserDetail(userDetail);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.showError(s);
            }
        });
    }

    private void showUserDetail(UserDetail detail) {
        view.showUserDetail(detail);
    }

    @Override
    public void release() {
        super.release();
        // The view reference is dropped after the base release; the callbacks above dereference it
        // without a null check.
        view = null;
    }
}

/*
 * Sends the delete and forbid requests through ApiManager's API with Retrofit and reports each
 * outcome to the ActionCallback given at construction. Each call is registered with the
 * CancellablePresenter base through addRequest under a tag, then enqueued. In both requests
 * onResult reports a true flag and onStateChanged a false flag, each with the server message.
 * Deletion reports through onActionResult and forbidding through onActionFailed. release runs the
 * base release first and then drops the callback.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicActionContract;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class DynamicActionRequest extends CancellablePresenter implements DynamicActionModel {
    DynamicActionContract.ActionCallback callback;

    public DynamicActionRequest(DynamicActionContract.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deleteDynamic2(long id) {
        // The body is the single-entry map {"id": id}, so a capacity of 1 is enough.
        Map<String, Long> map = new HashMap<>(1);
        map.put("id", id);
        Call<HttpResponse<Object>> call = ApiManager.getApi().deleteDynamic(map);
        // Registered with the base class under the "deleteDynamic" tag before enqueue is called.
        addRequest("deleteDynamic", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                callback.onActionResult(true, msg);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                callback.onActionResult(false, msg);
            }
        });
    }

    @Override
    public void forbidAuthorDynamic(long userId) {
        Map<String, Object> map = new HashMap<>(2);
        // type is fixed at 1, and usrs is an array holding only this one user; for example, userId
        // 42 sends type 1 with usrs [42].
        map.put("type", 1);
        map.put("usrs", new long[]{userId});
        Call<HttpResponse<Object>> call = ApiManager.getApi().addDynamicForbidden(map);
        addRequest("notLookTaDynamic", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                // Here success also arrives through onActionFailed, so the receiver must read the
                // boolean flag to tell success from failure.
                callback.onActionFailed(true, msg);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                callback.onActionFailed(false, msg);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Nulled after the base release, so any callback that still runs later finds no listener.
        this.callback = null;
    }
}

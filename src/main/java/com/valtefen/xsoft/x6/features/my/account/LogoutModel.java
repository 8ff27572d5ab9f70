/*
 * Logs the user out of the app server and, separately, out of the Hyphenate chat client, reporting
 * the server result to an ActionView. Unlike the presenters, it tracks its single pending Retrofit
 * call itself. logout2 cancels any earlier call before starting a new one. release cancels the
 * pending call and drops both the view and the call.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.features.my.presenter.ActionView;
import com.android.common.entity.HttpResponse;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import retrofit2.Call;

public final class LogoutModel implements LogoutActions {

    ActionView view;
    /**
     * Only the latest logout call is kept. An earlier one is cancelled when a new one starts.
     */
    private Call call;

    public LogoutModel(ActionView view) {
        this.view = view;
    }

    @Override
    public void logout2() {
        if (this.call != null) this.call.cancel();
        Call<HttpResponse<Object>> call = ApiManager.getApi().logout();
        // Success calls showEdit and any failure state calls showDelete; no message is passed on.
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object s, String msg) {
                view.showEdit();
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.showDelete();
            }
        });
        // Stored only after enqueue, replacing the reference that was cancelled at the top.
        this.call = call;
    }

    @Override
    public void logoutIm() {
        // All three callbacks are empty, so the chat logout's outcome is ignored and nothing
        // reaches the view.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void release() {
        // Cancels the pending server logout, then drops the view and the call. The chat logout is
        // not tracked here and cannot be cancelled.
        if (call != null) call.cancel();
        view = null;
        call = null;
    }
}

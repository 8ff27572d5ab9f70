/*
 * Sends three share-related requests through ApiManager's API and reports each outcome to the
 * ShareView given at construction. It keeps the latest in-flight Retrofit call for each operation
 * tag. Starting an operation again cancels the previous call under the same tag. release cancels
 * every tracked call and sets view to null, so no request should be started after release, because
 * its callbacks dereference view.
 */
package com.valtefen.xsoft.x6.features.share.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.features.share.presenter.ShareView;
import com.android.common.entity.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class ShareModelImpl implements ShareModel {
    private static final String TAG = "ShareModel";
    /**
     * Receives every result; release sets it to null.
     */
    ShareView view;
    /**
     * Holds the latest call per operation tag; it is sized for the three tags used here:
     * "submitShareInfo", "submitComment" and "create".
     */
    private Map<String, Call> pendingCalls;

    public ShareModelImpl(ShareView view) {
        this.view = view;
        pendingCalls = new HashMap<>(3);
    }

    @Override
    public void submitShareInfo(long dynamicid, long timestamp) {
        Map<String, Object> parameter = new HashMap<>(2);
        // The request body uses the lowercase keys "dynamicid" and "timestamp".
        parameter.put("dynamicid", dynamicid);
        parameter.put("timestamp", timestamp);
        // 发起获取分享信息的请求
        Call<HttpResponse<Map<String, String>>> call = ApiManager.getApi().postShareToWeiXin(parameter);

        // The call is tracked before it is enqueued, so a repeated submitShareInfo cancels any
        // earlier request still pending under this tag.
        trackCall("submitShareInfo", call);

        call.enqueue(new HttpCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> data, String message) {
                // onResult passes the response map on; onStateChanged forwards only the message,
                // and its success flag and code are not consulted.
                notifyShareSecret(data);
            }

            @Override
            public void onStateChanged(String message, boolean success, int code) {
                view.showShareSecretError(message);
            }
        });
    }

    /**
     * Only the "secret" entry of the response map reaches the view.
     */
    private void notifyShareSecret(Map<String, String> data) {
        view.showShareSecret(data.get("secret"));
    }

    @Override
    public void submitComment(DynamicComment dynamicComment) {
        Call<HttpResponse<DynamicComment>> call = ApiManager.getApi().postComment(dynamicComment);
        // All comments share the "submitComment" tag, so posting a new comment cancels a previous
        // one still in flight.
        trackCall("submitComment", call);
        call.enqueue(new HttpCallback<DynamicComment>() {
            @Override
            public void onResult(DynamicComment data, String message) {
                // The returned comment is not used; only completion is reported.
                notifyCommentDone();
            }

            @Override
            public void onStateChanged(String message, boolean success, int code) {
                view.showCommentError(message);
            }
        });
    }

    private void notifyCommentDone() {
        view.showCommentSuccess();
    }

    @Override
    public void createShare(Map<String, Object> shareDynamic) {
        final Call<HttpResponse<Object>> call = ApiManager.getApi().shareToDynamic(shareDynamic);
        // The tag here is "create", not the method name; trackCall only needs it to stay distinct
        // from the other two tags.
        trackCall("create", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String message) {
                view.showShareSuccess();
            }

            @Override
            public void onStateChanged(String message, boolean success, int code) {
                view.showError(message);
            }
        });
    }

    @Override
    public void release() {
        // Cancels every tracked call, then clears the map through its entry-set view, which
        // removes the mappings from pendingCalls itself.
        Set<Map.Entry<String, Call>> entrySet = pendingCalls.entrySet();
        for (Map.Entry<String, Call> entry : entrySet) {
            Call call = entry.getValue();
            if (call != null) {
                call.cancel();
            }
        }
        entrySet.clear();
        view = null;
    }

    /**
     * Replaces the call stored under tag and cancels the previous one first. For example, two
     * quick submitComment calls leave only the second one active and tracked.
     */
    private void trackCall(String tag, Call call) {
        Call last = pendingCalls.get(tag);
        if (last != null) {
            last.cancel();
        }
        pendingCalls.put(tag, call);
    }
}

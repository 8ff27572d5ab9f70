package com.valtefen.xsoft.x6.callback;

import com.android.common.entity.HttpResponse;

import rx.Subscriber;

/**
 * Subscriber at the end of an HttpServiceApi Observable. Status 1 goes to onResult; any other
 * status, or an ApiException thrown on the way, goes to onStateChanged(message, true, status);
 * an HTTP error or a failed request goes to onStateChanged(message, false, code).
 */
public abstract class HttpSubscriber<T> extends Subscriber<HttpResponse<T>> implements ResultCallback<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            HttpCallback.failedStatus(((ApiException) e).getStatus(), e.getMessage(), this);
        } else {
            onStateChanged(HttpCallback.messageForThrowable(e), false, HttpCallback.codeForThrowable(e));
        }
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        HttpCallback.dispatch(response, this);
    }
}

package com.valtefen.xsoft.x6.callback;

import com.android.common.entity.HttpResponse;

/**
 * Thrown inside a request chain when the server answered with a failed status, so the
 * HttpSubscriber at its end reports that status and message.
 */
public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(HttpResponse<?> response) {
        super(response.getMsg());
        this.status = response.getStatus();
    }

    public int getStatus() {
        return status;
    }
}

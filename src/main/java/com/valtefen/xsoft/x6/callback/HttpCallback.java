package com.valtefen.xsoft.x6.callback;

import com.android.common.entity.HttpResponse;
import com.google.gson.JsonParseException;
import com.valtefen.xsoft.x6.MainApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback for HttpServiceApi calls. Status 1 goes to onResult with the data and message;
 * any other status goes to onStateChanged(message, true, status). An HTTP error or a failed
 * request goes to onStateChanged(message, false, code). A cancelled call reports nothing.
 */
public abstract class HttpCallback<T> implements Callback<HttpResponse<T>>, ResultCallback<T> {
    public static final int STATUS_SUCCESS = 1;
    /**
     * The server no longer knows the session; the user has to log in again.
     */
    public static final int STATUS_SESSION_TIMEOUT = -1;

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        if (response.isSuccessful() && body != null) {
            dispatch(body, this);
        } else {
            onStateChanged(messageForCode(response.code()), false, response.code());
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        onStateChanged(messageForThrowable(t), false, codeForThrowable(t));
    }

    static <T> void dispatch(HttpResponse<T> response, ResultCallback<T> callback) {
        if (response.getStatus() == STATUS_SUCCESS) {
            callback.onResult(response.getData(), response.getMsg());
        } else {
            failedStatus(response.getStatus(), response.getMsg(), callback);
        }
    }

    /**
     * A session timeout marks the application as needing a new login, as the web pages do
     * through onAppSessionTimeout.
     */
    static void failedStatus(int status, String msg, ResultCallback<?> callback) {
        if (status == STATUS_SESSION_TIMEOUT) {
            MainApplication.setReady(true);
        }
        callback.onStateChanged(msg, true, status);
    }

    static int codeForThrowable(Throwable e) {
        return e instanceof HttpException ? ((HttpException) e).code() : 0;
    }

    public static String messageForCode(int code) {
        switch (code) {
            case 404:
                return "请求的地址不存在";
            case 500:
                return "服务器内部错误";
            case 502:
            case 503:
            case 504:
                return "服务器暂时无法访问";
            default:
                return "网络请求失败(" + code + ")";
        }
    }

    public static String messageForThrowable(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        } else if (e instanceof HttpException) {
            return messageForCode(((HttpException) e).code());
        } else if (e instanceof ConnectException) {
            return "网络连接失败，请检查网络设置";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof UnknownHostException) {
            return "无法连接到服务器";
        } else if (e instanceof JsonParseException) {
            return "数据解析失败";
        }
        return "请求失败，请稍后重试";
    }
}

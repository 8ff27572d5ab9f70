package com.valtefen.xsoft.x6.callback;

/**
 * onStateChanged reports whether data is current and an error code.
 */
public interface ResultCallback<T> {

    /**
     * 加载结果。
     */
    void onResult(T response, String msg);

    /**
     * 状态回调。
     *
     * @param CurrentOrNet 是否是当前数据。
     * @param errorCode    错误码
     */
    void onStateChanged(String msg, boolean CurrentOrNet, int errorCode);


}

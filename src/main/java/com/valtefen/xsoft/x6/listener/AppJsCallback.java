/*
 * Callbacks for a web page. Only the three methods marked @JavascriptInterface are exposed to
 * script on API 17 and later, so onAppSubmitSuccess and onAppSessionTimeout cannot be called from
 * JavaScript.
 */
package com.valtefen.xsoft.x6.listener;

import android.webkit.JavascriptInterface;

@SuppressWarnings("unused")
public interface AppJsCallback {
    /**
     * Web端应用窗口关闭后回调
     */
    @JavascriptInterface
    void onAppCancel();

    @JavascriptInterface
    void onAppLoaded();

    /**
     * 调用Native端的对原生标题栏进行操作的接口
     *
     * @param json 数据
     */
    @JavascriptInterface
    void onAppSetNaviBar(String json);

    /**
     * 提交成功后回调
     */
    void onAppSubmitSuccess();

    /**
     * 登录超时后调用
     */
    void onAppSessionTimeout();
}

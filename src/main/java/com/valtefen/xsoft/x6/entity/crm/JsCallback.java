/*
 * Base class for web page requests. Gson fills the callback name, which has only a getter.
 */
package com.valtefen.xsoft.x6.entity.crm;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：网页调用 App 时带的回调函数名 </p>
 */
public class JsCallback {
    @Expose
    private String callback;

    public JsCallback() {
    }

    public String getCallback() {
        return callback;
    }
}

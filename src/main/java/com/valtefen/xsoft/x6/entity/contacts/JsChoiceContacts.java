/*
 * A web page's request to pick contacts. Gson fills choiceMode and the inherited callback name
 * from the page's JSON.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import com.valtefen.xsoft.x6.entity.crm.JsCallback;
import com.google.gson.annotations.Expose;

/**
 * <p> 描述：网页选择联系人的请求 </p>
 */
public class JsChoiceContacts extends JsCallback {
    @Expose
    private int choiceMode;

    public JsChoiceContacts() {
    }

    public int getChoiceMode() {
        return choiceMode;
    }
}

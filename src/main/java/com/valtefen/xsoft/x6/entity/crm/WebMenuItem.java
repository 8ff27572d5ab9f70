package com.valtefen.xsoft.x6.entity.crm;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * <p> 描述：网页设置的菜单项 </p>
 * type "menu" opens sub as a popup; any other type runs callback. icon names a bundled drawable, url an image.
 */
public class WebMenuItem extends JsCallback {
    @Expose
    private String type;
    @Expose
    private String title;
    @Expose
    private String textContent;
    @Expose
    private String icon;
    @Expose
    private String url;
    @Expose
    private ArrayList<WebMenuItem> sub;

    public WebMenuItem() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<WebMenuItem> getSub() {
        return sub;
    }

}

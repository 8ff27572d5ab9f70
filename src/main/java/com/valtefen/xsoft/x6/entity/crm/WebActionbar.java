package com.valtefen.xsoft.x6.entity.crm;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：网页设置的标题栏 </p>
 * left is the text of the left button; right is the menu on the right.
 */
public class WebActionbar {
    @Expose
    private String title;
    @Expose
    private String subTitle;
    @Expose
    private String left;
    @Expose
    private WebMenuItem right;

    public WebActionbar() {
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLeft() {
        return left;
    }

    public WebMenuItem getRight() {
        return right;
    }

}

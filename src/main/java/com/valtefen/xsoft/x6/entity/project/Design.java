/*
 * Design card data filled by Gson: customer, design name and style.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：设计 </p>
 */
public class Design {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    /**
     * Bound to design_name, not name.
     */
    @Expose
    @SerializedName("design_name")
    private String designName;
    @Expose
    private String style;

    public Design() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDesignName() {
        return designName;
    }

    public String getStyle() {
        return style;
    }

}

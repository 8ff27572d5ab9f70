/*
 * Quoted price card data filled by Gson: customer, quote name, template name and total.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：报价 </p>
 */
public class QuotedPrice {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    private String name;
    @Expose
    @SerializedName("template_name")
    private String templateName;
    /**
     * The total is kept as the string sent and is not parsed here.
     */
    @Expose
    @SerializedName("total_prices")
    private String totalPrices;

    public QuotedPrice() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTotalPrices() {
        return totalPrices;
    }

}

/*
 * Contract card data filled by Gson: customer, contract name, type and final amount.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：合同 </p>
 */
public class Contract {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    private String name;
    @Expose
    private String type;
    /**
     * The amount stays the string sent, so nothing here parses or rounds it.
     */
    @Expose
    @SerializedName("final_amount")
    private String finalAmount;

    public Contract() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

}

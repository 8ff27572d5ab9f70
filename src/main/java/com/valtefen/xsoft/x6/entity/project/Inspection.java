/*
 * Inspection card data filled by Gson: customer, type, name and a problem count.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：巡检 </p>
 * number is the count of problems found.
 */
public class Inspection {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("type_name")
    private String typeName;
    @Expose
    private String name;
    /**
     * An int that stays 0 when the number key is absent.
     */
    @Expose
    private int number;

    public Inspection() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

}

/*
 * Measuring card data filled by Gson: customer, actual area, house type and completion date.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：量房 </p>
 * completeDate is yyyy-MM-dd.
 */
public class Measure {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    /**
     * The area stays the string sent, so any unit or decimal format passes through unchanged.
     */
    @Expose
    @SerializedName("actual_area")
    private String actualArea;
    @Expose
    @SerializedName("house_type")
    private String houseType;
    @Expose
    @SerializedName("complete_date")
    private String completeDate;

    public Measure() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getActualArea() {
        return actualArea;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getCompleteDate() {
        return completeDate;
    }

}

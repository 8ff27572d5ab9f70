/*
 * Construction plan card data filled by Gson: planned and actual start and end dates, a status
 * code and a count of overdue days.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：施工计划 </p>
 * status 0: not started, 1: started, other: completed. Dates are yyyy-MM-dd.
 */
public class ConstructionPlan {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    /**
     * The plan and actual dates are all kept as the strings sent; nothing here parses or compares
     * them.
     */
    @Expose
    @SerializedName("plan_start_date")
    private String planStartDate;
    @Expose
    @SerializedName("plan_end_date")
    private String planEndDate;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    private int status;
    /**
     * An int read from over_days; it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("over_days")
    private int overDays;

    public ConstructionPlan() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public int getOverDays() {
        return overDays;
    }

}

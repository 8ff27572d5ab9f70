/*
 * Acceptance card data filled by Gson: customer, type and name, plus qualified and unqualified
 * counts.
 */
package com.valtefen.xsoft.x6.entity.project;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：验收 </p>
 */
public class Acceptance {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("type_name")
    private String typeName;
    @Expose
    private String name;
    @Expose
    @SerializedName("qualified_num")
    private int qualifiedNum;
    /**
     * The Java field is unQualifiedNum but the JSON key is unqualified_num, so renaming the field
     * leaves the key unchanged.
     */
    @Expose
    @SerializedName("unqualified_num")
    private int unQualifiedNum;

    public Acceptance() {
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

    public int getQualifiedNum() {
        return qualifiedNum;
    }

    public int getUnQualifiedNum() {
        return unQualifiedNum;
    }

}

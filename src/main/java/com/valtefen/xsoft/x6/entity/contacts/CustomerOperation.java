/*
 * Gson target for a customer operation reminder, holding only the User who performed the
 * operation, read through getOperator.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import com.valtefen.xsoft.x6.entity.User;
import com.google.gson.annotations.Expose;

/**
 * <p> 描述：客户操作提醒，操作人 </p>
 */
public class CustomerOperation {
    @Expose
    private User operator;

    public CustomerOperation() {
    }

    public User getOperator() {
        return operator;
    }
}

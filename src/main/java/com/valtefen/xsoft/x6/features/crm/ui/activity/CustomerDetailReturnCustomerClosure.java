/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.startReturnCustomer on the activity held in state[0], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailReturnCustomerClosure extends AroundClosure {
   public CustomerDetailReturnCustomerClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.startReturnCustomer((CustomerDetailActivity) state[0]);
      return null;
   }
}

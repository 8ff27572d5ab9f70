/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.invokeStartCustomerRecord on the activity read from state[1], returning
 * null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailInvokeRecordClosure extends AroundClosure {
   public CustomerDetailInvokeRecordClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.invokeStartCustomerRecord((CustomerDetailActivity) state[1]);
      return null;
   }
}

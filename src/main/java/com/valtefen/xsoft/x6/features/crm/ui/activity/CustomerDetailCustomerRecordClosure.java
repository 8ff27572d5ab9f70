/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.startCustomerRecord on the activity held in state[0], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailCustomerRecordClosure extends AroundClosure {
   public CustomerDetailCustomerRecordClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.startCustomerRecord((CustomerDetailActivity) state[0]);
      return null;
   }
}

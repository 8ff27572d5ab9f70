/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.invokeShowDeleteAlert on the activity read from state[1], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailDeleteAlertClosure extends AroundClosure {
   public CustomerDetailDeleteAlertClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.invokeShowDeleteAlert((CustomerDetailActivity) state[1]);
      return null;
   }
}

/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.onDeleteClicked on the activity in state[0], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailDeleteClosure extends AroundClosure {
   public CustomerDetailDeleteClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.onDeleteClicked((CustomerDetailActivity) state[0]);
      return null;
   }
}

/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerDetailActivity.invokeReturnSea on the activity read from state[1], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailReturnSeaClosure extends AroundClosure {
   public CustomerDetailReturnSeaClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailActivity.invokeReturnSea((CustomerDetailActivity) state[1]);
      return null;
   }
}

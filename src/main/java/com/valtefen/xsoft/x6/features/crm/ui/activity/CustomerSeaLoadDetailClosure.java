/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerSeaActivity.loadCustomerDetail on the activity in state[0], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaLoadDetailClosure extends AroundClosure {
   public CustomerSeaLoadDetailClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerSeaActivity.loadCustomerDetail((CustomerSeaActivity) state[0]);
      return null;
   }
}

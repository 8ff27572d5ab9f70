/*
 * Around-advice closure that loads a customer on CustomerDetailFromSeaActivity, taking the
 * activity and id from its captured state.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class CustomerDetailFromSeaLongClosure extends AroundClosure {
   public CustomerDetailFromSeaLongClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerDetailFromSeaActivity activity = (CustomerDetailFromSeaActivity) state[0];
      // The id sits boxed in the Object array, so Conversions.longValue turns it back into a
      // primitive long before loadCustomer receives it.
      long customerId = Conversions.longValue(state[1]);
      CustomerDetailFromSeaActivity.loadCustomer(activity, customerId);
      return null;
   }
}

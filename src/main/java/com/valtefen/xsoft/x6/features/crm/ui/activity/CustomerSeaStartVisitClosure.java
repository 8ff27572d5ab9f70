/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerSeaActivity.startSeaVisit on the activity read from state[1], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaStartVisitClosure extends AroundClosure {
   public CustomerSeaStartVisitClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerSeaActivity.startSeaVisit((CustomerSeaActivity) state[1]);
      return null;
   }
}

/*
 * Around-advice closure whose run ignores its args parameter and calls
 * CustomerSeaActivity.startSeaRecord on the activity read from state[1], returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaStartRecordClosure extends AroundClosure {
   public CustomerSeaStartRecordClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerSeaActivity.startSeaRecord((CustomerSeaActivity) state[1]);
      return null;
   }
}

/*
 * Around-advice closure that passes a selected position to CustomerSeaActivity.onPositionSelected,
 * using the activity in state[0].
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class CustomerSeaIntClosure extends AroundClosure {
   public CustomerSeaIntClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      CustomerSeaActivity activity = (CustomerSeaActivity) state[0];
      // The position is read from state[2], not state[1], and unboxed from its wrapper object into
      // an int.
      int position = Conversions.intValue(state[2]);
      Conversions.intValue(state[3]);
      CustomerSeaActivity.onPositionSelected(activity, position);
      return null;
   }
}

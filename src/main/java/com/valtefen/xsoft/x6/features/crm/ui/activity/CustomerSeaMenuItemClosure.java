/*
 * Around-advice closure that runs CustomerSeaActivity.handleMenuItemClick with the activity and
 * MenuItem from state[0] and state[1].
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.view.MenuItem;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class CustomerSeaMenuItemClosure extends AroundClosure {
   public CustomerSeaMenuItemClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      // The handler's boolean is boxed because run must return an Object to the advice.
      return Conversions.booleanObject(CustomerSeaActivity.handleMenuItemClick((CustomerSeaActivity) state[0], (MenuItem) state[1]));
   }
}

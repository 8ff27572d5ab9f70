/*
 * Around-advice closure whose run ignores its args parameter and calls
 * ApplyEscapeChargeActivity.setupActivity with the activity in state[0] and the Bundle in
 * state[1].
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;

public final class ApplyEscapeChargeClosure extends AroundClosure {
   public ApplyEscapeChargeClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      ApplyEscapeChargeActivity.setupActivity((ApplyEscapeChargeActivity) state[0], (Bundle) state[1]);
      return null;
   }
}

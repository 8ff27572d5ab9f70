package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailPublicSeaClosure extends AroundClosure {
   public CustomerDetailPublicSeaClosure(Object[] args) {
      super(args);
   }

   @Override
   public final Object run(Object[] args) {
      // The activity sits in state[1]; invokePublicSea is a static helper on
      // ReturnSeaConfirmListener, not on the activity.
      ReturnSeaConfirmListener.invokePublicSea((CustomerDetailActivity) state[1]);
      return null;
   }
}

/*
 * An AspectJ closure. Its run reads a SeaCustomerInfoFragment from state slot 1 and calls the
 * static invokeClaimCustomer on it, returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public final class PresenterCallE extends AroundClosure {

    public PresenterCallE(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[1];
        SeaCustomerInfoFragment.invokeClaimCustomer(fragment);
        return null;
    }
}

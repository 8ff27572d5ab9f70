/*
 * An AspectJ closure. Its run reads a SeaCustomerInfoFragment from state slot 0 and calls the
 * static claimFromSea on it, returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public final class PresenterCallH extends AroundClosure {

    public PresenterCallH(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[0];
        SeaCustomerInfoFragment.claimFromSea(fragment);
        return null;
    }
}

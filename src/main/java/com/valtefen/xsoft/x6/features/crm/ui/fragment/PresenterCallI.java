/*
 * An AspectJ closure. Its run reads a SeaCustomerInfoFragment from state slot 0 and calls the
 * static showDeleteConfirm on it, returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

public final class PresenterCallI extends AroundClosure {
    public PresenterCallI(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[0];
        SeaCustomerInfoFragment.showDeleteConfirm(fragment);
        return null;
    }
}

/*
 * An AspectJ closure. Its run takes a SeaCustomerInfoFragment from state slot 1 and unboxes a long
 * from slot 2, then calls invokeGetFromSea with both and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class PresenterCallLongB extends AroundClosure {

    public PresenterCallLongB(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[1];
        SeaCustomerInfoFragment.invokeGetFromSea(fragment, Conversions.longValue(state[2]));
        return null;
    }
}

/*
 * An AspectJ closure. Its run takes a SeaCustomerInfoFragment from state slot 0 and unboxes a long
 * from slot 1, then calls transferToDepartment with both and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 转给其他部门
 */
public final class PresenterCallLongA extends AroundClosure {

    public PresenterCallLongA(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[0];
        SeaCustomerInfoFragment.transferToDepartment(fragment, Conversions.longValue(state[1]));
        return null;
    }
}

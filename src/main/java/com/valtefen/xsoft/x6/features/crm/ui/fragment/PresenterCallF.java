/*
 * An AspectJ closure. Its run reads a SeaCustomerInfoFragment from state slot 0 and calls
 * startEditActivity on it, ignoring args and returning null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * 跳转编辑页面
 */
public final class PresenterCallF extends AroundClosure {

    public PresenterCallF(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[0];
        SeaCustomerInfoFragment.startEditActivity(fragment);
        return null;
    }
}

/*
 * An AspectJ closure. Its run takes an ApprovalListFragment from state slot 0 and an int from slot
 * 2, then calls ApprovalListFragment.openApprovalChat with them and ignores args.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class FilterPanelCallB extends AroundClosure {

    public FilterPanelCallB(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        ApprovalListFragment fragment = (ApprovalListFragment) state[0];
        int filterIndex = Conversions.intValue(state[2]);
        Conversions.intValue(state[3]);
        ApprovalListFragment.openApprovalChat(fragment, filterIndex);
        return null;
    }
}

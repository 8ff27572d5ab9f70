package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into onChangeLordBody with the fragment held in state slot 0. It always returns null.
 */
public final class TeamFragmentGroupPickerClosure extends AroundClosure {

public TeamFragmentGroupPickerClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.onChangeLordBody((CustomerDetailTeamFragment) this.state[0]);
return null;}

}

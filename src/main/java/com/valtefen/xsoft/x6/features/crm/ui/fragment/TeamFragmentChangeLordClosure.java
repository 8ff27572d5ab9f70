package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into callOnChangeLord with the fragment held in state slot 1. It always returns null.
 */
public final class TeamFragmentChangeLordClosure extends AroundClosure {

public TeamFragmentChangeLordClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.callOnChangeLord((CustomerDetailTeamFragment) this.state[1]);
return null;}

}

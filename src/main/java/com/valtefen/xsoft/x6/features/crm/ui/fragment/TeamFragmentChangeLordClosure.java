package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into invokeOnChangeLord with the fragment held in state slot 1. It always returns null.
 */
public final class TeamFragmentChangeLordClosure extends AroundClosure {

public TeamFragmentChangeLordClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
TeamFragment.invokeOnChangeLord((TeamFragment) this.state[1]);
return null;}

}

/*
 * AspectJ around-advice closure. Its run ignores its arguments, calls inviteToSea with the
 * activity in state slot 1 and slot 2 unboxed to a long, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class CustomerDetailInviteToSeaClosure extends AroundClosure {

public CustomerDetailInviteToSeaClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.inviteToSea((CustomerDetailFromSeaActivity) this.state[1], Conversions.longValue(this.state[2]));
return null;}

}

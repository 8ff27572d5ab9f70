/*
 * AspectJ around closure whose run ignores its arguments, calls claimCustomers on the activity in
 * state slot 1, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaClaimClosure extends AroundClosure {

public CustomerSeaClaimClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerSeaActivity.claimCustomers((CustomerSeaActivity) this.state[1]);
return null;}

}

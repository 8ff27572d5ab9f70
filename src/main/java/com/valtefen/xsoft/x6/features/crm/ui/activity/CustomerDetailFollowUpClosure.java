/*
 * AspectJ around closure whose run ignores its arguments, calls followUp on the activity in state
 * slot 0, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailFollowUpClosure extends AroundClosure {

public CustomerDetailFollowUpClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.followUp((CustomerDetailFromSeaActivity) this.state[0]);
return null;}

}

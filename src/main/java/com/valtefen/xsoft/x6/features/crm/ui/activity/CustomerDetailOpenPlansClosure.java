/*
 * AspectJ around closure whose run ignores its arguments, calls openPlans on the activity in state
 * slot 1, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailOpenPlansClosure extends AroundClosure {

public CustomerDetailOpenPlansClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.openPlans((CustomerDetailFromSeaActivity) this.state[1]);
return null;}

}

/*
 * AspectJ around-advice closure whose run ignores its arguments, calls openVisits on the activity
 * in state slot 1, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailOpenVisitsClosure extends AroundClosure {

public CustomerDetailOpenVisitsClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.openVisits((CustomerDetailFromSeaActivity) this.state[1]);
return null;}

}

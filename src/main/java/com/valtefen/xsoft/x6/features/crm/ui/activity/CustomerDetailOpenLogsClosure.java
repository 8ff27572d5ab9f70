/*
 * AspectJ around closure whose run ignores its arguments, calls openLogs on the activity in state
 * slot 1, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailOpenLogsClosure extends AroundClosure {

public CustomerDetailOpenLogsClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.openLogs((CustomerDetailFromSeaActivity) this.state[1]);
return null;}

}

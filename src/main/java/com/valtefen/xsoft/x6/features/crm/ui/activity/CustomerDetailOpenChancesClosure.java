/*
 * AspectJ around-advice closure whose run ignores its arguments, calls openChances on the activity
 * in state slot 0, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailOpenChancesClosure extends AroundClosure {

public CustomerDetailOpenChancesClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.openChances((CustomerDetailFromSeaActivity) this.state[0]);
return null;}

}

/*
 * AspectJ around closure whose run ignores its arguments, calls editCustomer on the activity in
 * state slot 0, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailEditClosure extends AroundClosure {

public CustomerDetailEditClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.editCustomer((CustomerDetailFromSeaActivity) this.state[0]);
return null;}

}

/*
 * AspectJ around-advice closure. Its run ignores its arguments, passes the activity in state slot
 * 0 and the Employee in slot 1 to allocateCustomer, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import com.valtefen.xsoft.x6.entity.contacts.Employee;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailAllocateClosure extends AroundClosure {

public CustomerDetailAllocateClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.allocateCustomer((CustomerDetailFromSeaActivity) this.state[0], (Employee) this.state[1]);
return null;}

}

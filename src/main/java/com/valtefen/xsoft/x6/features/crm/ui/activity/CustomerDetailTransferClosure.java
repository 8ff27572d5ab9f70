/*
 * AspectJ around-advice closure. Its run ignores its arguments, passes the activity in state slot
 * 1 and the Employee in slot 2 to transferCustomer, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import com.valtefen.xsoft.x6.entity.contacts.Employee;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerDetailTransferClosure extends AroundClosure {

public CustomerDetailTransferClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailFromSeaActivity.transferCustomer((CustomerDetailFromSeaActivity) this.state[1], (Employee) this.state[2]);
return null;}

}

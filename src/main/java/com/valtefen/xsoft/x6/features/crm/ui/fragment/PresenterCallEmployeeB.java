/*
 * An AspectJ closure. Its run takes a SeaCustomerInfoFragment from state slot 1 and an Employee
 * from slot 2, then calls invokeDisEmployee with both and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.contacts.Employee;

import org.aspectj.runtime.internal.AroundClosure;

public final class PresenterCallEmployeeB extends AroundClosure {

    public PresenterCallEmployeeB(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[1];
        SeaCustomerInfoFragment.invokeDisEmployee(fragment, (Employee) state[2]);
        return null;
    }
}

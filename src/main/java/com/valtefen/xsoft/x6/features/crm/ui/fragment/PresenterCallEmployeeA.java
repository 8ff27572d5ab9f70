/*
 * An AspectJ closure. Its run takes a SeaCustomerInfoFragment from state slot 0 and an Employee
 * from slot 1, then calls dispatchToEmployee with both and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.contacts.Employee;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * 转给员工
 */
public final class PresenterCallEmployeeA extends AroundClosure {

    public PresenterCallEmployeeA(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {

        SeaCustomerInfoFragment fragment = (SeaCustomerInfoFragment) state[0];
        SeaCustomerInfoFragment.dispatchToEmployee(fragment, (Employee) state[1]);
        return null;
    }
}

/*
 * View callbacks that receive loaded contacts or an Employee list, each with a matching error
 * callback that carries a message.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Employee;

import java.util.ArrayList;

public interface ContactContract {

    void showContacts(ContactResponse person);

    void showLoadError(String message);

    void showEmployees(ArrayList<Employee> employees);

    void showEmployeeError(String message);

}

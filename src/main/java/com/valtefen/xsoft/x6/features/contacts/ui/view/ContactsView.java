/*
 * Merges EmployeeView and CustomerView so one screen can receive both employee and customer
 * callbacks.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

public interface ContactsView extends EmployeeView, CustomerView {

}

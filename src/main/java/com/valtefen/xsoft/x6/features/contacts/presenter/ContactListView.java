/*
 * Declares the contact-list requests a screen can make: loading by business or department, loading
 * contacts, deleting or renaming classes, searching, limited queries and hiding loading.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.android.common.presenter.Clearable;

public interface ContactListView extends Clearable {


    void loadByBusiness(long businessId);

    void loadRange(long businessId, long departmentId);


    void loadContacts();

    void deleteClass(long classId);


    void loadContactById(long uid);


    void renameClass(long id, String name);

    void searchContacts(String stage);

    void queryWithLimit(String name, int type);

    void hideLoading();
}

/*
 * Declares contact and contact-class operations; every method returns void, so outcomes come back
 * only through the implementer's own view callbacks, and Releasable adds release.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.android.common.presenter.Releasable;

/**
 * 标签分类管理
 */
public interface ContactsOperations extends Releasable {

    void loadContactSchema(long uid);

    void loadCustomers(String stage);

    void addContactClass2(String text, int type);

    void deleteContactClass2(long id);

    void editContactClassName(long id, String editText);

    void loadBusinessEmployees(long businessId, long departmentId);

    void loadFriendsAll();

    void deleteFriend2(long uid);

    void release2();

}

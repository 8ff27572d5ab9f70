/*
 * Declares the requests for a customer's contacts, most of them taking a raw parameter map;
 * implementations also expose release() through Releasable.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

import java.util.Map;

/**
 * 客户的联系人相关请求
 */
public interface ContactModel extends Releasable{

    void saveContact(Map<String,Object> params);

    void deleteContacts(long[] id);

    void loadContact(long id);

    void loadContacts();

    void importContacts(Map<String,Object> params);

    void exportContacts(Map<String,Object> params);

    void mergeContacts(Map<String,Object> params);
}

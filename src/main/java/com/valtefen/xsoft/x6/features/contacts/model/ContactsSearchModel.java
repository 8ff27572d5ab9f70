/*
 * Sends a keyword search to the contacts API, regroups the reply into one flat list with a title
 * row before each non-empty group, and hands the list or the error status to the presenter. The
 * request and the regrouping run on an IO thread and the callbacks on the Android main thread. The
 * subscription is registered with addRequest under the key "search". release runs the base release
 * before clearing the presenter.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.SearchContacts;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactSearchView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 联系人模块业务类
 */

public final class ContactsSearchModel
        extends CancellablePresenter
        implements MessageView {
    /**
     * Receives results and errors; set by the constructor and set to null by release.
     */
    ContactSearchView.ContactSearchCallback presenter;

    public ContactsSearchModel(ContactSearchView.ContactSearchCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String arg) {
        // The keyword is sent as the only request parameter, under the key "arg".
        Map<String, Object> params = new HashMap<>(1);
        params.put("arg", arg);
        Observable<HttpResponse<ArrayList<Contacts>>> observable = ApiManager.getApi()
                .searchContacts(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<SearchContacts>, HttpResponse<ArrayList<Contacts>>>() {
                    @Override
                    public HttpResponse<ArrayList<Contacts>> call(HttpResponse<SearchContacts> response) {
                        // Runs on the IO thread, so the list is fully built before the switch to
                        // the main thread.
                        return buildSearchResults(response);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        addRequest("search", observable.subscribe(new HttpSubscriber<ArrayList<Contacts>>() {
            @Override
            public void onStateChanged(String status, boolean success, int code) {
                // Only the status text reaches the presenter; success and code are not passed on.
                presenter.showSearchError(status);
            }

            @Override
            public void onResult(ArrayList<Contacts> contacts, String message) {
                // The list mixes ContactsTitle rows with Employee, Customer and Friend entries.
                presenter.showFriends(contacts);
            }
        }));
    }

    @Override
    public void release() {
        super.release();
        this.presenter = null;
    }

    private static HttpResponse<ArrayList<Contacts>> buildSearchResults(
            HttpResponse<SearchContacts> response) {
        // Example: employees [e1, e2], no customers and friends [f1] give [employee title, e1, e2,
        // contacts title, f1]. A null or empty group adds neither its title nor any rows, and null
        // data gives a null list.
        SearchContacts contacts = response.getData();
        ArrayList<Contacts> list;
        if (contacts != null) {
            list = new ArrayList<>();
            ArrayList<Employee> employees = contacts.getEmployee();
            if (employees != null && !employees.isEmpty()) {
                list.add(new ContactsTitle("企业通讯录"));
                list.addAll(employees);
            }
            ArrayList<Customer> customers = contacts.getCustomers();
            if (customers != null && !customers.isEmpty()) {
                list.add(new ContactsTitle("客戶联系人"));
                list.addAll(customers);
            }
            ArrayList<Friend> friends = contacts.getContacts();
            if (friends != null && !friends.isEmpty()) {
                list.add(new ContactsTitle("联系人"));
                list.addAll(friends);
            }
        } else {
            list = null;
        }
        // Status and message are copied unchanged, so the subscriber reacts to the server's
        // outcome even when the list is null.
        return new HttpResponse<>(response.getStatus(), response.getMsg(), list);
    }
}

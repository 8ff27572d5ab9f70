/*
 * Loads the data needed to hand a customer to an owner: the contact schema for a business, and the
 * employees of one department for that business. Each method builds a map keyed businessid, with
 * depid added for employees, subscribes on the io scheduler and delivers on the main thread. The
 * subscription is registered with the inherited addRequest, and results or error codes go to the
 * ContactContract view. release() runs the superclass release and then drops the view.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.presenter.ContactContract;
import com.android.common.presenter.CancellablePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class DispatchCustomerModel extends CancellablePresenter implements OwnerModel {
    private static final String TAG = "DispatchCustomerFromSeaModel";

    ContactContract view;

    private Map<String, Call> callMap;

    public DispatchCustomerModel(ContactContract view) {
        this.view = view;
        callMap = new HashMap<>(3);
    }

    /**
     * Sends the customer id as businessid to getContactSchema. Success shows the ContactResponse
     * through showContacts, and failure reports the code via showLoadError.
     */
    @Override
    public void loadOwnerInfo(long customerId) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("businessid", customerId);

        rx.Observable observable = ApiManager.getApi().getContactSchema(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        addRequest("getContactSchema", observable.subscribe(new HttpSubscriber<ContactResponse>() {
            @Override
            public void onResult(ContactResponse data, String msg) {
                showContactSchema(data);
            }

            private void showContactSchema(ContactResponse data) {
                view.showContacts(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showLoadError(code);
            }
        }));
    }

    /**
     * Fetches the employees for the business and department, keyed businessid and depid. The list
     * goes to showEmployees and failures go to showEmployeeError with their code.
     */
    @Override
    public void changeOwner(long customerId, long departmentId) {
        HashMap<String, Long> map = new HashMap<>(1);
        map.put("businessid", customerId);
        map.put("depid", departmentId);

        rx.Observable observable = ApiManager.getApi().getEmployees(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        addRequest("getEmployee", observable.subscribe(new HttpSubscriber<ArrayList<Employee>>() {
            @Override
            public void onResult(ArrayList<Employee> data, String msg) {
                showEmployees(data);
            }

            private void showEmployees(ArrayList<Employee> data) {
                view.showEmployees(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showEmployeeError(code);
            }
        }));
    }

    /**
     * Runs the superclass release first, then clears view, which both subscribers read.
     */
    @Override
    public void release() {
        super.release();
        view = null;
    }
}

/*
 * Issues contact and contact-class API requests and routes every outcome to a ContactsDataView
 * callback. Each public method builds a small parameter map and starts one of two kinds of
 * request. The first is an RxJava observable, with network work on the io scheduler and the
 * subscriber on the Android main thread. The second is a Retrofit Call started with enqueue.
 * Either way the request is registered with addRequest under a string tag. loadContactSchema also
 * writes the returned schema into the local DAOs before the view receives it, and release() runs
 * the parent release and then clears the view reference.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.ApiException;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactsDataView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class ContactsModel2 extends CancellablePresenter implements ContactsOperations {

    private static final String TAG = "ContactsModel";
    /**
     * Receives every result and message from this class; set once by the constructor and cleared
     * by release, and all callbacks below dereference it directly.
     */
    ContactsDataView view;

    public ContactsModel2(ContactsDataView contactsDataView) {
        this.view = contactsDataView;
    }

    /**
     * The parent release runs before the view is dropped.
     */
    @Override public void release() {
        super.release();
        this.view = null;
    }

    @Override
    public void release2() {
        //do nothing
    }

    /**
     * Sends businessid and depid; the employee list goes to showEmployees and the onStateChanged
     * message to showEmployeeError.
     */
    @Override
    public void loadBusinessEmployees(long businessid, long depid) {
        HashMap<String, Long> map = new HashMap<>(1);
        map.put("businessid", businessid);
        map.put("depid", depid);
        // subscribeOn moves the request onto the io scheduler, and observeOn delivers onResult and
        // onStateChanged on the Android main thread, where view methods may touch the UI.
        rx.Observable observable = ApiManager.getApi()
                .getEmployees(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("loadBusinessEmployees", observable.subscribe(new HttpSubscriber<ArrayList<Employee>>() {
            @Override public void onResult(ArrayList<Employee> employees, String message) {
                view.showEmployees(employees);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showEmployeeError(message);
            }
        }));
    }

    /**
     * Takes no parameters; the classes go to showClasses, and the onStateChanged message goes to
     * showClassError, the same error callback loadCustomers uses.
     */
    @Override
    public void loadFriendsAll() {
        rx.Observable observable = ApiManager.getApi()
                .getFriendsAll()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("loadFriendsAll", observable.subscribe(new HttpSubscriber<ArrayList<ContactsClass>>() {
            @Override public void onResult(ArrayList<ContactsClass> list, String message) {
                view.showClasses(list);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showClassError(message);
            }
        }));
    }

    /**
     * The type is sent as its decimal string, e.g. type 2 is posted as "2" alongside the name.
     */
    @Override
    public void addContactClass2(final String text, final int type) {
        Map<String, String> map = new HashMap<>(1);
        map.put("name", text);
        map.put("type", String.valueOf(type));
        rx.Observable observable = ApiManager.getApi()
                .addContactClass(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("addClass", observable.subscribe(new HttpSubscriber<ContactsClass>() {
            @Override public void onResult(ContactsClass contactsClass, String message) {
                // The submitted name and type are copied onto the returned class before it is
                // shown, so the view gets the values the user entered whatever the response
                // carries for them.
                contactsClass.setName(text);
                contactsClass.setType(type);
                view.showClass(contactsClass);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showDetailError(message);
            }
        }));
    }

    /**
     * Unlike the observable-based methods, the Retrofit Call itself is handed to addRequest and
     * then started with enqueue. showStatus receives true with the server message on result, and
     * false on onStateChanged.
     */
    @Override
    public void deleteContactClass2(long id) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("id", id);
        Call<HttpResponse<Object>> request = ApiManager.getApi().deleteContactClass(map);
        addRequest("addClass", request);
        request.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showStatus(true, message);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showStatus(false, message);
            }
        });
    }

    /**
     * The map holds a long and a String, hence Object values.
     */
    @Override
    public void editContactClassName(final long id, final String name) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("id",  id);
        map.put("name", name);
        Call<HttpResponse<Object>> call = ApiManager.getApi().editContactClass(map);
        addRequest("editClassName", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object o, String message) {
                // The view is given the new name, not the server message.
                view.showMessage(name);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showStatus(false, message);
            }
        });
    }

    /**
     * Both outcomes go to showGroupStatus, distinguished only by the boolean flag.
     */
    @Override
    public void deleteFriend2(long uid) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("uid", uid);
        Call<HttpResponse<Object>> request = ApiManager.getApi().deleteFriend(map);
        addRequest("addClass", request);
        request.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showGroupStatus(true, message);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showGroupStatus(false, message );
            }
        });
    }

    /**
     * The uid argument is sent under the key businessid.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void loadContactSchema(long uid) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("businessid", uid);
        // the schema is stored on the background thread before it is delivered
        rx.Observable schemaTask = ApiManager.getApi()
                .getContactSchema(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<ContactResponse>, HttpResponse<ContactResponse>>() {
                    // This runs on the io scheduler because of the observeOn just above, so the
                    // DAO writes stay off the main thread; an exception thrown by
                    // saveContactSchema becomes an Rx error and never reaches onResult.
                    @Override
                    public HttpResponse<ContactResponse> call(HttpResponse<ContactResponse> httpResponse) {
                        saveContactSchema(httpResponse);
                        return httpResponse;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("loadContactSchema", schemaTask.subscribe(new HttpSubscriber<ContactResponse>() {
            @Override public void onResult(ContactResponse contactResponse, String message) {
                view.showResponse(contactResponse);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showFailure(message);
            }
        }));
    }

    /**
     * 加载客户
     */
    @Override
    public void loadCustomers(String stage) {
        // The stage string is the only filter sent; failures reuse showClassError instead of a
        // customer-specific callback.
        Map<String, Object> map = new HashMap<>(1);
        map.put("stage", stage);
        Call<HttpResponse<ArrayList<Customer>>> call = ApiManager.getApi().getCustomers(map);
        addRequest("loadCustomers", call);
        call.enqueue(new HttpCallback<ArrayList<Customer>>() {
            @Override public void onResult(ArrayList<Customer> customers, String message) {
                view.showCustomers(customers);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showClassError(message);
            }
        });
    }

    private static void saveBusinesses(HttpResponse<ArrayList<Business>> httpResponse) {
        if (httpResponse.getStatus() == 0) {
            throw new ApiException(httpResponse);
        }
        ArrayList<Business> businesses = httpResponse.getData();
        long selectedBusiness = UserPreferences.instance.getLong("businessId");
        DaoProvider.getBusinessDao().insertAll(httpResponse.getData());
        if (businesses != null) {
            boolean selectedBusinessExisted = false;
            for (Business business : businesses) {
                if (selectedBusiness == business.getId()) {
                    selectedBusinessExisted = true;
                    break;
                }
            }
            if (!selectedBusinessExisted) {
                selectedBusiness = 0L;
            }
        }
        if (selectedBusiness == 0L && (businesses != null && !businesses.isEmpty())) {
            selectedBusiness = businesses.get(0).getId();
        }
        UserPreferences.instance.setBusinessId(selectedBusiness);
    }

    /**
     * Persists a schema response into the department, user-group and contact-class tables.
     * Example: status 1 with data present rebuilds all three. Status 1 with null data only clears
     * contact classes. Any other status writes nothing, and the response still continues down the
     * stream unchanged.
     */
    private static void saveContactSchema(HttpResponse<ContactResponse> httpResponse) {
        ContactResponse data = httpResponse.getData();
        // Only status 1 touches storage; departments and groups are never cleared unless data is
        // present.
        if (httpResponse.getStatus() == 1) {

            if (data != null) {
                ArrayList<UserGroup> groups = data.getGroup();
                // Departments are stored against the business currently selected in preferences.
                // If that id has no row in the business table, all departments are deleted instead
                // of inserted.
                long selected_business_id = UserPreferences.instance.getLong("businessId");
                Business currBusiness = DaoProvider.getBusinessDao().load(selected_business_id);
                if (currBusiness != null) {
                    DaoProvider.getDepartmentDao().insertForBusiness(currBusiness.getId(), data.getDepartments());
                } else {
                    DaoProvider.getDepartmentDao().deleteAll();
                }
                DaoProvider.getUserGroupDao().replaceAll(groups);
                // Contact classes are fully rebuilt rather than merged: the table is cleared, then
                // personal contacts are inserted with type 2 and customer contacts with type 1.
                DaoProvider.getContactClassDao().deleteAll();
                DaoProvider.getContactClassDao().assignTypeAndInsert(data.getContact(), 2);
                DaoProvider.getContactClassDao().assignTypeAndInsert(data.getCustomerContact(), 1);

            } else {
                //response status is success, clear the local records
                DaoProvider.getContactClassDao().deleteAll();
            }
        }
        new StringBuilder("currentThread2 ").append(Thread.currentThread().getName());
    }
}

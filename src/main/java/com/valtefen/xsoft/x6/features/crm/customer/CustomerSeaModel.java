/*
 * Backs the customer sea screens: each ContactModel method sends one Retrofit call through
 * ApiManager, records it with trackCall, and reports the outcome to the CustomerSeaContract view.
 * saveContact and importContacts hand parsing to CustomerSeaCallback and
 * SearchCustomerSeaCallback, which read this model's view field directly; the other methods use
 * inline callbacks. callMap keeps the latest call for each tag, and release() cancels every stored
 * call and then drops the view.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerSeaContract;
import com.android.common.entity.HttpResponse;
import com.android.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public final class CustomerSeaModel implements ContactModel {
    private static final String TAG = "CustomerSeaModel";

    /**
     * Read directly by CustomerSeaCallback and SearchCustomerSeaCallback as well as the inline
     * callbacks; null after release().
     */
    CustomerSeaContract view;

    /**
     * Holds the latest call for each tag; an entry is replaced, not removed, until release()
     * empties the map.
     */
    private Map<String, Call> callMap;

    public CustomerSeaModel(CustomerSeaContract view) {
        this.view = view;
        callMap = new HashMap<>(3);
    }

    @Override
    public void loadContacts() {
        Call<HttpResponse<Map<String, Object>>> call = ApiManager.getApi().getCustomerSeaSelect();

        // Sea select options use their own tag. The other requests in this class share the tag
        // "create", so starting one of them cancels whichever earlier one is still running.
        trackCall("seaSelect", call);
        call.enqueue(new HttpCallback<Map<String, Object>>() {
            @Override
            public void onResult(Map<String, Object> result, String msg) {
                showSeaSelect(result);
            }

            private void showSeaSelect(Map<String, Object> result) {
                view.showSeaSelect(result);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showSeaError(code);
            }
        });
    }

    /**
     * Runs the customer sea query with the given filters; CustomerSeaCallback parses the result
     * and shows it.
     */
    @Override
    public void saveContact(Map<String, Object> map) {
        Call<HttpResponse<Map<String, Object>>> call = ApiManager.getApi().getCustomerSea(map);

        trackCall("create", call);
        call.enqueue(new CustomerSeaCallback(this));
    }

    /**
     * Runs the sea search with the given map; SearchCustomerSeaCallback parses its customer_sea
     * list.
     */
    @Override
    public void importContacts(Map<String, Object> map) {
        JsonUtil.toJson(map);
        Call<HttpResponse<Map<String, Object>>> call = ApiManager.getApi().getSearchCustomerSea(map);

        trackCall("create", call);
        call.enqueue(new SearchCustomerSeaCallback(this));
    }

    /**
     * Sends the map to getCustomerFromSea. Success only triggers showTransferSuccess and the
     * response body is not read.
     */
    @Override
    public void exportContacts(Map<String, Object> map) {
        Call<HttpResponse<Object>> call = ApiManager.getApi().getCustomerFromSea(map);

        trackCall("create", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showTransferSuccess();
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showTransferError(code);
            }
        });
    }

    /**
     * Passes the id array as it is to delCustomerFromSea; success and failure map to
     * showDeleteSuccess and showDeleteError.
     */
    @Override
    public void deleteContacts(long[] ids) {
        Call<HttpResponse<Object>> call = ApiManager.getApi().delCustomerFromSea(ids);

        trackCall("create", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showDeleteSuccess();
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showDeleteError(code);
            }
        });
    }

    /**
     * Sends the map to disCustomerFromSea and reports the outcome through showDisableSuccess or
     * showDisableError with the code.
     */
    @Override
    public void mergeContacts(Map<String, Object> map) {
        Call<HttpResponse<Object>> call = ApiManager.getApi().disCustomerFromSea(map);

        trackCall("create", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showDisableSuccess();
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showDisableError(code);
            }
        });
    }

    /**
     * Fetches the departments for one uid. Failure calls showDepartmentError without passing the
     * code on.
     */
    @Override
    public void loadContact(long uid) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("uid", uid);
        Call<HttpResponse<ArrayList<Department>>> call = ApiManager.getApi().getDepartmentList(map);

        trackCall("create", call);
        call.enqueue(new HttpCallback<ArrayList<Department>>() {
            @Override
            public void onResult(ArrayList<Department> data, String msg) {
                showDepartments(data);
            }

            private void showDepartments(ArrayList<Department> data) {
                view.showDepartments(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showDepartmentError();
            }
        });

    }

    // Cancels the call previously kept under the same tag
    private void trackCall(String tag, Call call) {
        // Example: exportContacts and then deleteContacts before the first returns, so the export
        // call is cancelled and the delete call takes the "create" slot.
        Call prevCall = callMap.get(tag);
        if (prevCall != null)
            prevCall.cancel();
        callMap.put(tag, call);
    }

    /**
     * Cancels every tracked call. Clearing the entry set empties callMap itself, and then view is
     * set to null, which the inline callbacks and both callback classes read.
     */
    @Override
    public void release() {
        Set<Map.Entry<String, Call>> entrySet = callMap.entrySet();
        for (Map.Entry<String, Call> entry : entrySet) {
            Call call = entry.getValue();
            if (call != null)
                call.cancel();
        }

        entrySet.clear();
        view = null;
    }
}

/*
 * Builds the customer-list, stage, delete and return requests for the CRM customer screen and
 * reports each outcome to the one CustomerContract.CustomerView given at construction. Search,
 * load and filter all funnel into requestCustomerList and differ only in the keyword and whether
 * stage filters are sent. Each call is handed to addRequest under a fixed key before it is
 * enqueued. Results arrive through HttpCallback's onStateChanged and onResult.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.PageEntity;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;


/**客户列表请求中心
 */
public final class  CustomerListRepo  extends CancellablePresenter implements CustomerListModel {

    /**
     * The only receiver of every result in this class; it is set only by the constructor.
     */
    CustomerContract.CustomerView view;


    public CustomerListRepo(CustomerContract.CustomerView view) {
        this.view = view;
    }

    @Override
    public void searchCustomers(String value,long preId) {

            // Null stage lists make requestCustomerList send -1 for all four status fields and
            // leave the stages key out, so this is an unfiltered search by keyword.
            requestCustomerList(value,null, null,preId);

    }

    @Override
    public void loadCustomers(long preId) {
        // An empty keyword turns the search into a plain page load after preId.
        searchCustomers("",preId);
    }

    @Override
    public void filterCustomers(ArrayList<CustomerStatus> selectedStages,
                                ArrayList<CustomerStatus> selectedResultStages,long preId) {
        // The keyword is always empty here; a non-null selectedStages must hold at least four
        // entries, because they are read by position.
        requestCustomerList("",selectedStages,selectedResultStages,preId);
    }

    @Override
    public void loadStages() {

        Call<HttpResponse<ArrayList<CustomerStatus>>>  call = ApiManager.getApi().getCrmCustomerStages();

        addRequest("loadStages", call);

        call.enqueue(new HttpCallback<ArrayList<CustomerStatus>>() {

            // Left empty, so a failed stage load is never shown; only a successful list reaches
            // showStatuses.
            @Override
            public void onStateChanged(String message,boolean success,int status) {}

            @Override
            public void onResult(ArrayList<CustomerStatus> data,String message) {
                view.showStatuses(data);
            }
        });
    }

    @Override
    public void deleteCustomer(long customerId) {

        Map<String,Object> params = new HashMap<>(1);

        params.put("customer_id",customerId);

        Call<HttpResponse<Object>> call = ApiManager.getApi().deleteMyCustomer(params);

        addRequest("delete",call);

        call.enqueue(new HttpCallback<Object>() {

            // onStateChanged is handled as the failure path and onResult as success, both reported
            // through showEditResult.
            @Override
            public void onStateChanged(String message,boolean success,int status) {
                view.showEditResult(false,message);
            }

            @Override
            public void onResult(Object data,String message) {
                view.showEditResult(true,message);
            }
        });
    }

    @Override
    public void returnCustomer(long customerId, String message) {

        Map<String, Object> params = new HashMap<>(1);

        params.put("customer_id", customerId);
        // The reason text goes out under content, taken from the method's message argument.
        params.put("content",message);

        Call<HttpResponse<Object>> call = ApiManager.getApi().returnMyCustomer(params);

        addRequest("returnCustomer", call);

        call.enqueue(new HttpCallback<Object>() {

            // Results go to showDetailResult rather than showEditResult, and the message passed on
            // is the callback's own parameter, which shadows the method argument.
            @Override
            public void onStateChanged(String message, boolean success, int status) {
                view.showDetailResult(false,message);
            }

            @Override
            public void onResult(Object data, String message) {
                view.showDetailResult(true,message);
            }
        });
    }

    private void requestCustomerList(String key
            , ArrayList<CustomerStatus> selectedStages
            , ArrayList<CustomerStatus> selectedResultStages,long preCustomerId) {

        Map<String,Object> params = new HashMap<>(8);

        // The keyword travels under the address key; a page holds 20 customers and starts after
        // pre_customer_id.
        params.put("address", key);
        params.put("pre_customer_id",preCustomerId);
        params.put("size",20);

        // Positions 0 to 3 map to measure, design, contract and construct status. A null list
        // sends -1 for each, so search("x", 0) sends -1 four times; a list with fewer than four
        // entries throws IndexOutOfBoundsException here.
        params.put("measure_status",selectedStages == null ? -1 : selectedStages.get(0).getStatus());
        params.put("design_status",selectedStages == null ?  -1 : selectedStages.get(1).getStatus());
        params.put("contract_status",selectedStages == null ?  -1 : selectedStages.get(2).getStatus());
        params.put("construct_status",selectedStages == null ?  -1 : selectedStages.get(3).getStatus());

        // Result stages are sent by name and only when at least one is selected; an empty list
        // leaves the stages key out, the same as null.
        if (selectedResultStages != null && !selectedResultStages.isEmpty()) {

            ArrayList<String> stages = new ArrayList<>(selectedResultStages.size());
            for (CustomerStatus status : selectedResultStages) {
                stages.add(status.getName());
            }
            params.put("stages", stages);
        }


        Call<HttpResponse<PageEntity<Customer>>>  call = ApiManager.getApi().getCustomerList(params);

        addRequest("loadCustomerList", call);

        call.enqueue(new HttpCallback<PageEntity<Customer>>() {


            @Override
            public void onStateChanged(String message,boolean success,int status) {
                // The success flag is passed through, so the view decides how to show the state
                // message.
                view.showMessage(message,success);
            }

            @Override
            public void onResult(PageEntity<Customer> data,String message) {
                showPage(data);
            }

            private void showPage(PageEntity<Customer> page) {

                // A null page reaches the view as a null list, not an empty one.
                view.showCustomers(page != null ? page.getData() : null);
            }
        });
    }

}

/*
 * Loads customers by stage for a CustomersByStageView and shows either the result or the failure
 * message. Both entry points funnel into requestCustomers. It fetches on the io scheduler,
 * switches loading on from the main thread at subscription and delivers on the main thread. Each
 * outcome switches loading off before updating the view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomersByStageView;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

public final class StagePresenter extends CancellablePresenter {


    private static final int DEFAULT_STATUS = 2;

    CustomersByStageView view;

    public StagePresenter(CustomersByStageView view) {
        this.view = view;
    }

    public void loadCustomersByStage(String name,long customerId,int  status){

        // The name argument goes out as the stage value, with an empty query and a page size of
        // 20; ("A", 42, 1) sends stage A, query "", id 42, status 1 and size 20.
        requestCustomers(name, customerId, status,"", 20);

    }

    private void searchByStage(String stage,String name){

        // Searches a stage by name, with id 0, status DEFAULT_STATUS and size 0.
        requestCustomers(stage, 0, DEFAULT_STATUS,name, 0);
    }

    public void requestCustomers(String stage
            ,long customerId
            ,int  status
            ,String name
            ,int  size){

        Map<String,Object> params = new HashMap<>(6);
        params.put("stage", stage);
        params.put("query", name);
        // This second put of stage overwrites the first with the same value, so the map ends with
        // five entries.
        params.put("stage", stage);
        params.put("id", customerId);
        params.put("status",status);
        params.put("size",size);

        rx.Observable observable = ApiManager.getApi()
                .getCustomerByStage(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe((rx.functions.Action0) () -> view.onLoadingChanged(true))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // The subscription is made directly here, without addRequest.
        observable.subscribe(new HttpSubscriber<CustomersDoStatus>() {

            @Override
            public void onStateChanged(String message, boolean success, int status) {
                view.onLoadingChanged(false);
                view.onLoadFailed(message);
            }

            @Override
            public void onResult(CustomersDoStatus result, String message) {
                view.onLoadingChanged(false);
                view.onCustomersLoaded(result);
            }
        });

    }
}

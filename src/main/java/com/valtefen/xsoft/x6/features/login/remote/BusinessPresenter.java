/*
 * Loads the user's business list and sends the chosen business to the server, reporting to a
 * BusinessListView. On a successful response the list is stored locally. Otherwise the stored
 * list, with each business's stored employee attached, is returned in its place. Requests are
 * registered by name through addRequest so that the CancellablePresenter base can cancel them, and
 * release drops the view.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class BusinessPresenter extends CancellablePresenter implements BusinessContract {

    BusinessView.BusinessListView view;

    public BusinessPresenter(BusinessView.BusinessListView view) {
        this.view = view;
    }

    @Override
    public void loadBusinessList() {
        Observable<HttpResponse<ArrayList<Business>>> observable = ApiManager.getApi().getMyBusinessList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResponse<ArrayList<Business>>, HttpResponse<ArrayList<Business>>>() {
                    @Override
                    public HttpResponse<ArrayList<Business>> call(HttpResponse<ArrayList<Business>> response) {
                        // Status 1 counts as success here; the server list is written to the local
                        // business table before being passed on.
                        if (response.getStatus() == 1) {
                            ArrayList<Business> businesses = response.getData();
                            DaoProvider.getBusinessDao().insertAll(businesses);
                        } else {
                            // fall back to the locally stored list, merged with its stored employee
                            response.setStatus(1);
                            List<Business> businesses = DaoProvider.getBusinessDao().loadAll();
                            for (Business business : businesses) {
                                // Attaches to each stored business its employee, loaded with
                                // departments by the business id.
                                business.setEmployee(DaoProvider.getBusinessEmployeeDao().loadWithDepartments(business.getId()));
                            }
                            response.setData(new ArrayList<>(businesses));
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        addRequest("loadBusiness", observable.subscribe(new HttpSubscriber<ArrayList<Business>>() {
            @Override
            public void onResult(ArrayList<Business> list, String message) {
                view.showBusinesses(list);
            }

            @Override
            public void onStateChanged(String m, boolean state, int errorNo) { view.showBusinessError(m); }
        }));
    }

    @Override
    public void onBusinessSelected(final Business business) {
        // The request body holds only the chosen business id.
        Map<String, Object> params = new HashMap<>(1);
        params.put("bussinessid",business.getId());
        Call<HttpResponse<Object>> call = ApiManager.getApi().setBusiness(params);
        // Registered before enqueue so the call can be cancelled along with the presenter's other
        // requests.
        addRequest("setBusiness", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onStateChanged(String message, boolean state, int errorNo) {
                // State messages go to showName; only onResult reports the selection through
                // onBusinessSelected.
                view.showName(message);
            }

            @Override
            public void onResult(Object data, String message) {
                view.onBusinessSelected(business);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Clears the view after the base class has released the requests.
        view = null;
    }
}

/*
 * Loads departments, loads pages of escape customers, and recovers selected customers into a
 * department; each is a request registered with CancellablePresenter under its own key.
 * Departments use a Retrofit Call with a callback. The other two use RxJava, switching an
 * indicator on at subscribe time and off in both outcomes. Customer loads use the loading
 * indicator, recovery uses its own recovering indicator, and department loads use none.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.PageEntity;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.crm.EscapeCustomer;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.presenter.ProgressView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class EscapeCustomerPresenter extends CancellablePresenter {
    /**
     * Read by the anonymous callbacks through EscapeCustomerPresenter.this.
     */
    EscapeCustomerView view;

    /**
     * onLoadingChanged comes from ProgressView; this interface adds the list, empty-state, error
     * and recovery callbacks.
     */
    public interface EscapeCustomerView extends ProgressView {
        void showCustomers(ArrayList<EscapeCustomer> arrayList);

        void showDepartments(ArrayList<Department> arrayList);

        void showEmpty();

        void showError(String str);

        void showRecoverResult(boolean z, String str);

        void showRecovering(boolean z);
    }

    public EscapeCustomerPresenter(EscapeCustomerView escapeCustomerView) {
        this.view = escapeCustomerView;
    }

    public final void loadDepartments(long j) {
        Map<String, Long> hashMap = new HashMap<>(1);
        hashMap.put("uid", j);
        Call<HttpResponse<ArrayList<Department>>> departmentList = ApiManager.getApi().getDepartmentList(hashMap);
        // The call is registered under the key create before it is enqueued.
        addRequest("create", departmentList);
        departmentList.enqueue(new HttpCallback<ArrayList<Department>>() {
            @Override
            public final void onResult(ArrayList<Department> arrayList, String str) {
                EscapeCustomerPresenter.this.view.showDepartments(arrayList);
            }

            @Override
            public final void onStateChanged(String str, boolean z, int i) {
                // Any failure shows the empty state, and the error message is not passed on.
                EscapeCustomerPresenter.this.view.showEmpty();
            }
        });
    }

    public final void loadEscapeCustomers(String str, int i) {
        Map<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("address", str);
        hashMap.put("page", i);
        // Page size is fixed at 20; the page number i and the address filter come from the caller.
        hashMap.put("size", 20);
        addRequest("getCustomers", ApiManager.getApi().getEscapeCustomers(hashMap).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public final void call() {
                // The subscribeOn(mainThread) placed after doOnSubscribe switches loading on the
                // main thread, while the request runs on io.
                EscapeCustomerPresenter.this.view.onLoadingChanged(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<PageEntity<EscapeCustomer>>() {
            @Override
            public final void onResult(PageEntity<EscapeCustomer> pageEntity, String str) {
                EscapeCustomerPresenter.this.view.onLoadingChanged(false);
                // Only the page's data list reaches the view; the other PageEntity fields are not
                // passed on.
                EscapeCustomerPresenter.this.view.showCustomers(pageEntity.getData());
            }

            @Override
            public final void onStateChanged(String str, boolean z, int i) {
                EscapeCustomerPresenter.this.view.onLoadingChanged(false);
                EscapeCustomerPresenter.this.view.showError(str);
            }
        }));
    }

    public final void recoverCustomers(List<Long> list, long j) {
        Map<String, Object> hashMap = new HashMap<>(1);
        // The id list goes into the map as is, with the target department under deptid.
        hashMap.put("customer_id_list", list);
        hashMap.put("deptid", j);
        addRequest("recoverCustomer", ApiManager.getApi().recoverEscapeCustomer(hashMap).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public final void call() {
                // Uses showRecovering rather than onLoadingChanged, so recovery progress stays
                // separate from the list's loading state.
                EscapeCustomerPresenter.this.view.showRecovering(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<Object>() {
            @Override
            public final void onResult(Object obj, String str) {
                EscapeCustomerPresenter.this.view.showRecovering(false);
                // The server message is shown for both success and failure; the flag tells the two
                // apart.
                EscapeCustomerPresenter.this.view.showRecoverResult(true, str);
            }

            @Override
            public final void onStateChanged(String str, boolean z, int i) {
                EscapeCustomerPresenter.this.view.showRecovering(false);
                EscapeCustomerPresenter.this.view.showRecoverResult(false, str);
            }
        }));
    }
}

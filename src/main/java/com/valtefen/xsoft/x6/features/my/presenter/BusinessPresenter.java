/*
 * Fetches the current user's business list over the API with RxJava, stores a successful result in
 * the local business DAO on an IO thread, and then clears the view's loading indicator on the
 * Android main thread. The subscription is handed to the CancellablePresenter base with
 * addRequest, and release runs the base release before dropping the view.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.presenter.ProgressView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public final class BusinessPresenter extends CancellablePresenter {

    BusinessView view;

    public interface BusinessView extends ProgressView {

        void clearView();

        void showBusinesses();
    }

    public void loadBusinesses() {
        // The request and the map both run on the IO scheduler, so the DAO insert stays off the
        // main thread; only the subscriber runs on the main thread.
        Observable<HttpResponse<ArrayList<Business>>> obj = ApiManager.getApi()
                .getMyBusinessList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResponse<ArrayList<Business>>, HttpResponse<ArrayList<Business>>>() {
                    @Override
                    public HttpResponse<ArrayList<Business>> call(final HttpResponse<ArrayList<Business>> response) {
                        // Only status 1 is persisted; any other response is returned as is, so the
                        // subscriber still receives it.
                        if (response.getStatus() == 1) {
                            DaoProvider.getBusinessDao().insertAll(response.getData());
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        HttpSubscriber<ArrayList<Business>> subscriber = new HttpSubscriber<ArrayList<Business>>() {

            // Both the state path and the result path end the loading indicator, so it is cleared
            // on failure as well as on success.
            @Override
            public void onStateChanged(final String msg, final boolean success, final int status) {
                hideLoading();
            }

            @Override
            public void onResult(final ArrayList<Business> data, final String server_time) {
                hideLoading();
            }

            private void hideLoading() {
                view.onLoadingChanged(false);
            }
        };

        addRequest("getBusiness", obj.subscribe(subscriber));
    }

    @Override
    public void release() {
        super.release();
        view = null;
    }

    public BusinessPresenter(BusinessView view) {
        this.view = view;
    }
}

/*
 * Loads one page of approvals for an ApprovalListView, filtered by stage and name, and shows
 * either the list or the error message. The request runs on the io scheduler. Loading is switched
 * on from the main thread at subscription, and both outcomes switch it off on the main thread
 * before updating the view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.ApprovalList;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApprovalListView;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

public final class ApprovalListPresenter  extends CancellablePresenter{

    ApprovalListView view;

    public ApprovalListPresenter(ApprovalListView view) {

        this.view = view;
    }

    public void loadApprovals(int page,int stage,String name) {

        Map<String,Object> params = new HashMap<>(3);

        params.put("name",name);

        params.put("page",page);
        // The page size is fixed at 20; page, stage and name are sent as given.
        params.put("size",20);
        params.put("stage",stage);

        // The second subscribeOn makes the doOnSubscribe loading call run on the main thread,
        // while the request itself stays on io.
        rx.Observable observable = ApiManager.getApi().getApprovalList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe((rx.functions.Action0) () -> view.onLoadingChanged(true))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // The subscription is kept through addRequest under the getApprovalList key.
        addRequest("getApprovalList", observable.subscribe(new HttpSubscriber<ApprovalList>() {

            @Override
            public void onStateChanged(String message, boolean success, int status) {
                view.onLoadingChanged(false);
                view.showError(message);
            }

            @Override
            public void onResult(ApprovalList data, String message) {
                view.onLoadingChanged(false);
                view.showApprovals(data);
            }
        }));
    }

}

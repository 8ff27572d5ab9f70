/*
 * Relays a customer transfer from an ApplyView to a TeamAssignContract model built with this
 * presenter passed in, and shows the model's reported result on the view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.features.crm.customer.CustomerRecordPresenter;
import com.valtefen.xsoft.x6.features.crm.customer.TeamAssignContract;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApplyView;

public final class ApplySubmitPresenter implements CustomerTransferView,CustomerTransferView.TransferResultView {

    private ApplyView view;
    private TeamAssignContract model;


    public ApplySubmitPresenter(ApplyView view) {

        this.view = view;
        model = new CustomerRecordPresenter(this);
    }

    @Override
    public  void transferCustomer(long teamId, long customerId,String title,String content) {
        // Loading is switched on before the request; showTransferResult is the only callback here,
        // and it switches loading off before showing the result.
        view.onLoadingChanged(true);
        model.assignTeamMember(teamId,customerId,title,content);
    }


    @Override
    public void showTransferResult(boolean result, String message) {
        view.onLoadingChanged(false);
        view.showResult(result,message);
    }


    @Override
    public void release() {

        if(model != null)
            model.release();

        view = null;
        model = null;
    }



}

/*
 * Connects an ApplyDetailView to an ApplyActionModel built here with this presenter passed in.
 * View-side calls are forwarded to the model. The model reports back through the callback methods
 * below, and each of them relays to a view method. release() frees the model and drops both
 * references.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.ApplyDetail;
import com.valtefen.xsoft.x6.features.crm.customer.ApplyActionModel;
import com.valtefen.xsoft.x6.features.crm.customer.ApproveCheckPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApplyDetailView;

import java.util.Map;

public final class ApplyDetailPresenter implements CustomerListView,ApplyContract {


    private ApplyDetailView view;
    private ApplyActionModel model;


    public ApplyDetailPresenter(ApplyDetailView view) {

        this.view = view;
        model = new ApproveCheckPresenter(this);
    }

    @Override
    public void approve(long id, long status) {

        // Loading is switched on after the request starts. In this class only showDetail and
        // showError switch it off again; the other callbacks leave it as it is.
        model.approve(id,status);
        view.onLoadingChanged(true);
    }

    @Override
    public void searchCustomers(Map<String, Object> applyParams) {
        // The method names follow the implemented interfaces: searchCustomers submits,
        // addCustomerRecord cancels and updateCustomerRecord reviews the apply.
        model.submitApply(applyParams);
    }

    @Override
    public void addCustomerRecord(Map<String, Object> cancelParams) {
        model.cancelApply(cancelParams);
    }

    @Override
    public void updateCustomerRecord(Map<String, Object> reviewParams) {
        model.reviewApply(reviewParams);
    }


    @Override
    public void release() {

        if (model != null)
            model.release();

        model = null;
        view = null;
    }


    @Override
    public void showDetail(ApplyDetail detail) {
        view.onLoadingChanged(false);
        view.showDetail(detail);
    }

    @Override
    public void showError(String message) {
        view.onLoadingChanged(false);
        view.showText(message);
    }


    /**
     * This callback and the ones after it only relay to the view and leave the loading state
     * untouched.
     */
    @Override
    public void showEmpty() {
        view.submitDetail();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void clearForm() {
        view.cancelDetail();
    }

    @Override
    public void showWarning(String warning) {
        view.showCancelResult(warning);
    }

    @Override
    public void resetForm() {
        view.clearDetail();
    }

    @Override
    public void showNotice(String result) {
        view.showSubmitResult(result);
    }

}

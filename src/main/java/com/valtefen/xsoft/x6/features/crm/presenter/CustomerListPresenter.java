/*
 * Connects an ApprovalView to a CustomerSeaListContract model built with this presenter passed in.
 * Saving and form reset start model requests with loading switched on. The four callbacks each
 * clear loading before passing their result or message to the view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.features.crm.customer.CustomerSeaListContract;
import com.valtefen.xsoft.x6.features.crm.customer.EscapeApplyPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApprovalView;

import java.util.ArrayList;
import java.util.Map;

public final class CustomerListPresenter implements CustomerFormView,SearchContract {

    private ApprovalView view;
    private CustomerSeaListContract model;


    public CustomerListPresenter(ApprovalView view) {

        this.view = view;
        model = new EscapeApplyPresenter(this);
    }


    @Override
    public void saveCustomerSea(Map<String, Object> params) {
        view.onLoadingChanged(true);
        model.createCustomerSea(params);
    }

    @Override
    public void resetForm() {
        view.onLoadingChanged(true);
        // resetForm does not clear anything here; it fetches the select options through
        // loadSeaSelect.
        model.loadSeaSelect();
    }

    @Override
    public void release() {
        // The model is released before both references are dropped.
        if (model != null)
            model.release();
        model = null;
        view = null;
    }


    @Override
    public void dismiss() {
        view.onLoadingChanged(false);
        view.onApprovalCreated();
    }

    @Override
    public void showTip(String message) {
        view.onLoadingChanged(false);
        view.showToast(message);
    }


    @Override
    public void showResults(ArrayList<String> name) {

        view.onLoadingChanged(false);
        view.onApplyTypesLoaded(name);
    }

    @Override
    public void showError(String message) {
        view.onLoadingChanged(false);
        view.showErrorToast(message);
    }

}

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
        // Results come back through this presenter's callbacks. Each one clears the loading state
        // set by saveCustomerSea or resetForm.
        model = new EscapeApplyPresenter(this);
    }


    @Override
    public void saveCustomerSea(Map<String, Object> params) {
        view.setLoading(true);
        model.createCustomerSea(params);
    }

    @Override
    public void resetForm() {
        view.setLoading(true);
        model.loadSeaSelect();
    }

    @Override
    public void release() {
        // A second release skips the model. The view must not be used after this.
        if (model != null)
            model.release();
        model = null;
        view = null;
    }


    /**
     * Clears loading before dismissing so the view is idle when it closes.
     */
    @Override
    public void dismiss() {
        view.setLoading(false);
        view.dismiss();
    }

    @Override
    public void showTip(String message) {
        view.setLoading(false);
        view.showTip(message);
    }


    @Override
    public void showResults(ArrayList<String> name) {

        view.setLoading(false);
        view.showResults(name);
    }

    @Override
    public void showError(String message) {
        view.setLoading(false);
        view.showError(message);
    }

}

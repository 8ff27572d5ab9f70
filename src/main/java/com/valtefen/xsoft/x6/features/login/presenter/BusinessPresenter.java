/*
 * Connects a business-choice screen to a remote business model. The presenter creates the model
 * and passes itself to it. Screen requests go to the model, and the BusinessListView methods
 * update the screen. loadBusinessList turns the loading indicator on, and showBusinesses or
 * showBusinessError turns it off. selectBusiness enables the button, and onBusinessSelected or
 * showName disables it again. release must be the last call, because every other method uses view
 * or model without a null check.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.login.remote.BusinessContract;
import com.valtefen.xsoft.x6.features.login.ui.contract.BusinessChoiceView;

import java.util.ArrayList;

public final class BusinessPresenter implements BusinessView, BusinessView.BusinessListView {
    private BusinessContract model;
    private BusinessChoiceView view;

    public BusinessPresenter(BusinessChoiceView view) {
        this.view = view;
        this.model = new com.valtefen.xsoft.x6.features.login.remote.BusinessPresenter(this);
    }

    @Override
    public void loadBusinessList() {
        view.onLoadingChanged(true);
        model.loadBusinessList();
    }

    @Override
    public void selectBusiness(Business item) {
        view.setButtonEnabled(true);
        model.onBusinessSelected(item);
    }

    @Override
    public void release() {
        if (model != null) {
            model.release();
        }
        // The model is released before both references are dropped, so nothing here refers to the
        // screen or the model afterwards.
        model = null;
        view = null;
    }

    @Override
    public void showBusinesses(ArrayList<Business> businesses) {
        view.onLoadingChanged(false);
        view.showBusinesses(businesses);
    }

    @Override
    public void showBusinessError(String msg) {
        view.onLoadingChanged(false);
        view.showBusinessError(msg);
    }

    @Override
    public void onBusinessSelected(Business business) {
        view.setButtonEnabled(false);
        view.onBusinessSelected(business);
    }

    @Override
    public void showName(String name) {
        view.setButtonEnabled(false);
        view.showName(name);
    }
}

/*
 * Mediates between a CityView and the city model, forwarding loads and searches to the model and
 * relaying its results to the view. It keeps two indicators apart: onLoadingChanged for loading
 * the lists and showProgress for searching.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.City;
import com.valtefen.xsoft.x6.features.my.account.CityActions;
import com.valtefen.xsoft.x6.features.my.ui.CityView;

import rx.Subscription;

import java.util.ArrayList;

/**
 * Passed to the city model (account.CityPresenter) as its callback, so model results come back through the CityContractView
 * methods.
 */
public final class CityPresenter implements CityContract, CityContract.CityContractView{

    private CityActions model;
    private CityView view;

    public CityPresenter(CityView view) {
        this.view = view;
        this.model = new com.valtefen.xsoft.x6.features.my.account.CityPresenter(this);
    }

    @Override
    public final void loadCities() {
        // Loading set here is cleared by showError or showSuggestions. showCities clears it too.
        view.onLoadingChanged(true);
        model.loadCities();
    }

    @Override
    public final Subscription searchCities(String key) {
        // Search uses the separate showProgress indicator, which only onSaveResult turns off.
        view.showProgress(true);
        // The Subscription is returned so the caller can unsubscribe the search, for example when
        // a newer keyword replaces it.
        return model.updateCity2(key);
    }

    @Override
    public final void showCities(ArrayList<City> hotCities, ArrayList<City> cities) {
        view.onLoadingChanged(false);
        view.showCities(hotCities,cities);
    }

    @Override
    public final void showError(String error) {
        view.onLoadingChanged(false);
        view.showError(error);
    }

    @Override
    public final void showSuggestions(ArrayList<String> list) {
        view.onLoadingChanged(false);
        view.showSuggestions(list);
    }

    @Override
    public final void onSaveResult(boolean success, String msg) {
        view.showProgress(false);
        view.onSaveResult(success,msg);
    }

    /**
     * Releases the model first, then drops both references; no method but release may be called
     * afterwards, because the others dereference view or model without a null check.
     */
    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }
}

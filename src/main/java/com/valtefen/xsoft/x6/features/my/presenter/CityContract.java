/*
 * Contract for loading and searching cities, with view callbacks for the city lists, keyword
 * suggestions, save results and errors; Clearable adds release.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.City;
import com.android.common.presenter.Clearable;

import rx.Subscription;

import java.util.ArrayList;

public interface CityContract extends Clearable {

    interface CityContractView {

        void showSuggestions(ArrayList<String> list);

        void showCities(ArrayList<City> hotCities, ArrayList<City> cities);

        void onSaveResult(boolean success, String msg);

        void showError(String error);
    }

    void loadCities();

    /**
     * Returns a Subscription from the model as well as reporting through callbacks.
     */
    Subscription searchCities(String key);
}

/*
 * Screen interface that CityPresenter drives; onLoadingChanged comes from ProgressView, while
 * showProgress is the separate indicator used for city search.
 */
package com.valtefen.xsoft.x6.features.my.ui;

import com.valtefen.xsoft.x6.entity.City;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CityView extends ProgressView {

    void showCities(ArrayList<City> hotCityList, ArrayList<City> cityList);

    void showSuggestions(ArrayList<String> list);

    void showError(String error);

    void onSaveResult(boolean success, String msg);

    void showProgress(boolean show);
}

/*
 * Declares the releasable operations for loading the city list and saving the user's city.
 */
package com.valtefen.xsoft.x6.features.my.account;

import rx.Subscription;

import com.android.common.presenter.Releasable;

public interface CityActions extends Releasable {
    void loadCities();
    Subscription updateCity2(String city);
}

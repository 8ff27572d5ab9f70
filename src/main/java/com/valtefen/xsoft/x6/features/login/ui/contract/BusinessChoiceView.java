/*
 * Callbacks for choosing a business: show a name, the business list or an error, toggle the button
 * and report the chosen business, with progress reporting.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface BusinessChoiceView extends ProgressView {
    void showName(String name);
    void showBusinesses(ArrayList<Business> businesses);
    void showBusinessError(String message);

    void setButtonEnabled(boolean enabled);

    void onBusinessSelected(Business business);
}

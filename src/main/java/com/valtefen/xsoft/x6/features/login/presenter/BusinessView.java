/*
 * Two contracts: the outer one is what a screen may ask of its presenter, plus Clearable's
 * release; the nested BusinessListView lists the result calls that update the screen.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface BusinessView extends Clearable {
    void loadBusinessList();

    void selectBusiness(Business item);

    interface BusinessListView {
        void showBusinesses(ArrayList<Business> data);

        void showBusinessError(String err);

        void onBusinessSelected(Business business);

        void showName(String name);
    }
}

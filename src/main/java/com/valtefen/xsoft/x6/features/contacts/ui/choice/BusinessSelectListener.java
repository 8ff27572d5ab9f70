/*
 * Handles a pick from the business popup by storing the chosen business in the owning fragment,
 * showing its name on the spinner text when one exists, and asking the fragment's presenter to
 * load by that business id.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.contacts.BusinessPopup;

/**
 * 切换 企业监听器
 */
final class BusinessSelectListener implements BusinessPopup.OnBusinessClickListener {
    final ContactsListFragment3 fragment;

    BusinessSelectListener(ContactsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBusinessClick(Business business) {
        fragment.business = business;
        if (fragment.spinnerView != null) {
            fragment.spinnerView.setText(business.getName());
        }
        fragment.presenter.loadByBusiness(business.getId()); // 选择框开始加载数据
    }
}

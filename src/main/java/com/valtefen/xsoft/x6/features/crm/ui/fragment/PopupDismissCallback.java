/*
 * Created by BaseListFragment when it first builds its BottomToolsPopup, and holds a reference to
 * that fragment.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.features.crm.ui.BottomToolsPopup;

// callback of the bottom tools popup, does nothing
final class PopupDismissCallback implements BottomToolsPopup.BottomToolsCallback {

    final BaseListFragment fragment;

    PopupDismissCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResume() {

    }
}

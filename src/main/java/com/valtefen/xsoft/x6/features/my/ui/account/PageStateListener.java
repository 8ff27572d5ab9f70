/*
 * Disables pull-to-refresh in SwitchBusinessFragment while the pager is being dragged or settling,
 * and enables it again once scrolling stops.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.support.v4.view.ViewPager;

final class PageStateListener extends ViewPager.SimpleOnPageChangeListener {
    final SwitchBusinessFragment fragment;

    PageStateListener(SwitchBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        fragment.binding.refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }
}

/*
 * Passes every touch on the pager's surrounding content view to the ViewPager, whose result
 * decides whether the touch is consumed.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements View.OnTouchListener {
    final SwitchBusinessFragment fragment;

    PagerTouchListener(SwitchBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return fragment.binding.vPager.dispatchTouchEvent(event);
    }
}

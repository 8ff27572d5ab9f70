/*
 * Swipe-to-refresh layout with a fixed four-color spinner that stops taking part in nested
 * scrolling while a refresh runs.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.valtefen.xsoft.x6.R;

public class AppSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Color resource ids applied by both constructors; the array is public and static, so every
     * instance uses the same one.
     */
    public static int[] colorSchemeResources = new int[]{
            R.color.holo_blue_bright,
            R.color.holo_green_light,
            R.color.holo_orange_light,
            R.color.holo_red_light
    };

    public AppSwipeRefreshLayout(Context context) {
        super(context);
        setColorSchemeResources(colorSchemeResources);
    }

    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(colorSchemeResources);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returning false while refreshing makes nested scrolls from the child bypass this layout,
        // so no new pull starts until the refresh ends.
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}

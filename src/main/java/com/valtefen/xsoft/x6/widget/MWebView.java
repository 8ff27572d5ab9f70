/*
 * WebView that keeps a touch/idle/scroll status and uses it to change what canScrollVertically
 * reports. A touch down sets the status to touch. Each overScrollBy call sets it to idle when
 * deltaY is negative and to scroll otherwise. While the status is not idle, canScrollVertically
 * returns true for either direction, even where the page itself cannot scroll.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MWebView extends WebView {

    private static final String TAG = "MWebView";

    private static final int STATUS_TOUCH = 0;

    private static final int STATUS_IDLE = 1;

    private static final int STATUS_SCROLL = 2;

    /**
     * Starts idle, so before any touch canScrollVertically simply defers to WebView.
     */
    private int status = STATUS_IDLE;

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {

        new StringBuilder().append("canScrollVertically status ").append(status).append(" canScrollVertically ").append(super.canScrollVertically(direction));

        // For example, right after a touch down the status is touch, so this returns true even
        // when the page sits at its top.
        return status != STATUS_IDLE || super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down action changes status; move and up events pass through untouched.
                if (status != STATUS_TOUCH) {
                    status = STATUS_TOUCH;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        new StringBuilder().append("overScrollBy deltaY ").append(deltaY)
                .append(" scrollY ").append(scrollY)
                .append(" scrollRangeY ").append(scrollRangeY)
                .append(" maxOverScrollY ").append(maxOverScrollY)
                .append(" isTouchEvent ").append(isTouchEvent);

        // A negative deltaY (an upward scroll) marks the view idle; zero or positive deltas,
        // including horizontal-only ones, mark it as scrolling.
        if (deltaY < 0) {
            status = STATUS_IDLE;
        } else {
            status = STATUS_SCROLL;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}

/*
 * Detects the soft keyboard from layout passes. On each global layout the listener measures the
 * height of the window's visible frame. When that height differs from the previous one, it reports
 * shown or hidden to the subclass's onKeyboardStateChanged. Subclasses supply that method, and the
 * listener only runs once registered with a view tree observer.
 */
package com.valtefen.xsoft.x6.listener;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "OnKeyboardChangeListener";
    private DisplayMetrics displayMetrics;
    private View view;
    /**
     * Starts at 0, so the first layout pass always reports a state, either shown or hidden.
     */
    private int lastVisibleHeight = 0;
    private final Rect visibleFrame = new Rect();

    public KeyboardChangeListener(View view) {
        this.view = view;
        this.displayMetrics = view.getResources().getDisplayMetrics();
    }

    public abstract void onKeyboardStateChanged(boolean shown);

    @Override
    public void onGlobalLayout() {
        Rect dst = new Rect();
        view.getWindowVisibleDisplayFrame(dst);
        int currentVisibleHeight = dst.bottom - dst.top;
        if (currentVisibleHeight != lastVisibleHeight) {
            int heightDifference = view.getRootView().getHeight() - currentVisibleHeight;
            // The keyboard counts as shown when more than a quarter of the root view is hidden.
            // For example, root 2000 with visible 1200 gives 800, which exceeds 500, so shown;
            // visible 1900 gives 100, so hidden.
            if (heightDifference > (view.getRootView().getHeight() / 4)) {
                onKeyboardStateChanged(true);
            } else {
                onKeyboardStateChanged(false);
            }
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private void updateKeyboardState() {
        Rect dst = new Rect();
        view.getWindowVisibleDisplayFrame(dst);
        int currentVisibleHeight = dst.bottom - dst.top;
        if (currentVisibleHeight != lastVisibleHeight) {
            int heightDifference = view.getRootView().getHeight() - currentVisibleHeight;
            if (heightDifference > (view.getRootView().getHeight() / 4)) {
                onKeyboardStateChanged(true);
            } else {
                onKeyboardStateChanged(false);
            }
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect dst = new Rect();
        view.getWindowVisibleDisplayFrame(dst);
        return dst.bottom - dst.top;
    }
}

/*
 * One-shot pre-draw listener that shows a second view only when the text view has more than six
 * laid-out lines, and hides it otherwise.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 根据TextView的行数决定另一个视图是否显示
 */

public final class LineCountVisibilityListener implements ViewTreeObserver.OnPreDrawListener {
    private TextView textView;
    private View view;

    public LineCountVisibilityListener(final TextView textView, final View view) {
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // Removes itself first so the check runs once. By pre-draw the layout is done, so
        // getLineCount is valid.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        view.setVisibility(textView.getLineCount() > 6 ? View.VISIBLE : View.GONE);
        return true;
    }
}

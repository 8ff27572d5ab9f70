/*
 * LinearLayout that infers whether the soft keyboard is showing by comparing the height of the
 * window's visible display frame across measure passes. The first height seen is kept as the full
 * height. On each later pass where the visible height has changed, the listener is told "shown"
 * when the height is below the full height and "hidden" otherwise. The size of the change is
 * stored in heightDifference.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 根据可见区域高度的变化监听软键盘的显示与隐藏
 */
public class SoftInputChangeLayout extends LinearLayout {

    private static final String TAG = "SoftInputChangeLayout";

    /**
     * -1 makes the first pass only record a height without notifying.
     */
    private int lastHeight = -1;

    private int heightDifference;
    /**
     * The visible height at the first measure, assumed to be taken while no keyboard is up.
     */
    private int fullHeight;

    private OnSoftInputChangeListener listener;

    public SoftInputChangeLayout(Context context) {
        super(context);
    }

    public SoftInputChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        int actualHeight = getVisibleHeight();

        if (fullHeight == 0) {
            fullHeight = actualHeight;
        }

        int heightDifference = proposedHeight - actualHeight;

        new StringBuilder().append("proposedHeight ").append(proposedHeight).append(" heightDifference ").append(heightDifference).append(" actualHeight ").append(actualHeight);

        if (lastHeight > 0) {
            if (actualHeight != lastHeight) {
                // For example, with fullHeight 1800, a drop to 1000 reports shown; returning to
                // 1800 is not below full, so it reports hidden.
                if (fullHeight > actualHeight) {
                    if (listener != null) {
                        listener.onSoftInputChanged(true);
                    }
                    Log.e(TAG, "软键盘显示");
                } else {
                    if (listener != null) {
                        listener.onSoftInputChanged(false);
                    }
                    Log.e(TAG, "软键盘隐藏");
                }

                // Going from 1800 to 1000 stores 800; the reverse change stores -800.
                this.heightDifference = lastHeight - actualHeight;
            }
        }

        lastHeight = actualHeight;

        // The listener is notified before the children are measured in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getVisibleHeight() {
        Rect displaySize = new Rect();

        getWindowVisibleDisplayFrame(displaySize);

        // The visible frame excludes the area covered by system bars and the keyboard, so its
        // height shrinks while the keyboard is up.
        return displaySize.bottom - displaySize.top;
    }

    public void setOnSoftInputChangeListener(OnSoftInputChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftInputChangeListener {

        void onSoftInputChanged(boolean show);
    }
}

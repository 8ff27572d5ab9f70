/*
 * RelativeLayout that reports soft keyboard state to a listener based on its own size changes.
 * Only changes with the same width and non-zero old and new heights are considered; each one sets
 * keyboardShown to shown or hidden, re-measures with the last measure specs adjusted by the size
 * difference, and then notifies. Without a listener, nothing is tracked.
 */
package com.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InputMethodRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListener {
		void onKeyboardStateChanged();
	}

	private OnSizeChangedListener sizeChangedListener;
	private int screenHeight;
	private int lastHeightSpec;
	private int lastWidthSpec;
	private boolean keyboardShown = false;
	
	public InputMethodRelativeLayout(Context context) {
		super(context);
	}

	public InputMethodRelativeLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public InputMethodRelativeLayout(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Activity activity = (Activity) context;
		// Screen height sets the keyboard threshold; this constructor requires the context to be
		// an Activity.
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		lastWidthSpec = widthMeasureSpec;
		lastHeightSpec = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangedListener != null) {
			// A height-only shrink of more than a quarter of the screen means the keyboard is shown
			if ((w == oldw) && (h != 0) && (oldh != 0)) {
				// Example: a screen height of 1920 gives a threshold of 480, so a drop from 1800
				// to 1200 (600) marks the keyboard shown, while any growth marks it hidden.
				if ((h < oldh) && (Math.abs(h - oldh) > screenHeight * 1 / 4)) {
					keyboardShown = true;
				} else {
					keyboardShown = false;
				}
				measure(lastWidthSpec - w + getWidth(), lastHeightSpec - h + getHeight());
				sizeChangedListener.onKeyboardStateChanged();
			}
		}
	}
	
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		sizeChangedListener = listener;
	}
}

/*
 * ViewPager whose swiping can be switched off: while disabled it neither intercepts nor handles
 * touch events, so dragging no longer changes pages.
 */
package com.android.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
	private boolean scrollEnabled = true;
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return scrollEnabled ? super.onInterceptTouchEvent(arg0) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return scrollEnabled ? super.onTouchEvent(arg0) : false;
	}
	
	/**
	 * Read on every touch event, so it applies from the next one; scrolling starts enabled.
	 */
	public void setScroll(boolean s) {
		scrollEnabled = s;
	}
}

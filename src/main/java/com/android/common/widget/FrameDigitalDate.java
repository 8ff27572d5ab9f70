/*
 * TextView clock that, while attached, sets its text to the current time in a DateFormat pattern
 * about once per second. Attaching resets paused, creates a handler and a self-rescheduling
 * runnable and runs it at once; detaching sets paused, so the next tick does nothing and the chain
 * stops.
 */
package com.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class FrameDigitalDate extends TextView {
	private static final String DEFAULT_FORMAT = "k:mm";
	private Handler handler;
	private Runnable tickRunnable;
	private boolean paused = false;
	private String format = DEFAULT_FORMAT;
	Calendar calendar;

	public FrameDigitalDate(Context context) {
		this(context, null);
	}
	
	public FrameDigitalDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		ensureCalendar();
	}
	
	private void ensureCalendar() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		paused = false;
		super.onAttachedToWindow();
		
		handler = new Handler();
		tickRunnable = new Runnable() {
			
			@Override
			public void run() {
				if (!paused) {
					// Show the current time and schedule the next tick on the next full second
					calendar.setTimeInMillis(System.currentTimeMillis());
					FrameDigitalDate.this.setText(DateFormat.format(format, calendar));
					
					invalidate();
					long now = SystemClock.uptimeMillis();
					// The target is a multiple of 1000 ms on the uptime clock: now 12345 gives
					// 12345 + 655 = 13000.
					long next = now + (1000 - now % 1000);
					handler.postAtTime(tickRunnable, next);
				}
			}
		};
		tickRunnable.run();
	}
	
	/**
	 * Used from the next tick; the text is not redrawn immediately.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		paused = true;
	}
	
}

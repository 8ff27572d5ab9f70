/*
 * Puts a static on/off switch in front of android.util.Log: the error and wtf methods write only
 * while the shared enabled flag is true, and setEnabled changes it for every caller at once.
 */
package com.android.common.util;

import android.util.Log;

public final class LogUtil {

	/**
	 * Starts true, so logging is on until setEnabled(false) is called.
	 */
	private static boolean enabled = true;

	private static void verbose() {
	}

	private static void debug() {
	}

	private static void info() {
	}

	private static void warn() {
	}

	private static void trace() {
	}

	private static void error(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.e(tag, msg);
	}

	private static void error(String tag, String msg, Throwable tr) {
		if (!enabled) {
			return;
		}
		Log.e(tag, msg, tr);
	}

	private static void wtf(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.wtf(tag, msg);
	}

	private static boolean isEnabled() {
		return enabled;
	}

	private static void setEnabled(boolean enabled) {
		LogUtil.enabled = enabled;
	}
}

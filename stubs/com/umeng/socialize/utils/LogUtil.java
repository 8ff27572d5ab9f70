// Share SDK: plain stand-in written for this project. Log lines of the app's crash log go to logcat.
package com.umeng.socialize.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

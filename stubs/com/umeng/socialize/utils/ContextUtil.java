// Share SDK: plain stand-in written for this project. The application context, set by
// UMShareAPI.get; the app's crash log (com.umeng.socialize.crash) reads it to find its folder.
package com.umeng.socialize.utils;

import android.content.Context;

public final class ContextUtil {

    public static Context context;

    private ContextUtil() {
    }
}

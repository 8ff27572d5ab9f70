/*
 * Reads the app's own version code and name from PackageManager, using the package name of the
 * given context's application. Both getters catch NameNotFoundException, print it, and fall back
 * to 0 or null.
 */
package com.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo
{
    public static int getVersionCode(Context context)
    {
        int version = 0;
        try
        {
            version = getPackageInfo2(context).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    public static String getVersionName(Context context)
    {
        String version = null;
        try
        {
            version = getPackageInfo2(context).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    private static String getPackageName(Context context)
    {
        return context.getApplicationInfo().packageName;
    }

    private static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException
    {
        PackageManager pm = context.getPackageManager();
        String packName = context.getApplicationInfo().packageName;
        // GET_ACTIVITIES also fills the activities list in the returned PackageInfo, but the
        // getters read only the version fields.
        return pm.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
    }
}

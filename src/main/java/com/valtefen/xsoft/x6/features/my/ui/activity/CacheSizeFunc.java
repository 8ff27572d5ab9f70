/*
 * Computes the combined size of the app's internal and external cache directories and turns it
 * into a size label with one unit, for the settings screen's cache item. SettingsActivity runs it
 * inside an Rx map on the computation scheduler, and ShowCacheSizeAction shows the result on the
 * main thread.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.Context;

import com.android.common.util.FileUtils;

import rx.functions.Func1;

import java.util.Locale;

/**
 * Rx mapping function from a Context to a size label, or to null when both cache directories hold
 * nothing.
 */
final class CacheSizeFunc implements Func1<Context, String> {
    final SettingsActivity settingsActivity;

    CacheSizeFunc(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    // 计算缓存目录的总大小，并转换为带单位的文本
    @Override
    public String call(Context context) {
        // Adds the internal and external cache directory sizes in bytes, so the label covers both
        // directories that ClearCacheFunc deletes.
        long cacheSize = FileUtils.getDirSize(context.getCacheDir()) + FileUtils.getDirSize(context.getExternalCacheDir());
        // An empty cache gives null rather than "0Byte", and ShowCacheSizeAction passes that null
        // straight to the subtitle.
        if (cacheSize == 0) {
            return null;
        }
        // Each step divides by 1024 and stops at the first unit whose quotient is at least 1. For
        // example, 1536 bytes gives 1.5 here and about 0.0015 at the next step, so the result is
        // "1.50KB". The decimal mark follows the default locale.
        float tempSize = cacheSize / 1024F;
        if (tempSize < 1) {
            return String.format(Locale.getDefault(), "%1$dByte", cacheSize);
        }
        float newTempSize = tempSize / 1024F;
        if (newTempSize < 1) {
            return String.format(Locale.getDefault(), "%1$.2fKB", tempSize);
        }
        tempSize = newTempSize;
        newTempSize = tempSize / 1024F;
        if (newTempSize < 1) {
            return String.format(Locale.getDefault(), "%1$.2fMB", tempSize);
        }
        tempSize = newTempSize;
        newTempSize = tempSize / 1024F;
        if (newTempSize < 1) {
            return String.format(Locale.getDefault(), "%1$.2fGB", tempSize);
        } else {
            return String.format(Locale.getDefault(), "%1$.2fTB", newTempSize);
        }
    }
}

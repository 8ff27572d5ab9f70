/*
 * Deletes the app's external and internal cache directories. SettingsActivity runs it on the
 * computation scheduler before CacheClearedAction reacts on the main thread.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.Context;

import com.android.common.util.FileUtils;

import rx.functions.Func1;

final class ClearCacheFunc implements Func1<Context, Void> {
    final SettingsActivity settingsActivity;

    ClearCacheFunc(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    // 删除缓存目录中的文件
    @Override
    public Void call(Context context) {
        // Returns Void, so there is only null to return. The next stage only needs to know that
        // deletion has finished.
        FileUtils.deleteFile(context.getExternalCacheDir());
        FileUtils.deleteFile(context.getCacheDir());
        return null;
    }
}

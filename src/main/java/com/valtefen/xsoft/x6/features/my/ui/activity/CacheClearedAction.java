/*
 * Runs after the cache has been cleared: it shows a short toast on the settings screen and blanks
 * that screen's cache-size row.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.widget.Toast;

import rx.functions.Action1;

final class CacheClearedAction implements Action1<Void> {
    /**
     * Its binding field is read directly in call, so the binding must already exist when the
     * action runs.
     */
    final SettingsActivity settingsActivity;

    CacheClearedAction(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    // 提示已清空，并清除显示的缓存大小
    @Override
    public void call(Void aVoid) {
        settingsActivity.showToast("已清空", Toast.LENGTH_SHORT);
        // An empty string clears the shown size.
        settingsActivity.binding.cleanCacheItem.setSubtitle("");
    }
}

/*
 * Main-thread Rx action that puts CacheSizeFunc's label, or its null for an empty cache, on the
 * settings clean-cache row.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import rx.functions.Action1;

final class ShowCacheSizeAction implements Action1<String> {
    final SettingsActivity settingsActivity;

    ShowCacheSizeAction(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    // 显示缓存大小
    @Override
    public void call(String size) {
        // Reads the package-private binding of SettingsActivity.
        settingsActivity.binding.cleanCacheItem.setSubtitle(size);
    }
}

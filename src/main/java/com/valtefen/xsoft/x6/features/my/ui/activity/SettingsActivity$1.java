package com.valtefen.xsoft.x6.features.my.ui.activity;

import d.d.c_2;

final class SettingsActivity$1 implements c_2<String> {
    final SettingsActivity settingsActivity;

    SettingsActivity$1(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    // 显示缓存大小
    @Override
    public void call(String size) {
        // Writes the given size text to the clean-cache row.
        settingsActivity.binding.cleanCacheItem.setValue(size);
    }
}

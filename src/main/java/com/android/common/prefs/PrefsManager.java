/*
 * Wraps a SharedPreferences object handed in through the protected constructor, and each
 * construction overwrites the static instance. Every put goes through commit, which writes
 * synchronously and returns whether the write was persisted. Reads return the given default, or
 * null or 0, when a key is absent. Login state lives under one key, and logging out clears the
 * whole preferences file.
 */
package com.android.common.prefs;

import android.content.SharedPreferences;

/**
 * //配置文件管理器，基于 SharedPreferences。
 */
public class PrefsManager {
    private static final String KEY_LOGIN_STATE = "login_state";//是否登录

    private static PrefsManager instance;
    protected SharedPreferences preferences;

    @SuppressWarnings("UnusedDeclaration")
    private static PrefsManager getInstance() {
        return instance;
    }

    protected PrefsManager(SharedPreferences prefs) {
        this.preferences = prefs;
        instance = this;
    }

    public final boolean putStringAlt(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * On logout, false is first committed and then clear().apply() removes every key, that one
     * included, so isLoggedIn falls back to its default false. synchronized orders calls to this
     * method only, not other writes.
     */
    public final synchronized void setLoggedIn(boolean isLoggedIn) {
        putBoolean(KEY_LOGIN_STATE, isLoggedIn);
        if (!isLoggedIn) {
            //登出时清空配置文件
            preferences.edit().clear().apply();
        }
    }

    /**
     * Returns null when the key is absent, as getStringOrNull also does.
     */
    public final String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean isLoggedIn() {
        return getBoolean(KEY_LOGIN_STATE, false);
    }

    private boolean putInt(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public final boolean putLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public final boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public final boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public final String getStringOrNull(String key) {
        return preferences.getString(key, null);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    private int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public final long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}

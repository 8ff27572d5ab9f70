package com.valtefen.xsoft.x6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.common.prefs.PrefsManager;
import com.valtefen.xsoft.x6.entity.contacts.Business;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's settings, kept in one SharedPreferences file: the login user id, the selected
 * business, the device id, cookies, the notification switches and the login flags.
 */
public final class UserPreferences extends PrefsManager {
    private static final String PREFS_NAME = "user_preferences";
    private static final String KEY_BUSINESS_ID = "businessId";
    private static final String KEY_BUSINESS_NAME = "businessName";
    private static final String KEY_BUSINESS_LOADED = "businessLoaded";
    private static final String KEY_AUTO_LOGIN = "autoLogin";

    /**
     * Set by init; null before it.
     */
    public static UserPreferences instance;

    private final CopyOnWriteArrayList<BusinessChangeListener> businessListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UserPreferences(Context context) {
        super(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized void init(Context context) {
        instance = new UserPreferences(context.getApplicationContext());
    }

    public boolean isAutoLogin() {
        return getBoolean(KEY_AUTO_LOGIN, true);
    }

    public void setAutoLogin(boolean autoLogin) {
        putBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    public void setBusinessLoaded(boolean loaded) {
        putBoolean(KEY_BUSINESS_LOADED, loaded);
    }

    /**
     * Stores the business id and name; a null business stores id 0 and no name.
     */
    public void setBusiness(Business business) {
        putString(KEY_BUSINESS_NAME, business == null ? null : business.getName());
        setBusinessId(business == null ? 0L : business.getId());
    }

    /**
     * Listeners hear of the new id only when it differs from the stored one, on the main thread.
     */
    public void setBusinessId(long businessId) {
        long oldBusinessId = getLong(KEY_BUSINESS_ID);
        putLong(KEY_BUSINESS_ID, businessId);
        if (oldBusinessId != businessId) {
            notifyBusinessChanged(businessId);
        }
    }

    public void addBusinessChangeListener(BusinessChangeListener listener) {
        businessListeners.addIfAbsent(listener);
    }

    public void removeBusinessChangeListener(BusinessChangeListener listener) {
        businessListeners.remove(listener);
    }

    private void notifyBusinessChanged(final long businessId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (BusinessChangeListener listener : businessListeners) {
                listener.onBusinessChanged(businessId);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyBusinessChanged(businessId);
                }
            });
        }
    }
}

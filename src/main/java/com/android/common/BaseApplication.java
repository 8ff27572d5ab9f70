/*
 * Keeps a process-wide static reference to the running Application, set in onCreate, so
 * getInstance returns null until the framework has created the application.
 */
package com.android.common;

import android.app.Application;

public class BaseApplication extends Application {
    protected static BaseApplication instance;

    private boolean ready = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private boolean isReady() {
        return ready;
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }
}

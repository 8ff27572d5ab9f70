package com.valtefen.xsoft.x6;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application of every test (robolectric.properties). On a device each application has a
 * process of its own, whose statics start empty; Robolectric makes one application per test in
 * one process, so the process state the app keeps in statics starts afresh here: the session
 * flags, the chat notifier, which then starts the chat client for this application, and the file
 * provider's roots, which it keeps from the files dirs of the first application that used it.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        setReady(false);
        setFormalLogin(false);
        ChatNotifier.instance = null;
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

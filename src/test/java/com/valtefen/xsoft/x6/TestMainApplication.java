package com.valtefen.xsoft.x6;

/**
 * The application of every test (robolectric.properties). On a device each application has a
 * process of its own, whose statics start empty; Robolectric makes one application per test in
 * one process, so the process state the app keeps in statics starts afresh here: the session
 * flags, and the chat notifier, which then starts the chat client for this application.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        setReady(false);
        setFormalLogin(false);
        ChatNotifier.instance = null;
        super.onCreate();
    }
}

package com.valtefen.xsoft.x6;

/**
 * The application of every test (robolectric.properties). On a device each application has a
 * process of its own, whose statics start empty; Robolectric makes one application per test in
 * one process, so what the app starts once per process is let start again here: the chat
 * notifier, which starts the chat client for this application.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        ChatNotifier.instance = null;
        super.onCreate();
    }
}

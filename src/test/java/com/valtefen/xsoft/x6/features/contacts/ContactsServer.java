package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * Test support for the contacts tests: the local server on the port of the app's base-URL setting,
 * a seeded user logged in as the app's login does, and waiting on the main looper.
 */
final class ContactsServer {
    private ContactsServer() {
    }

    static User start(String phone) throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", "a123456");
        params.put("device", "robolectric");
        User user = ApiManager.getApi().login(params).toBlocking().first().getData();
        MainApplication.login(user);
        return user;
    }

    static void stop() {
        LocalServer.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}

package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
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
 * Test support for the dynamics tests: the local server on the port of the app's base-URL
 * setting, a password login that stores the user as the app's login does, and waiting on the main
 * looper.
 */
final class DynamicServer {
    private DynamicServer() {
    }

    static void start() throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    static void stop() {
        LocalServer.stop();
    }

    /** Logs the seeded user of this phone in (password a123456) and stores it as the current user. */
    static User login(String phone) {
        final User[] result = new User[1];
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", "a123456");
        params.put("device", "robolectric");
        params.put("os", "Android 15");
        ApiManager.getApi().login(params).subscribe(new HttpSubscriber<User>() {
            @Override
            public void onResult(User user, String msg) {
                result[0] = user;
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted, int status) {
                throw new AssertionError(msg);
            }
        });
        MainApplication.login(result[0]);
        return result[0];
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

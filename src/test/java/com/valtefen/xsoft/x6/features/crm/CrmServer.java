package com.valtefen.xsoft.x6.features.crm;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmItemsPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmItemsView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * Test support for the CRM tests: the local server on the port of the app's base-URL setting, a
 * password login stored as the app's login does, the user's CRM permissions loaded as the CRM tab
 * loads them, and waiting on the main looper.
 */
final class CrmServer {
    private CrmServer() {
    }

    static void start() throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    static void stop() {
        LocalServer.stop();
    }

    /** Logs the seeded user of this phone in (password a123456) and loads its CRM permissions. */
    static User login(String phone) throws Exception {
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
        UserPreferences.instance.putLong("businessId", 1);

        final boolean[] loaded = new boolean[1];
        new CrmItemsPresenter(RuntimeEnvironment.getApplication(), new CrmItemsView() {
            @Override
            public void showError(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void showCrmItems(ArrayList<CrmItem> data) {
                loaded[0] = true;
            }

            @Override
            public void onLoadingChanged(boolean active) {
            }
        }).loadPermissions();
        waitUntil(() -> loaded[0]);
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

package com.valtefen.xsoft.x6.features.crm;

import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmItemsPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmItemsView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Test support for the CRM tests: {@link TestServer}, and a login that also loads the user's CRM
 * permissions, as the CRM page does.
 */
final class CrmServer {
    private CrmServer() {
    }

    static void start() throws IOException {
        TestServer.start();
    }

    static void stop() {
        TestServer.stop();
    }

    /** Logs the seeded user of this phone in (password a123456) and loads its CRM permissions. */
    static User login(String phone) throws Exception {
        User user = TestServer.login(phone);
        UserPreferences.instance.putLong("businessId", 1);
        UserPreferences.instance.setLoggedIn(true);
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
        return user;
    }

    /** A rule that starts the server before each test with this phone's user logged in, and stops it after. */
    static ExternalResource loggedIn(final String phone) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                start();
                login(phone);
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestServer.waitUntil(condition);
    }
}

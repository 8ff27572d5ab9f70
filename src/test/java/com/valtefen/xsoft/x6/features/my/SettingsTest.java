/*
 * Checks the settings screen and the account security screen it leads to. Setup starts and logs in
 * to the test server, clears the ready flag, and binds the settings screen through its base layout
 * wrapper. One test clicks each row and reads the activity class it starts. The other logs out,
 * then waits for the ready flag to return and for a launcher intent to be started.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.binding.AccountSecurityBinding;
import com.valtefen.xsoft.x6.binding.ActivitySettingsBinding;
import com.valtefen.xsoft.x6.features.my.ui.activity.AboutActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.AccountProtectedActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.AccountSecurityActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingNotificationActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingPwdActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings: their rows and those of account security open their screens, and logging out
 * ends the session on the server and brings the launcher back for a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity activity;
    private ActivitySettingsBinding binding;

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Cleared so the logout test can wait for it to turn true again.
        MainApplication.setReady(false);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        binding = DataBindingUtil.getBinding(content(activity));
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * The screen's layout is the first child of the base layout wrapper, which is where its data
     * binding is attached.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(com.android.common.R.id.abc_base_layout)).getChildAt(0);
    }

    private static String opened(Activity activity, View row) {
        // The click only records the start, so the next started intent of that activity names the
        // screen that opened.
        row.performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(SettingNotificationActivity.class.getName(), opened(activity, binding.notificationItem.getRoot()));
        assertEquals(AboutActivity.class.getName(), opened(activity, binding.aboutItem.getRoot()));
        assertEquals(AccountSecurityActivity.class.getName(), opened(activity, binding.accountSecurityItem.getRoot()));

        // Built directly without the recorded intent, then bound the same way as the settings
        // screen.
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        AccountSecurityBinding securityBinding = DataBindingUtil.getBinding(content(security));
        // Each screen is titled with its name, not the app's.
        assertEquals("设置", activity.getTitle().toString());
        assertEquals("账号与安全", security.getTitle().toString());
        assertEquals(AccountProtectedActivity.class.getName(), opened(security, securityBinding.accountProtectedItem.getRoot()));
        assertEquals(SettingPwdActivity.class.getName(), opened(security, securityBinding.editPasswordItem.getRoot()));
    }

    @Test
    public void logout() throws Exception {
        // Found by its visible text rather than by an id.
        TestServer.withText(binding.getRoot(), "退出登录").performClick();

        // The ready flag cleared in setup turns true once logout completes; after that, the
        // application's next started activity must carry the main action.
        TestServer.waitUntil(MainApplication::isReady);
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
    }
}

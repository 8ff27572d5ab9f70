package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.binding.ActivitySettingsBinding;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging out from the settings: the server ends the session and the application is marked for a
 * new login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void logout() throws Exception {
        MainApplication.setReady(false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(com.android.common.R.id.abc_base_layout);
        ActivitySettingsBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));

        binding.settingsButton.performClick();

        TestServer.waitUntil(MainApplication::isReady);
    }
}

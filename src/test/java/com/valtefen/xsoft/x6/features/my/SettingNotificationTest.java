/*
 * Opens the notification settings screen with preferences initialised on the test application,
 * turns receiving off with one click, and checks the stored flag and the hidden rows; no server is
 * involved.
 */
package com.valtefen.xsoft.x6.features.my;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.ActivitySettingNotificationBinding;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Notification settings: turning receiving off is stored and hides the rows that depend on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationTest {

    @Test
    public void receivingOffIsStoredAndHidesTheDetailRows() {
        // Initialised before the activity, so the screen reads and writes a real preferences
        // store.
        UserPreferences.init(RuntimeEnvironment.getApplication());
        SettingNotificationActivity activity = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(com.android.common.R.id.abc_base_layout);
        ActivitySettingNotificationBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));

        // A single click flips receiving from its default on to off.
        binding.switchReceive.switchView.performClick();

        // The default of true makes this assert fail if the key was never written.
        assertFalse(UserPreferences.instance.getBoolean("isNotification", true));
        // Both the sound row and the hint depend on receiving, so both must be gone once it is
        // off.
        assertEquals(View.GONE, binding.switchSound.getRoot().getVisibility());
        assertEquals(View.GONE, binding.tvHint.getVisibility());
    }
}

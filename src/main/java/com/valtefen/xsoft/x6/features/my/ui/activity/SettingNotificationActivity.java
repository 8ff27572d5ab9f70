/*
 * Notification settings screen. Four switches mirror boolean keys in UserPreferences.instance,
 * each defaulting to true. Every toggle writes its key at once; there is no save step. The receive
 * switch also shows or hides the other three switches and the hint.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.ActivitySettingNotificationBinding;
import com.android.common.activity.AppBaseActivity;

/**
 * 通知设置
 */
public class SettingNotificationActivity extends AppBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivitySettingNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        binding = (ActivitySettingNotificationBinding) inflateBinding(R.layout.activity_setting_notification);

        UserPreferences preferences = UserPreferences.instance;
        // A true default means all four switches start on when a key was never written.
        boolean isNotification = preferences.getBoolean("isNotification", true);
        // Values are set before the listeners below are attached, so these initial setChecked
        // calls cannot reach onCheckedChanged.
        binding.switchReceive.setChecked(isNotification);
        binding.switchDetail.setChecked(preferences.getBoolean("isShowNotificationDetail", true));
        binding.switchSound.setChecked(preferences.getBoolean("isSound", true));
        binding.switchVibrate.setChecked(preferences.getBoolean("vibrate", true));

        // Listeners go on each row's inner switchView, and onCheckedChanged tells the rows apart
        // by comparing against those same instances.
        binding.switchReceive.switchView.setOnCheckedChangeListener(this);
        binding.switchDetail.switchView.setOnCheckedChangeListener(this);
        binding.switchSound.switchView.setOnCheckedChangeListener(this);
        binding.switchVibrate.switchView.setOnCheckedChangeListener(this);

        // Matches the detail rows to the stored receive flag when the screen opens.
        setDetailVisibility(isNotification);
    }

    /**
     * Rereads the four preferences and registers the listeners again, just as onCreate does.
     */
    private void hideEmpty() {
        UserPreferences preferences = UserPreferences.instance;
        boolean isNotification = preferences.getBoolean("isNotification", true);
        binding.switchReceive.setChecked(isNotification);
        binding.switchDetail.setChecked(preferences.getBoolean("isShowNotificationDetail", true));
        binding.switchSound.setChecked(preferences.getBoolean("isSound", true));
        binding.switchVibrate.setChecked(preferences.getBoolean("vibrate", true));

        binding.switchReceive.switchView.setOnCheckedChangeListener(this);
        binding.switchDetail.switchView.setOnCheckedChangeListener(this);
        binding.switchSound.switchView.setOnCheckedChangeListener(this);
        binding.switchVibrate.switchView.setOnCheckedChangeListener(this);

        setDetailVisibility(isNotification);
    }

    private void setDetailVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        // GONE removes the rows from the layout instead of leaving blank space; the hint follows
        // the same visibility.
        binding.switchDetail.getRoot().setVisibility(visibility);
        binding.switchSound.getRoot().setVisibility(visibility);
        binding.switchVibrate.getRoot().setVisibility(visibility);
        binding.tvHint.setVisibility(visibility);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferences preferences = UserPreferences.instance;
        // Match on the inner switchView, since that is where the listener was registered.
        if (buttonView == binding.switchReceive.switchView) {
            // Turning receiving off only hides the other rows. Their stored values stay as they
            // were and come back when it is switched on again.
            preferences.putBoolean("isNotification", isChecked);
            setDetailVisibility(isChecked);
        } else if (buttonView == binding.switchDetail.switchView) {
            preferences.putBoolean("isShowNotificationDetail", isChecked);
        } else if (buttonView == binding.switchSound.switchView) {
            preferences.putBoolean("isSound", isChecked);
        } else if (buttonView == binding.switchVibrate.switchView) {
            preferences.putBoolean("vibrate", isChecked);
        }
    }
}

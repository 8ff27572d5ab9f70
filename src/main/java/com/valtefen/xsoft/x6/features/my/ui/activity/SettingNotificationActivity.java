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
        // Every switch defaults to on when its key was never stored.
        boolean isNotification = preferences.getBoolean("isNotification", true);
        binding.switchReceive.setChecked(isNotification);
        binding.switchDetail.setChecked(preferences.getBoolean("isShowNotificationDetail", true));
        binding.switchSound.setChecked(preferences.getBoolean("isSound", true));
        binding.switchVibrate.setChecked(preferences.getBoolean("vibrate", true));

        // Listeners are attached only after the initial states are set, so loading does not write
        // back to preferences.
        binding.switchReceive.switchButton.setOnCheckedChangeListener(this);
        binding.switchDetail.switchButton.setOnCheckedChangeListener(this);
        binding.switchSound.switchButton.setOnCheckedChangeListener(this);
        binding.switchVibrate.switchButton.setOnCheckedChangeListener(this);

        // Detail, sound, vibrate and the hint show only while receiving is on.
        setDetailVisibility(isNotification);
    }

    private void hideEmpty() {
        UserPreferences preferences = UserPreferences.instance;
        boolean isNotification = preferences.getBoolean("isNotification", true);
        binding.switchReceive.setChecked(isNotification);
        binding.switchDetail.setChecked(preferences.getBoolean("isShowNotificationDetail", true));
        binding.switchSound.setChecked(preferences.getBoolean("isSound", true));
        binding.switchVibrate.setChecked(preferences.getBoolean("vibrate", true));

        binding.switchReceive.switchButton.setOnCheckedChangeListener(this);
        binding.switchDetail.switchButton.setOnCheckedChangeListener(this);
        binding.switchSound.switchButton.setOnCheckedChangeListener(this);
        binding.switchVibrate.switchButton.setOnCheckedChangeListener(this);

        setDetailVisibility(isNotification);
    }

    private void setDetailVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden rows take no space.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        binding.switchDetail.itemLayout.setVisibility(visibility);
        binding.switchSound.itemLayout.setVisibility(visibility);
        binding.switchVibrate.itemLayout.setVisibility(visibility);
        binding.tvHint.setVisibility(visibility);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferences preferences = UserPreferences.instance;
        // Match on the inner switchButton, since that is where the listener was registered.
        if (buttonView == binding.switchReceive.switchButton) {
            preferences.putBoolean("isNotification", isChecked);
            // Turning receiving off only hides the other rows; their stored values stay as they
            // are.
            setDetailVisibility(isChecked);
        } else if (buttonView == binding.switchDetail.switchButton) {
            preferences.putBoolean("isShowNotificationDetail", isChecked);
        } else if (buttonView == binding.switchSound.switchButton) {
            preferences.putBoolean("isSound", isChecked);
        } else if (buttonView == binding.switchVibrate.switchButton) {
            preferences.putBoolean("vibrate", isChecked);
        }
    }
}

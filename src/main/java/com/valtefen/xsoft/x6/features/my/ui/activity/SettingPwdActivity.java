/*
 * Two-step password change hosted in a shared fragment container. The old-password fragment is
 * shown first. When it reports success through OldPasswordListener, the reset fragment is shown in
 * its place.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.my.ui.account.OldPasswordFragment;
import com.valtefen.xsoft.x6.features.my.ui.account.ResetPasswordFragment;
import com.android.common.activity.BaseActivity;

/**
 * 安全设置
 */
public class SettingPwdActivity extends BaseActivity implements OldPasswordFragment.OldPasswordListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        setContentView(R.layout.activity_common_fragment);

        /**
         * 添加第一步：验证旧密码
         */
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the fragments already present are kept
            // instead of adding another verify step.
            showFragment(new OldPasswordFragment(), false, "validate");
        }
    }

    /**
     * 添加第二步：设置新密码
     */
    @Override
    public final void onPasswordVerified(String password) {
        // Runs when OldPasswordFragment reports a verified password. The reset step is shown with
        // true as the second argument, unlike the first step's false.
        showFragment(new ResetPasswordFragment(), true, "next");
    }
}

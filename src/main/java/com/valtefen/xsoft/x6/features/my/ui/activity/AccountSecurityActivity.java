/*
 * Shows the account-and-security screen. onCreate inflates the binding and registers the activity
 * as the click listener for its rows. onResume reads the current user from the user DAO each time
 * and sets the protected state from the device lock status. onClick matches the clicked view
 * against each row's root view and opens the protection screen, the password screen, or the phone
 * fragment inside CommonFragmentActivity.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AccountSecurityBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.my.ui.account.MyPhoneFragment;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.activity.AppBaseActivity;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends AppBaseActivity implements ViewClickListener {

    /**
     * Set in onCreate and then read by onResume and onClick, which both run after it.
     */
    private AccountSecurityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackEnabled(true);

        binding = (AccountSecurityBinding) inflateBinding(R.layout.activity_account_security);

        binding.setListener(this);
    }

    /**
     * Runs on every resume, so a lock turned on or off in the protection screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        User user = DaoProvider.getUserDao().loadCurrentUser();
        // Only a lock status of exactly 1 shows as protected; 0 or any other value shows as
        // unprotected.
        binding.setProtectedState(user.getDeviceLockStatus() == 1);
    }

    /**
     * A click on a view that matches none of the three roots does nothing.
     */
    @Override
    public void onClick(View v) {
        // The rows are told apart by their root views.
        if (v == binding.accountProtectedItem.getRoot()) {
            // 账号保护
            startActivity(new Intent(this, AccountProtectedActivity.class));
        } else if (v == binding.editPasswordItem.getRoot()) {
            // 修改密码
            startActivity(new Intent(this, SettingPwdActivity.class));
        } else if (v == binding.changePhoneItem.getRoot()) {
            // 更换手机号
            startActivity(CommonFragmentActivity.createIntent(this, MyPhoneFragment.class));
        }
    }
}

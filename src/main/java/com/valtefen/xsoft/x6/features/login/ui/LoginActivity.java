/*
 * Hosts the login screens: LoginFragment on first creation, and on request the trial login page or
 * the code input page. A verified code shows BusinessChoiceDialog with the user's businesses, and
 * the chosen business leads to MainActivity while this activity finishes. Back first pops the
 * fragment back stack and otherwise leaves the activity and ends the process.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.UserPreferences;
import com.android.common.activity.BaseActivity;

public class LoginActivity extends BaseActivity implements BusinessChoiceDialog.BusinessChoiceListener,
        CodeInputFragment.OnCodeVerifiedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucent(true);

        setContentView(R.layout.activity_common_fragment);
        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // existing fragment.
            replaceFragment(new LoginFragment(), false, "login");
        }

        // A logged-in flag left over from earlier marks the application as not ready while the
        // login screen is shown.
        if (UserPreferences.instance.isLoggedIn()) {
            MainApplication.setReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }

    //================================== 体验登陆 ==================================

    /**
     * 打开体验登陆
     */
    private void openExperienceLogin() {
        ExperienceLoginFragment fragment = ExperienceLoginFragment.newInstance();
        replaceFragment(fragment, true, "experience");
    }

    //================================== 验证码页面 ==================================

    private void openCodeInput(String label) {
        // 260 goes to CodeInputFragment as the registerType, with no email suffix.
        Fragment fragment = CodeInputFragment.newInstance(label, 260, null);
        replaceFragment(fragment, true, "code");
    }

    //================================== ChoiceBusinessDialog的事件回调 ==================================

    @Override
    public final void onBusinessChosen(Business business) {
        // Starts MainActivity and finishes the login activity, so back from the main screen does
        // not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //================================== CodeInputFragment的事件回调 ==================================

    @Override
    public final void onCodeVerified(User user, String phoneNumber) {
        DialogFragment dialog = BusinessChoiceDialog.newInstance(user.getBusinesses());
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialog.show(fragmentManager, "ChoiceBusinessDialog");
    }

    //================================== 重写系统方法 ==================================
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate returns false when there is nothing to pop; only then does back
        // leave, and 500 ms later System.exit(0) ends the whole process.
        final boolean popBackStack = fragmentManager.popBackStackImmediate();
        if (!popBackStack) {
            super.onBackPressed();
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        }
    }
}

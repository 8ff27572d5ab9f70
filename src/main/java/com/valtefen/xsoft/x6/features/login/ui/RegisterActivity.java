/*
 * Runs the login-by-code, registration and phone-change flows as a chain of fragments in one
 * activity, chosen by the "type" extra that the factory methods set. The first page is
 * PhoneRegisterFragment, or OldPasswordFragment for type 259, whose verified password leads on to
 * PhoneRegisterFragment. A submitted phone opens CodeInputFragment, and a verified code opens
 * RegisterPasswordFragment, after which back is ignored.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.ui.account.OldPasswordFragment;
import com.android.common.activity.BaseActivity;

/**
 * 注册过程
 */

public class RegisterActivity extends BaseActivity implements
        CodeInputFragment.OnCodeVerifiedListener, PhoneRegisterFragment.OnPhoneSubmittedListener,
        OldPasswordFragment.OldPasswordListener {

    /**
     * The factories differ only in the "type" extra. The whole extras bundle becomes the
     * arguments of the first page.
     */
    public static Intent newLoginIntent(Context packageContext, String phoneNumber) {
        return createIntent(packageContext, phoneNumber, 257);
    }

    public static Intent newRegisterIntent(Context packageContext, String phoneNumber) {
        return createIntent(packageContext, phoneNumber, 258);
    }

    /** 更换手机号: the account password (OldPasswordFragment) first, then the new phone and its code. */
    public static Intent newChangePhoneIntent(Context packageContext, String phoneNumber) {
        return createIntent(packageContext, phoneNumber, 259);
    }

    /**
     * The phone travels under "data" and the flow under "type"; onCreate hands both to the first
     * fragment as its arguments.
     */
    private static Intent createIntent(Context packageContext, String phoneNumber, int type) {
        Intent intent = new Intent(packageContext, RegisterActivity.class);
        intent.putExtra("data", phoneNumber);
        intent.putExtra("type", type);
        return intent;
    }

    //================================== 重写系统方法 ==================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucent(true);
        setContentView(R.layout.activity_common_fragment);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            // getInt returns 0 when "type" is missing, and 0 picks PhoneRegisterFragment.
            Fragment fragment = extras.getInt("type") == 259 ? new OldPasswordFragment() : new PhoneRegisterFragment();
            fragment.setArguments(extras);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the commit proceed even after state was saved; the
            // first page is tagged "phone".
            transaction.replace(R.id.content, fragment, "phone").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Once the page tagged "password" exists, back does nothing, so the user cannot step back
        // past a verified code.
        Fragment registerPasswordFragment = fragmentManager.findFragmentByTag("password");
        if (registerPasswordFragment == null) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPasswordVerified(String password) {
        // The original phone comes from the launch intent, not from the password page; the
        // verified password is passed on with it.
        replaceFragment(PhoneRegisterFragment.newInstance(getIntent().getStringExtra("data"), password), true, "new phone");
    }

    //================================== PhoneRegisterFragment的事件回调 ==================================

    @Override
    public final void onPhoneSubmitted(String label, int registerType, String emailSuffix) {
        // label, registerType and emailSuffix come straight from the phone page.
        CodeInputFragment fragment = CodeInputFragment.newInstance(label, registerType, emailSuffix);
        replaceFragment(fragment, true, "code");
    }

    //================================== CodeInputFragment的事件回调 ==================================

    @Override
    public final void onCodeVerified(User user, String phoneNumber) {
        Fragment fragment = RegisterPasswordFragment.newInstance(user, phoneNumber);
        // Tagged "password", the tag that onBackPressed looks for to block back; unlike the other
        // pages, it is given false for replaceFragment's flag.
        replaceFragment(fragment, false, "password");
    }

}

/*
 * Walks the change-password screen against a logged-in test server. The old password is checked
 * through the fragment tagged validate, whose success adds the fragment tagged next. In that
 * fragment the new password is entered twice and submitted from the menu. The test ends by logging
 * in with the new password.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.MySettingPwdFragmentBinding;
import com.valtefen.xsoft.x6.binding.OldPasswordFragmentBinding;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password: the old one is verified by the server, then the new one is set and
 * signs in from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordTest {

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
    public void oldPasswordThenNewPassword() throws Exception {
        final SettingPwdActivity activity = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        // The validate fragment is present right after setup, so its binding can be read at once.
        Fragment validate = activity.getSupportFragmentManager().findFragmentByTag("validate");
        OldPasswordFragmentBinding oldBinding = DataBindingUtil.getBinding(validate.getView());

        ((EditText) activity.findViewById(R.id.et_password)).setText("a123456");
        oldBinding.submitButton.performClick();
        // The next fragment is added only after the server accepts the old password.
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("next") != null);

        Fragment next = activity.getSupportFragmentManager().findFragmentByTag("next");
        // The fragment can be found before its view is created, so reading its binding waits for
        // the view.
        TestServer.waitUntil(() -> next.getView() != null);
        MySettingPwdFragmentBinding newBinding = DataBindingUtil.getBinding(next.getView());
        newBinding.passwordItem.input.setText("b654321");
        // Both fields get the same value, so the confirmation matches.
        newBinding.confirmPasswordItem.input.setText("b654321");
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        TestServer.waitUntil(activity::isFinishing);

        // Logging in with the new password is this test's final check.
        TestServer.login("13800000002", "b654321");
    }
}

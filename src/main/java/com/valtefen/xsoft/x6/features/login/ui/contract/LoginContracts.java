/*
 * Groups the login feature's view callbacks as nested interfaces; a screen implements one, and its
 * presenter calls back through it. The two register views differ in what they inherit: the email
 * view extends Clearable and the phone view extends Releasable.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginCallback;
import com.android.common.presenter.Clearable;
import com.android.common.presenter.ProgressView;
import com.android.common.presenter.Releasable;

/**
 * All Contract of login feature
 */

public final class LoginContracts {

    /**
     * Shows an email, alone or with a verification code, and receives the four values of an email
     * registration.
     */
    public interface EmailRegisterView extends Clearable {
        void showEmail(String email);
        void showEmailAndCode(String email, String verify);
        void onEmailRegisterRequest(String email, String verify, String displayName, String password);
    }

    public interface PhoneRegisterView extends Releasable {
        void showPhone(String phone);
        void showPhoneAndCode(String phone, String code);
        void onPhoneRegisterRequest(String phone, String code, String displayName, String password);
    }

    /**
     * Shows a user and messages in four forms, with loading progress from ProgressView.
     */
    public interface UserInfoView extends ProgressView {
        void showUserInfo(User user);
        void showDelayedMessage(String message, int duration);
        void showCodeMessage(int code, String message);
        void showStatusMessage(boolean success, String message);
        void showNotice(String message);
    }

    /**
     * Adds timed, coded and success-or-failure messages to LoginCallback.
     */
    public interface BusinessLoginView extends LoginCallback {
        void showTimedMessage(String message, int duration);
        void showErrorMessage(int code, String message);
        void showResultMessage(boolean success, String message);
    }
}

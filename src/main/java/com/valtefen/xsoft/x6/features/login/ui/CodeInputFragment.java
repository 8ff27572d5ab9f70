/*
 * Lets the user type a verification code for the phone number given in the arguments, then verify
 * or resend it through LoginPresenterContract. The int type from the arguments picks which
 * presenter method each button calls. CodeLengthWatcher gates the next button on the code length.
 * The presenters answer through the UserLoadView and AccountView callbacks: showUser shows a
 * closing dialog, shows a failure toast or starts connectChat on the RegisterPresenter, and
 * onUserLoaded hands the result to the host's OnCodeVerifiedListener. The host must be a
 * BaseActivity, the number survives recreation through saved state, and onDestroy dismisses open
 * dialogs and releases both presenters.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityRegisterInputCodeBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterContract;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterImpl;
import com.valtefen.xsoft.x6.features.login.presenter.RegisterPresenter;
import com.valtefen.xsoft.x6.features.login.presenter.RegisterPresenterImpl;
import com.valtefen.xsoft.x6.features.login.ui.contract.AccountView;
import com.valtefen.xsoft.x6.features.login.ui.contract.UserLoadView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

/**
 * Implements both view contracts so the login and register presenters report to this one screen,
 * and acts as the click listener bound into the layout.
 */
public final class CodeInputFragment extends BaseFragment implements UserLoadView, AccountView, ViewClickListener {

    /**
     * The host activity must implement this. onUserLoaded casts getActivity() to it and passes the
     * loaded user together with the current text of the code field.
     */
    public interface OnCodeVerifiedListener {
        void onCodeVerified(User user, String password);
    }

    /**
     * Package-private so CodeLengthWatcher can reach btnNext. It is created once in onCreateView
     * and kept, so a view re-created from the back stack reuses the same views and the typed code.
     */
    ActivityRegisterInputCodeBinding binding;
    private ProgressDialog progressDialog;
    private String mobileNumber;
    /**
     * Read from the arguments on every create, even after recreation. It selects the presenter
     * calls made by both buttons and how showUser reacts.
     */
    private int type;
    /**
     * Keeps the bundle given to onCreate so onCreateView can prefer a saved number over the one in
     * the arguments.
     */
    private Bundle savedState;
    private LoginPresenterContract loginPresenter;
    private RegisterPresenter registerPresenter;
    /**
     * Holds the most recently shown dialog so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog dialog;

    /**
     * The password is stored as bytes in the platform default charset and rebuilt with new
     * String(bytes) when verifying. A null password stays null through both steps.
     */
    public static CodeInputFragment newInstance(String phone, int type, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", phone);
        bundle.putInt("type", type);
        bundle.putByteArray("password", password != null ? password.getBytes() : null);
        CodeInputFragment fragment = new CodeInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setBackEnabled(true);
        savedState = savedInstanceState;
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates and wires up the layout and presenters; later calls return
        // the existing root.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.activity_register_input_code, container, false);
            binding.setClickListener(this);
            binding.etCode.addTextChangedListener(new CodeLengthWatcher(this));
            loginPresenter = new LoginPresenterImpl(this);
            registerPresenter = new RegisterPresenterImpl(this);
            // After recreation, the number written in onSaveInstanceState is used instead of the
            // argument value.
            if (savedState == null) {
                mobileNumber = getArguments().getString("mobileNumber");
            } else {
                mobileNumber = savedState.getString("mobileNumber");
            }
            binding.setText(mobileNumber);
        }
        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitle(R.string.title_activity_register_input_code);
        // Focus is requested before showKeyboard so the keyboard opens for the code field.
        binding.etCode.requestFocus();
        binding.executePendingBindings();
        ((BaseActivity) getActivity()).showKeyboard();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mobileNumber", mobileNumber);
    }

    private void bindListeners() {
        binding.setClickListener(this);
        binding.etCode.addTextChangedListener(new CodeLengthWatcher(this));
    }

    private void initData() {
        loginPresenter = new LoginPresenterImpl(this);
        registerPresenter = new RegisterPresenterImpl(this);
        if (savedState == null) {
            mobileNumber = getArguments().getString("mobileNumber");
        } else {
            mobileNumber = savedState.getString("mobileNumber");
        }
        binding.setText(mobileNumber);
    }

    private void showChangePhoneDialog() {
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_change_phone)
                .setCancelable(false)
                .setView(R.layout.alert_change_phone_code)
                .setNeutralButton(R.string.ok, null)
                .setOnDismissListener(new FinishOnDismissListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    private void showErrorDialog(String message) {
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_change_phone)
                .setMessage(message)
                .setCancelable(true)
                .setNeutralButton(R.string.ok, null).create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert_message_failed, 0, 0);
        messageView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.paddingTop));
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:// Code verification, verify through presenter.
                {
                    String code = binding.etCode.getText().toString();
                    // Type 259 calls verifyChangePhoneCode with the password decoded from the
                    // arguments. Every other type calls verifyCode with the device UUID and model.
                    if (type == 259) {
                        byte[] bytes = getArguments().getByteArray("password");
                        loginPresenter.verifyChangePhoneCode(mobileNumber, code, bytes != null ? new String(bytes) : null);
                    } else {
                        loginPresenter.verifyCode(mobileNumber, code, AppUtils.getDeviceUuid(getContext()), AppUtils.getDeviceModel());
                    }
                }
                break;

            case R.id.btn_resend_code:// Resend the verification code.
                // Example: type 258 or 260 resends through sendLoginCode, 259 through
                // sendChangePhoneCode, and any other value, such as 257, through sendCode with the
                // device UUID.
                if (type == 259) {
                    this.loginPresenter.sendChangePhoneCode(mobileNumber);
                } else if (type == 258 || type == 260) {
                    this.loginPresenter.sendLoginCode(mobileNumber);
                } else {
                    this.loginPresenter.sendCode(mobileNumber, AppUtils.getDeviceUuid(getContext()));
                }
                break;

            default:
        }
    }

    @Override
    public final void onSuccess() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.toast_code_send_success), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showMessage(String message) {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showToast(String message, int code) {

    }

    @Override
    public final void onLoadingChanged(boolean show) {
        // The progress dialog is created once and reused. Back can cancel it, but a touch outside
        // cannot.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
                progressDialog.setTitle(null);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void showUser(User user) {
        if (getActivity() != null) {
            // For type 259, every call, even with a null user, closes the progress dialog. It then
            // shows a non-cancelable dialog whose dismissal finishes the host activity through
            // FinishOnDismissListener.
            if (type == 259) {
                onLoadingChanged(false);
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.alert_title_change_phone)
                        .setCancelable(false)
                        .setView(R.layout.alert_change_phone_code)
                        .setNeutralButton(R.string.ok, null)
                        .setOnDismissListener(new FinishOnDismissListener(this)).create();
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
            } else if (user == null) {
                onLoadingChanged(false);
                ((BaseActivity) getActivity()).showToast(getString(R.string.verification_failed), Toast.LENGTH_SHORT);
            } else {
                // A non-null user goes to connectChat, and this branch leaves the progress dialog
                // as it is.
                registerPresenter.connectChat(user);
            }
        }
    }

    @Override
    public final void showPhoneNumber(String phone) {
        if (getActivity() != null) {
            dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.alert_title_change_phone)
                    .setMessage(phone)
                    .setCancelable(true)
                    .setNeutralButton(R.string.ok, null).create();
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            // The dialog's message view only exists after show() has built the content, so the
            // icon above the text is added afterwards.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            messageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert_message_failed, 0, 0);
            messageView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.paddingTop));
        }
    }

    @Override
    public final void onUserLoaded(final User user) {
        if (getActivity() != null) {
            // runOnUiThread lets the presenter call this from any thread, while the binding and
            // the activity callback are touched on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    String code = binding.etCode.getText().toString();
                    ((OnCodeVerifiedListener) getActivity()).onCodeVerified(user, code);
                }
            });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            // The dismiss listener is cleared first so dismissing during destroy does not also
            // finish the host activity through FinishOnDismissListener.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        if (loginPresenter != null) {
            // Each presenter is released once and then nulled, and the null checks skip any that
            // were never created.
            loginPresenter.release();
            loginPresenter = null;
        }
        if(registerPresenter != null) {
            registerPresenter.release();
            registerPresenter = null;
        }
        super.onDestroy();
    }

}

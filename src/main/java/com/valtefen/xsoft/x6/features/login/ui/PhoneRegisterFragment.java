/*
 * Collects a phone number and asks LoginPresenterContract to send it a verification code, with the
 * send method chosen by the type in the arguments. PhoneInputWatcher enables the next button once
 * something is typed. Next opens a confirmation dialog that echoes the number, and its OK button,
 * PhoneConfirmListener, checks the number and sends. The presenter reports through MessageView:
 * onSuccess shows a toast and passes the phone, type and argument password to the host's
 * OnPhoneSubmittedListener, while showMessage and onLoadingChanged drive toasts and a progress
 * dialog. The host must be a BaseActivity.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterContract;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterImpl;
import com.valtefen.xsoft.x6.features.login.ui.contract.MessageView;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.ClearEditText;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

public final class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener, MessageView {

    /**
     * The host activity must implement this. onSuccess casts getActivity() to it after the
     * presenter reports a sent code.
     */
    public interface OnPhoneSubmittedListener {
        void onPhoneSubmitted(String phone, int type, String password);
    }

    private View rootView;
    /**
     * phoneInput, nextButton, type and presenter are package-private so PhoneInputWatcher and
     * PhoneConfirmListener can read them.
     */
    ClearEditText phoneInput;
    private TextView agreementView;
    Button nextButton;
    private TextView dialogMobileNumberView;
    private ProgressDialog progressDialog;
    /**
     * Comes from the arguments and is 257 when absent; newInstance always stores 259.
     */
    int type;
    private AlertDialog confirmDialog;
    LoginPresenterContract presenter;

    /**
     * The phone goes under the "data" key. The password is kept as bytes in the platform default
     * charset, and onSuccess decodes it again; null stays null.
     */
    public static PhoneRegisterFragment newInstance(String phone, String password) {
        Bundle args = new Bundle();
        args.putString("data", phone);
        args.putByteArray("password", password != null ? password.getBytes() : null);
        args.putInt("type", 259);

        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setBackEnabled(true);
        // Types 257, 258 and 259 each pick a title, and any other value keeps the current one.
        type = getArguments().getInt("type", 257);
        switch(type) {
            case 257:
                setTitle(R.string.title_activity_register);
                break;
            case 258:
                setTitle(R.string.title_activity_code_login);
                break;
            case 259:
                setTitle(R.string.input_new_phone);
                break;
            default:
                break;
        }
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root and its views are built once, and later calls return the same root so the typed
        // number is kept.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.activity_register, container, false);
            this.phoneInput = (ClearEditText) rootView.findViewById(R.id.et_mobile_number);
            this.agreementView = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
            this.nextButton = (Button) rootView.findViewById(R.id.btn_next);
            this.nextButton.setOnClickListener(this);
            this.phoneInput.editText.addTextChangedListener(new PhoneInputWatcher(this));
            String phone = getArguments().getString("data");
            // Type 259 shows the passed phone only inside the formatted hint of the agreement view
            // and leaves the input empty. Other types prefill the input and show the privacy
            // policy text, whose links become clickable through LinkMovementMethod.
            if(type == 259) {
                this.agreementView.setHint(getString(R.string.format_new_phone, phone));
            } else {
                this.phoneInput.setText(phone);
                this.agreementView.setText(AppUtils.getPrivacyPolicyText(getContext()));
                this.agreementView.setMovementMethod(new LinkMovementMethod());
            }
            this.phoneInput.requestFocus();
            presenter = new LoginPresenterImpl(this);
        }
        return rootView;
    }

    private void bindViews() {
        phoneInput = (ClearEditText) rootView.findViewById(R.id.et_mobile_number);
        agreementView = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        phoneInput.editText.addTextChangedListener(new PhoneInputWatcher(this));
        String phone = getArguments().getString("data");
        if(type == 259) {
            this.agreementView.setHint(getString(R.string.format_new_phone, phone));
        } else {
            this.phoneInput.setText(phone);
            this.agreementView.setText(AppUtils.getPrivacyPolicyText(getContext()));
            this.agreementView.setMovementMethod(new LinkMovementMethod());
        }
        this.phoneInput.requestFocus();
    }

    private void initPresenter() {
        this.presenter = new LoginPresenterImpl(this);
    }

    /**
     * The dialog is built once and reused. The number view is refreshed on every call, so edits
     * made after a cancel appear the next time. OK sends through PhoneConfirmListener, while
     * Cancel only closes the dialog.
     */
    private void showConfirmDialog() {
        if(confirmDialog == null) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register_send, null);
            confirmDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.title_dialog_register)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new PhoneConfirmListener(this)).setView(root).create();
            confirmDialog.setCanceledOnTouchOutside(false);

            dialogMobileNumberView = (TextView) root.findViewById(R.id.tv_mobile_number);
        }
        confirmDialog.show();
        dialogMobileNumberView.setText(phoneInput.getText());
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Checking and sending are left to the dialog's OK button; this step only hides
                // the keyboard once the dialog is up.
                showConfirmDialog();
                ((BaseActivity) getActivity()).hideKeyboard();
                break;

            default:
                break;
        }
    }

    private void submitPhone() {
        String phone = phoneInput.getText();
        if(TextUtils.isEmpty(phone)) {
            ((BaseActivity) getActivity()).showToast("电话号码不能为空!", Toast.LENGTH_SHORT);
            phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
            return;
        }
        switch(type) {
            case 258:
                presenter.sendLoginCode(phone);
                break;

            case 259:
                presenter.sendChangePhoneCode(phone);
                break;

            default:
                presenter.sendCode(phone, AppUtils.getDeviceUuid(getContext()));
                break;
        }
    }

    @Override
    public final void onSuccess() {
        // Example: with type 259 and a password given to newInstance, the host receives the
        // entered phone, 259 and that password decoded from its bytes.
        if(getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.toast_code_send_success), Toast.LENGTH_SHORT);
            byte[] bytes = getArguments().getByteArray("password");
            ((OnPhoneSubmittedListener) getActivity()).onPhoneSubmitted(phoneInput.getText(), type,
                    bytes != null ? new String(bytes) : null);
        }
    }

    @Override
    public final void showMessage(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onLoadingChanged(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setTitle(null);
                // Unlike the code screen's progress dialog, this one cannot be cancelled with
                // back, so the screen stays blocked until the presenter hides it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("正在发送验证码...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy(); the null check covers a destroy
        // before onCreateView ran.
        if(presenter != null) {
            presenter.release();
        }
    }

}

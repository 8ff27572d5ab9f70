/*
 * Runs the quick trial login by phone number: the user types a phone, confirms it in a dialog that
 * asks the presenter to send a code, then submits the code. The presenter answers through the
 * UserInfoView callbacks, where showCodeMessage or showDelayedMessage record that a code went out
 * and with which status. On login, status 0 sends the code through showEmailAndCode, and any other
 * status through onEmailRegisterRequest together with the device id and model. A user result opens
 * BusinessChoiceDialog, and showStatusMessage(true) opens the trial application web page. The
 * fields codeSent, codeStatus and pendingMessage carry state from sending to logging in, and each
 * new send resets them.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenter;
import com.valtefen.xsoft.x6.features.login.ui.contract.LoginContracts;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;

/**
 * 体验登陆页面.
 */
public final class ExperienceLoginFragment extends BaseFragment implements View.OnClickListener, LoginContracts.UserInfoView {

    /**
     * Created in onCreate as a LoginPresenter, then released and set to null in onDestroy, so no
     * presenter call may follow destruction.
     */
    LoginContracts.EmailRegisterView presenter;

    private View rootView;
    /**
     * Built on the first send and reused; only its positive button and the phone text change on
     * each send.
     */
    private AlertDialog verifyDialog;
    private ProgressDialog progressDialog;

    private Button sendCodeButton, loginButton;
    private EditText phoneInput, codeInput;
    private TextView agreementView, mobileNumberView;
    /**
     * Created on the first showCodeMessage and started again on later ones.
     */
    private CountDownTimer countDownTimer;

    private boolean codeSent = false;    //标记是否发送过验证码
    /**
     * Status of the last showCodeMessage; -1 means none yet. 0 routes login through
     * showEmailAndCode, and any other value through onEmailRegisterRequest.
     */
    private int codeStatus = -1;
    /**
     * Holds the message of a status-0 answer so that login shows it when the user submits the
     * code.
     */
    private String pendingMessage;    //未发送时为空

    public static ExperienceLoginFragment newInstance() {
        return new ExperienceLoginFragment();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the session as a trial rather than a formal login before the presenter is created.
        MainApplication.setFormalLogin(false);
        presenter = new LoginPresenter(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept in the field and returned again when the view is recreated, so
        // typed text stays in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_experience_login, container, false);
        }

        return rootView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_send_code);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        agreementView = (TextView) rootView.findViewById(R.id.tv_service_agreement);

        agreementView.setMovementMethod(new LinkMovementMethod());
        // LinkMovementMethod makes the clickable spans in the white privacy-policy text respond to
        // taps.
        agreementView.setText(AppUtils.buildPrivacyPolicySpan(getContext(), ContextCompat.getColor(getContext(), R.color.white)));

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        TextView titleView = (TextView) rootView.findViewById(R.id.toolbar_title);
        titleView.setText(R.string.fast_experience_login);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow pops the fragment manager's back stack instead of finishing
                // the activity.
                getFragmentManager().popBackStack();
            }
        });

        // Prefills the phone of the stored current user and places the cursor after its last
        // character; an 11-digit phone puts the selection at 11. Without a stored user the field
        // is left untouched, and a null phone leaves it empty with no selection.
        User user = DaoProvider.getUserDao().loadCurrentUser();
        if (user != null) {
            CharSequence text = user.getPhone();
            int selectionLength = text == null ? 0 : text.length();
            phoneInput.setText(user.getPhone());
            phoneInput.requestFocus();
            if (selectionLength > 0) {
                phoneInput.setSelection(selectionLength);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for the activity's window, then closes both dialogs, releases the
        // presenter and cancels the timer so the countdown no longer touches the button.
        Activity activity = getActivity();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

        onLoadingChanged(false);
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //================================== 体验登陆 ==================================

    private void openTrialPage() {
        // The typed phone becomes the tel query parameter of static/H5/trial.html on the H5 base
        // URL.
        String label = phoneInput.getText().toString();
        Intent urlIntent = CustomerWebFragment.urlIntent(getContext(), "申请试用", AppConstants.HttpClients.H5UrlBuilder.newBuilder()
                .addPathSegments("static/H5/trial.html").addQueryParameter("tel", label).build());
        startActivity(urlIntent);
    }

    //================================== 发送验证码 ==================================

    private void showVerifyDialog(final String phone) {
        // The dialog and its phone TextView are built once. The positive button is set again on
        // each call, so its listener sends the phone passed in this time rather than one captured
        // earlier.
        if (verifyDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register_send, null);
            verifyDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.title_dialog_register)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, null)
                    .setView(dialogView)
                    .create();
            verifyDialog.setCanceledOnTouchOutside(false);
            mobileNumberView = (TextView) dialogView.findViewById(R.id.tv_mobile_number);
        }
        String ok = getString(R.string.ok);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.showEmail(phone);
            }
        };
        verifyDialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, listener);
        verifyDialog.show();
        mobileNumberView.setText(phone);
    }

    /**
     * Applies the same checks as the login branch of onClick: a code must have been sent and
     * typed, a pending status-0 message is shown first, and codeStatus picks the presenter call.
     */
    private void login(String mobile) {
        String code = codeInput.getText().toString();
        if (!codeSent) {
            ToastUtil.showToast(getContext(), "请先发送验证码", Toast.LENGTH_LONG);
        } else if (TextHelper.isBlank(code)) {
            ToastUtil.showToast(getContext(), "请输入验证码", Toast.LENGTH_LONG);
        } else {
            if (!TextHelper.isBlank(pendingMessage)) {
                ToastUtil.showToast(getContext(), pendingMessage, Toast.LENGTH_LONG);
            }
            if (codeStatus == 0) {
                presenter.showEmailAndCode(mobile, code);
            } else {
                String uuid = AppUtils.getDeviceUuid(getContext());
                String deviceName = AppUtils.getDeviceModel();
                presenter.onEmailRegisterRequest(mobile, code, uuid, deviceName);
            }
        }
    }

    //================================== 重写系统方法 ==================================

    @Override
    public final void onClick(View v) {
        // Both buttons need a non-blank phone of at least 11 characters; only shorter input is
        // rejected, so 10 characters fail and 12 pass.
        final String mobile = phoneInput.getText().toString();
        if (TextHelper.isBlank(mobile)) {
            ToastUtil.showToast(getContext(), "请输入手机号码", Toast.LENGTH_LONG);
        } else if (mobile.length() < 11) {
            ToastUtil.showToast(getContext(), "手机号码长度为11位", Toast.LENGTH_LONG);
        } else {
            switch (v.getId()) {
                case R.id.btn_send_code:
                    // A new send forgets the previous answer, so login is refused until the
                    // presenter reports the new code.
                    this.codeSent = false;
                    this.codeStatus = -1;
                    this.pendingMessage = null;
                    if (verifyDialog == null) {
                        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register_send, null);
                        verifyDialog = new AlertDialog.Builder(getContext())
                                .setTitle(R.string.title_dialog_register)
                                .setCancelable(true)
                                .setNegativeButton(R.string.cancel, null)
                                .setView(dialogView)
                                .create();
                        verifyDialog.setCanceledOnTouchOutside(false);
                        mobileNumberView = (TextView) dialogView.findViewById(R.id.tv_mobile_number);
                    }
                    String ok = getString(R.string.ok);
                    // The code is only requested once the user confirms the number in the dialog;
                    // cancel sends nothing.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.showEmail(mobile);
                        }
                    };
                    verifyDialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, listener);
                    verifyDialog.show();
                    // Set after show so the TextView displays the current phone, also when the
                    // dialog is reused.
                    mobileNumberView.setText(mobile);
                    break;
                case R.id.btn_login:
                    String code = codeInput.getText().toString();
                    // codeSent becomes true only through showCodeMessage or through
                    // showDelayedMessage with status 0, never through the click itself.
                    if (!codeSent) {
                        ToastUtil.showToast(getContext(), "请先发送验证码", Toast.LENGTH_LONG);
                    } else if (TextHelper.isBlank(code)) {
                        ToastUtil.showToast(getContext(), "请输入验证码", Toast.LENGTH_LONG);
                    } else {
                        if (!TextHelper.isBlank(pendingMessage)) {
                            ToastUtil.showToast(getContext(), pendingMessage, Toast.LENGTH_LONG);
                        }
                        // Status 0 uses the phone-and-code call; any other status registers with
                        // the device uuid and model as well.
                        if (codeStatus == 0) {
                            presenter.showEmailAndCode(mobile, code);
                        } else {
                            String uuid = AppUtils.getDeviceUuid(getContext());
                            String deviceName = AppUtils.getDeviceModel();
                            presenter.onEmailRegisterRequest(mobile, code, uuid, deviceName);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //================================== UserInfoView的事件回调 ==================================

    @Override
    public final void onLoadingChanged(boolean loading) {
        // A callback after the fragment has lost its context does nothing. The waiting dialog can
        // be cancelled with back but not by touching outside it.
        if (getContext() != null) {
            if (loading) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage(getString(R.string.waiting));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                }
                progressDialog.show();
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void showCodeMessage(int status, String message) {
        // Any answer counts as a sent code. Status 0 keeps the message for the moment the user
        // logs in, and any other status shows it now.
        codeSent = true;
        codeStatus = status;
        if (status == 0) {
            pendingMessage = message;
        } else {
            pendingMessage = null;
            ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
        sendCodeButton.setEnabled(false);

        if (countDownTimer == null) {
            // A 60-second countdown ticking each second. The button shows the whole seconds left,
            // so 42500 ms shows 42, and it is re-enabled with its original label when the
            // countdown finishes.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeButton.setText(getString(R.string.format_resend, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.send_verification_code);
                }
            };
        }

        countDownTimer.start();
    }

    @Override
    public final void showDelayedMessage(String message, int status) {
        // Only status 0 counts as a sent code here and keeps the message for login, while the
        // toast shows in every case; codeStatus is left unchanged.
        if (status == 0) {
            codeSent = true;
            pendingMessage = message;
        }
        ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showUserInfo(final User user) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Posted to the activity's UI thread; nothing is shown when the fragment has no
            // activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusinessChoiceDialog dialog = BusinessChoiceDialog.newInstance(user.getBusinesses());
                    dialog.show(getFragmentManager(), "ChoiceBusinessDialog");
                }
            });
        }
    }

    @Override
    public void showNotice(final String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getContext(), message, Toast.LENGTH_LONG);
                }
            });
        }
    }

    @Override
    public void showStatusMessage(boolean success, String message) {
        // On success the trial page opens with the typed phone and the code field is cleared; on
        // failure only the message is shown as a toast.
        if (success) {
            String label = phoneInput.getText().toString();
            Intent urlIntent = CustomerWebFragment.urlIntent(getContext(), "申请试用",
                    AppConstants.HttpClients.H5UrlBuilder.newBuilder().addPathSegments("static/H5/trial.html")
                            .addQueryParameter("tel", label).build());
            startActivity(urlIntent);
            codeInput.setText(null);
        } else {
            ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }
}

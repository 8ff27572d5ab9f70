/*
 * Password login screen that sends the typed phone and password to RegisterPresenter.login. The
 * presenter reports back through this fragment's UserLoadView callbacks: a loaded user leads to a
 * business choice dialog, messages become toasts, and message code 2 also switches to
 * CodeInputFragment. Links open RegisterActivity, or the experience login fragment inside the
 * LoginActivity host. LoginDoneKeyListener and LoginKeyboardListener reach back into the fragment
 * for login() and the binding. The keyboard listener is attached to the view tree only between
 * onResume and onPause.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentLoginBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.RegisterPresenter;
import com.valtefen.xsoft.x6.features.login.presenter.RegisterPresenterImpl;
import com.valtefen.xsoft.x6.features.login.ui.contract.UserLoadView;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.listener.KeyboardChangeListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

public final class LoginFragment extends BaseFragment implements UserLoadView, ViewClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * Package-private because LoginKeyboardListener scrolls binding.scrollView. It is created once
     * and reused when the view is re-created.
     */
    FragmentLoginBinding binding;
    private ProgressDialog progressDialog;
    private RegisterPresenter presenter;
    private KeyboardChangeListener keyboardListener;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, listeners and the presenter are set up only on the first call; later calls
        // return the same root.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
            binding.setListener(this);
            binding.passwordInput.setOnEditorActionListener(new LoginDoneKeyListener(this));
            if (keyboardListener == null) {
                keyboardListener = new LoginKeyboardListener(this, binding.getRoot());
            }
            presenter = new RegisterPresenterImpl(this);
            // If a current user is stored, its phone number prefills the username field and focus
            // moves there.
            User user = DaoProvider.getUserDao().loadCurrentUser();
            if (user != null) {
                binding.setUsername(user.getPhone());
                binding.executePendingBindings();
                binding.usernameInput.requestFocus();
            }
        }
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
        MainApplication.setFormalLogin(true);
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void bindListeners() {
        binding.setListener(this);
        binding.passwordInput.setOnEditorActionListener(new LoginDoneKeyListener(this));
        if (keyboardListener == null) {
            keyboardListener = new LoginKeyboardListener(this, binding.getRoot());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (keyboardListener != null) {
            // Removing the listener first keeps it from being registered twice on the view tree
            // observer.
            binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
            binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    private void initData() {
        presenter = new RegisterPresenterImpl(this);
        User user = DaoProvider.getUserDao().loadCurrentUser();
        if (user != null) {
            binding.setUsername(user.getPhone());
            binding.executePendingBindings();
            binding.usernameInput.requestFocus();
        }
    }

    /**
     * Called by the login button and by LoginDoneKeyListener on the Done key. Fields are checked
     * in order and only the first empty one shakes: with both empty, only the username field
     * shakes and no request is sent.
     */
    final void login() {
        String username = binding.usernameInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        if(username.isEmpty()) {
            binding.usernameInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
        } else if(password.isEmpty()) {
            binding.passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
        } else {
            // Sends the credentials with the device UUID and model, then hides the keyboard. The
            // result arrives through the UserLoadView callbacks.
            presenter.login(username, password, AppUtils.getDeviceUuid(getContext()), AppUtils.getDeviceModel());
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    private void navigateToMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login: // Login.
                login();
                break;

            case R.id.tv_register: // Register.
                // Both links open RegisterActivity and pass whatever is typed in the username
                // field, which may be empty.
                Intent intent = RegisterActivity.newLoginIntent(getContext(), binding.usernameInput.getText().toString());
                startActivity(intent);
                break;

            case R.id.tv_code_login: // Jump to the code login page.
                intent = RegisterActivity.newRegisterIntent(getContext(), binding.usernameInput.getText().toString());
                startActivity(intent);
                break;

            case R.id.btn_experience_login:// Jump to the experience login page.
                ((LoginActivity) getActivity()).showFragment(ExperienceLoginFragment.newInstance(), true, "experience");
                break;

            default:
        }
    }

    @Override
    public final void onUserLoaded(final User user) {
        if (getActivity() != null) {
            // Runs on the main thread so the presenter may call from any thread, then offers the
            // user's businesses in a BusinessChoiceDialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    BusinessChoiceDialog dialog = BusinessChoiceDialog.newInstance(user.getBusinesses());
                    dialog.show(getFragmentManager(), "ChoiceBusinessDialog");
                }
            });
        }
    }

    @Override // Display a message.
    public final void showToast(final String message, final int code) {
        if (getContext() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    binding.passwordInput.requestFocus();
                    // Code 2 also opens CodeInputFragment for the typed username with type 260 and
                    // no password. There, next calls verifyCode and resend calls sendLoginCode.
                    // The toast is shown for every code.
                    if (code == 2) {
                        ((LoginActivity) getActivity()).showFragment(CodeInputFragment.newInstance(binding.usernameInput.getText().toString(),
                                260, null), true, "code");
                    }
                    ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public final void onLoadingChanged(boolean show) {
        // The progress dialog is built once and reused. Back can cancel it, but outside touches
        // cannot.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在登录...");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with onResume so the layout listener does not stay on the observer while the
        // fragment is paused.
        if (keyboardListener != null) {
            binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
    }

    @Override
    public final void onDestroy() {
        // Make sure the progress dialog dismissed.
        onLoadingChanged(false);
        // The presenter is released before its reference is dropped; the null check covers a
        // destroy that happens before onCreateView ran.
        if(presenter != null) {
            presenter.release();
        }
        presenter = null;
        progressDialog = null;
        super.onDestroy();
    }

}

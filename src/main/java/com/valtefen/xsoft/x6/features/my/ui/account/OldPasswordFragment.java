/*
 * Asks the user for the current password and checks it with the server before the host activity
 * may go on. Typing enables the submit button. A click sends the text through ApiManager as a
 * one-entry map, shows a waiting dialog through ShowProgressAction while the request runs, and
 * hands the response to VerifyCallback. On success the host activity, which must implement
 * OldPasswordListener, receives the password; otherwise an alert shows the server message. Only
 * the newest request stays subscribed, and destroying the fragment cancels it and closes both
 * dialogs.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.OldPasswordFragmentBinding;
import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

public final class OldPasswordFragment extends BaseFragment implements ViewClickListener {

    private OldPasswordFragmentBinding binding;
    /**
     * Newest validation request; it is unsubscribed before each new submit and in onDestroy, so an
     * older response cannot reach VerifyCallback later.
     */
    private Subscription subscription;
    private ProgressDialog progressDialog;
    /**
     * Last error dialog shown, kept so onDestroy can dismiss it.
     */
    AlertDialog alertDialog;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding survives view recreation, so inflation and the text watcher are set up only
        // once and no second watcher is added.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_old_password, container, false);
            binding.setListener(this);
            binding.passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public final void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Submit is enabled only while the field holds at least one character;
                    // deleting the last character disables it again.
                    binding.submitButton.setEnabled(s.length() > 0);
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitle((CharSequence) "验证原密码");
        ((BaseActivity) getActivity()).showSoftInput();
    }

    @Override
    public final void onClick(View v) {
        String oldPassword = binding.passwordEdit.getText().toString();
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(oldPassword)) {
            ((BaseActivity) getActivity()).showToast("请输入原密码", Toast.LENGTH_SHORT);
        } else {
            validateOldPassword2(oldPassword);
        }
    }

    /**
     * 显示密码验证错误
     */
    void showVerificationError(String msg) {
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.alert_title_verification_results)
                .setMessage(msg)
                .setNeutralButton(R.string.ok, null)
                .show();

        // The message view is looked up after show(), once the dialog content exists, and gets the
        // failure icon drawn above its text.
        TextView tvMessage = (TextView) alertDialog.findViewById(android.R.id.message);
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert_message_failed, 0, 0);
    }

    /**
     * 提交原密码验证
     *
     * @param oldPassword 原密码
     */
    private void validateOldPassword2(String oldPassword) {
        Map<String, Object> args = new HashMap<>(1);
        args.put("pwd", oldPassword);

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The request itself runs on the io scheduler. The later subscribeOn on the main thread
        // governs doOnSubscribe, so the progress dialog is shown on the UI thread, where results
        // are also delivered.
        rx.Observable observable = ApiManager.getApi().validateOldPassword(args)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new ShowProgressAction(this))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        subscription = observable.subscribe(new VerifyCallback(this, oldPassword));
    }

    /**
     * 显示或隐藏 ProgressDialog
     *
     * @param show true 显示, false 隐藏
     */
    void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                // Back can cancel the dialog, but a touch outside it cannot.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }

            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((BaseActivity) getActivity()).hideSoftInput();
    }

    @Override
    public final void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Closes the waiting dialog if a request was still pending.
        showProgress(false);
        super.onDestroy();
    }

    /**
     * 原密码验证结果监听器
     */
    public interface OldPasswordListener {

        /**
         * 原密码验证成功
         *
         * @param oldPassword 原密码
         */
        void onPasswordVerified(String oldPassword);
    }
}

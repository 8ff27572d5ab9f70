/*
 * Collects a new password twice and, from the menu's OK item, checks it and sends it to the
 * server. submit validates the two fields, and only when both are non-empty and equal does
 * setPassword start the request, with a waiting dialog up until the reply. The subscription and
 * the dialog are shared between setPassword and onDestroy, which cancels any request still running
 * and hides the dialog. On success the host activity is closed.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.MySettingPwdFragmentBinding;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码第二步：输入两次新密码并提交
 */
public final class ResetPasswordFragment extends BaseFragment {

    /**
     * Kept once created; later onCreateView calls return the same root.
     */
    private MySettingPwdFragmentBinding binding;
    /**
     * The latest request, running or finished; unsubscribing one that has already finished does
     * nothing.
     */
    private Subscription subscription;
    private WaitingDialog waitingDialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the OK item from menu_ok is never added.
        setHasOptionsMenu(true);
        // Built in onCreate, so it exists before any submit and onDestroy can always call it.
        waitingDialog = new WaitingDialog(getContext());
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is kept across view re-creation, like the first step's.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_setting_pwd, container, false);
            // Both fields mask their text as passwords.
            binding.passwordItem.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.confirmPasswordItem.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            // The account whose password is being set.
            User user = DaoProvider.getUserDao().loadCurrentUser();
            binding.setPassword(user.getPhone());
        }

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cast picks the CharSequence overload of setTitle over the resource-id one.
        setTitle((CharSequence) "设置新密码");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ok, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the default handling.
        if (item.getItemId() == R.id.menu_ok) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, shaking only the field at fault.
     */
    private void submit() {
        String newPassword = binding.passwordItem.input.getText().toString();
        String newConfirm = binding.confirmPasswordItem.input.getText().toString();

        // For example, with "abc" and "abd" both fields are non-empty, so the third check fails
        // and only the confirm row shakes.
        if (TextUtils.isEmpty(newPassword)) {
            showError(getString(R.string.password_empty), binding.passwordItem.getRoot());
        } else if (TextUtils.isEmpty(newConfirm)) {
            showError(getString(R.string.confirm_password_empty), binding.confirmPasswordItem.getRoot());
        } else if (!newPassword.equals(newConfirm)) {
            showError(getString(R.string.double_password_match), binding.confirmPasswordItem.getRoot());
        } else {
            setPassword(newPassword);
        }
    }

    private void showError(String message, View field) {
        ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        // Only the given row shakes, not the whole form.
        field.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
    }

    /**
     * 提交新密码
     */
    private void setPassword(String password) {
        // The password is the only value sent, under the key pwd.
        Map<String, Object> args = new HashMap<>(1);
        args.put("pwd", password);

        // Only the latest submit may answer.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Shown before subscribing; both callbacks hide it again.
        waitingDialog.show(true);
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // where views and toasts may be touched.
        subscription = ApiManager.getApi().setPassword(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onResult(User data, String msg) {
                        // getActivity is checked because the reply can arrive after the fragment
                        // has left its activity.
                        waitingDialog.show(false);
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).showToast("密码修改成功", Toast.LENGTH_SHORT);
                            // The toast is shown before finish, so it stays visible after the
                            // screen closes.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onStateChanged(String msg, boolean succeed, int type) {
                        waitingDialog.show(false);
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).showToast(msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        // Cancels a pending request so neither callback runs against a destroyed fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        waitingDialog.show(false);
        super.onDestroy();
    }
}

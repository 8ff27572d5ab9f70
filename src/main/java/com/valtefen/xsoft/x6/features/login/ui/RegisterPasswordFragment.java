/*
 * Second step of registration: a form with username, password and confirmation fields whose
 * entries are checked on the go-in button and handed to a LoginPresenterImpl, which reports back
 * through the RegisterView callbacks. The User parcel comes from the arguments on first creation
 * and from the saved state after recreation, and onSaveInstanceState writes it back under the same
 * "user" key. Each field's clear icon empties that field, and a text watcher plus a focus listener
 * keep a per-field binding variable in step with the field's content. Success, or the menu's jump
 * item, restarts MainActivity as a fresh task and finishes the host activity.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.RegisterPwdBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterContract;
import com.valtefen.xsoft.x6.features.login.presenter.LoginPresenterImpl;
import com.valtefen.xsoft.x6.features.login.ui.contract.RegisterView;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

public final class RegisterPasswordFragment extends BaseFragment implements
        View.OnClickListener, RegisterView {
    /**
     * Bundle given to onCreate, kept so that onCreateView, which runs later, can tell first
     * creation (null) from recreation and read the saved user.
     */
    private Bundle savedState;

    /**
     * Created in onCreateView, then released and set to null in onDestroy; null until the view is
     * first built.
     */
    private LoginPresenterContract presenter;
    /**
     * Created on the first loading=true callback and reused after that; dismissed and dropped in
     * onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * User being registered; if neither source holds one it stays null, and then no field is
     * prefilled and no business dialog is shown.
     */
    private User user;

    /**
     * Inflated once; when onCreateView runs again the existing root is returned and no listeners
     * are attached a second time.
     */
    private RegisterPwdBinding binding;

    /**
     * After each edit, sets binding variable 32 on the field's own included layout to whether the
     * text is non-empty: typing one character sets true, deleting it sets false.
     */
    private static final class ClearButtonTextWatcher extends SimpleTextWatcher {
        ViewDataBinding binding;

        public ClearButtonTextWatcher(ViewDataBinding binding) {
            this.binding = binding;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            binding.setVariable(32, s.length() > 0);
        }
    }

    /**
     * Sets the same variable as the watcher, but true only while the field is focused and holds
     * text, so leaving a filled field sets it false.
     */
    private static final class ClearButtonFocusListener implements View.OnFocusChangeListener{

        ViewDataBinding binding;

        public ClearButtonFocusListener(ViewDataBinding binding) {
            this.binding = binding;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            binding.setVariable(32, hasFocus && (et.length() > 0));
        }
    }

    /**
     * Returns a new instance of this fragment for the given user and
     * extra data.
     */
    public static RegisterPasswordFragment newInstance(User user, String password) {
        // The second string is stored under "data" and read back in onClick as the third argument
        // to presenter.register.
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        args.putString("data", password);

        RegisterPasswordFragment fragment = new RegisterPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterPasswordFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;

        ((BaseActivity) getActivity()).showHomeAsUp(false);

        // Needed for onCreateOptionsMenu to be called, which adds the menu holding the jump item.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Builds only when no binding exists yet.
        if (binding == null) {
            // Inflate the layout for this fragment
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_register_pwd, container, false);

            // Each of the three fields gets a watcher and a focus listener bound to its own
            // included layout, so each field's variable changes independently of the others.
            binding.includePassword.input
                    .addTextChangedListener(new ClearButtonTextWatcher(binding.includePassword));
            binding.includePassword.input
                    .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includePassword));
            binding.includeConfirmPassword.input
                    .addTextChangedListener(new ClearButtonTextWatcher(binding.includeConfirmPassword));
            binding.includeConfirmPassword.input
                    .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includeConfirmPassword));
            binding.includeUsername.input
                    .addTextChangedListener(new ClearButtonTextWatcher(binding.includeUsername));
            binding.includeUsername.input
                    .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includeUsername));
            // set the input type
            binding.includeUsername.input.setInputType(InputType.TYPE_CLASS_TEXT);
            // This fragment handles all four clicks; onClick tells them apart by comparing view
            // references.
            binding.includePassword.icon.setOnClickListener(this);
            binding.includeConfirmPassword.icon.setOnClickListener(this);
            binding.includeUsername.icon.setOnClickListener(this);
            binding.btnGoIn.setOnClickListener(this);

            presenter = new LoginPresenterImpl(this);

            // Arguments are read only on first creation; after recreation the user saved by
            // onSaveInstanceState is used instead.
            if (savedState == null) {
                user = getArguments().getParcelable("user");
            } else {
                user = savedState.getParcelable("user");
            }

            if (user != null) {
                // Falls back to getName when getNameOrNickname is null or empty.
                String username = TextUtils.isEmpty(user.getNameOrNickname()) ?
                        user.getName() :user.getNameOrNickname();

                binding.includeUsername.setText(username);

                // The user's phone value is placed in the layout's password variable.
                binding.setPassword(user.getPhone());


                // Shown only on a first creation. After recreation the fragment manager restores
                // the dialog if it was still open.
                if (savedState == null) {
                    BusinessChoiceDialog.newInstance(user.getBusinesses())
                            .show(getFragmentManager(), "ChoiceBusinessDialog");
                }

                // Applies the pending setText and setPassword to the views now rather than on the
                // next frame.
                binding.executePendingBindings();
            }

            binding.includeUsername.input.requestFocus();
        }

        return binding.getRoot();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("user", user);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private method
    ///////////////////////////////////////////////////////////////////////////
    private void bindListeners() {
        // Attaches the same watchers, focus listeners, input type and click handlers as
        // onCreateView; on inputs that already have them it adds a second text watcher to each,
        // since addTextChangedListener appends, while the focus listener is replaced.
        binding.includePassword.input
                .addTextChangedListener(new ClearButtonTextWatcher(binding.includePassword));
        binding.includePassword.input
                .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includePassword));
        binding.includeConfirmPassword.input
                .addTextChangedListener(new ClearButtonTextWatcher(binding.includeConfirmPassword));
        binding.includeConfirmPassword.input
                .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includeConfirmPassword));
        binding.includeUsername.input
                .addTextChangedListener(new ClearButtonTextWatcher(binding.includeUsername));
        binding.includeUsername.input
                .setOnFocusChangeListener(new ClearButtonFocusListener(binding.includeUsername));
        // set the input type
        binding.includeUsername.input.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.includePassword.icon.setOnClickListener(this);
        binding.includeConfirmPassword.icon.setOnClickListener(this);
        binding.includeUsername.icon.setOnClickListener(this);
        binding.btnGoIn.setOnClickListener(this);
    }

    /**
     * Same data setup as in onCreateView, except that the business dialog is shown whether or not
     * savedState is null; binding must already be inflated.
     */
    private void initData() {
        presenter = new LoginPresenterImpl(this);

        if (savedState == null) {
            user = getArguments().getParcelable("user");
        } else {
            user = savedState.getParcelable("user");
        }

        if (user != null) {
            String username = TextUtils.isEmpty(user.getNameOrNickname()) ?
                    user.getName() :user.getNameOrNickname();

            binding.includeUsername.setText(username);

            binding.setPassword(user.getPhone());


            BusinessChoiceDialog.newInstance(user.getBusinesses())
                    .show(getFragmentManager(), "ChoiceBusinessDialog");

            binding.executePendingBindings();
        }

        binding.includeUsername.input.requestFocus();
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, and finishing
     * the host activity also ends the registration screen.
     */
    private void navigateToMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Options menu
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_setting_password, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_jump:
                // Skips registration and goes straight to the main screen; the call still goes on
                // to super afterwards.
                navigateToMain();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implement the View.OnClickListener interface
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onClick(View v) {
        // Each icon empties its own field; setText(null) leaves the input empty, and the watcher
        // then sets that field's variable to false.
        if (v == binding.includeConfirmPassword.icon) {
            binding.includeConfirmPassword.input.setText(null);
        } else if (v == binding.includePassword.icon) {
            binding.includePassword.input.setText(null);
        } else if (v == binding.includeUsername.icon) {
            binding.includeUsername.input.setText(null);
        } else if (v == binding.btnGoIn) {
            String newPassword = binding.includePassword.input.getText().toString();
            String newConfirm = binding.includeConfirmPassword.input.getText().toString();
            String nickname = binding.includeUsername.input.getText().toString();

            // Checks run in order: empty password, empty confirmation, mismatch. The first failure
            // shows a toast, shakes the related field and returns, so the presenter is called only
            // when both fields are non-empty and equal.
            if (TextUtils.isEmpty(newPassword)) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.password_empty),
                        Toast.LENGTH_SHORT);

                binding.includePassword.getRoot().startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
                return;
            } else if (TextUtils.isEmpty(newConfirm)) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.confirm_password_empty),
                        Toast.LENGTH_SHORT);
                binding.includeConfirmPassword.getRoot().startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
                return;
            }

            // For example "abc" against "abd" passes both empty checks, fails here and shakes the
            // confirmation field.
            if (!newPassword.equals(newConfirm)) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.double_password_match),
                        Toast.LENGTH_SHORT);
                binding.includeConfirmPassword.getRoot().startAnimation(
                        AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
                return;
            }

            // String stored by newInstance under "data"; the nickname is sent with it unchecked
            // and may be empty.
            final Bundle args = getArguments();
            String phoneNumber = args.getString("data");

            // The two entries are equal at this point, so the confirmation serves as the password.
            presenter.register(nickname, newConfirm, phoneNumber);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implement the RegisterView interface
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onRegisterSuccess() {
        // The presenter may answer after the fragment has detached; navigateToMain needs the
        // activity, so navigation is skipped in that case.
        if (getActivity() != null) {
            navigateToMain();
        }
    }

    @Override
    public final void showMessage(String message) {
        // Same guard as onRegisterSuccess: the toast goes through the host activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implement the ProgressView interface
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // Repeated true calls reuse the one dialog instead of stacking new ones; false before any
        // true does nothing.
        if (isLoading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setTitle(null);
                progressDialog.setMessage("请稍后...");
            }

            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Nulling both lets a second onDestroy pass skip them, and dismissing the dialog keeps it
        // from outliving the fragment.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

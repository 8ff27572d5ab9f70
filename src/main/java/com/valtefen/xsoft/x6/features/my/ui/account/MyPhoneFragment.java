/*
 * Reads the current user's phone from the local user store each time it is needed, both for the
 * label and for the intent that starts the change.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.MyPhoneFragmentBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.features.login.ui.RegisterActivity;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

/**
 * 更换手机号: the current phone, and a button to RegisterActivity's change-phone steps. The phone is
 * read again on every resume, so the new one shows once the change is done.
 */
public final class MyPhoneFragment extends BaseFragment implements View.OnClickListener {

    private MyPhoneFragmentBinding binding;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setBackEnabled(true);
        // The back arrow enabled above needs a BaseActivity host; in any other host the cast
        // throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_phone, container, false);
        binding.submitButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on each resume rather than once, so the title is restored whenever this fragment
        // comes back to the front.
        setTitle(R.string.label_change_phone);
        binding.phoneText.setText(getString(R.string.format_new_phone, phone()));
    }

    @Override
    public final void onClick(View v) {
        // The current phone is passed so the change flow starts from the number being replaced.
        startActivity(RegisterActivity.newChangePhoneIntent(getContext(), phone()));
    }

    private static String phone() {
        // Precondition: a current user is stored, since its result is dereferenced at once.
        return DaoProvider.getUserDao().loadCurrentUser().getPhone();
    }
}

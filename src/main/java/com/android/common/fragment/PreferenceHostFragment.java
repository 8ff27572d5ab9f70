/*
 * Hosts platform preference screens and offers helpers that open another fragment. Each helper
 * sends an implicit intent with a fixed action, and puts the target fragment's class name in the
 * extras, plus an argument bundle when one is given. The system picks the receiving activity from
 * the action alone. The title helpers set the title of the host activity.
 */
package com.android.common.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.android.common.activity.BaseActivity;

/**
 * 系统偏好设置支持
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class PreferenceHostFragment extends PreferenceFragment {

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    private void setTitleText(CharSequence title) {
        getActivity().setTitle(title);
    }

    private void setTitleRes(int title) {
        getActivity().setTitle(title);
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private void startFragmentWithArgs(Class<?> fragmentClass, Bundle args) {
        // The extras use the keys "fragment_class", holding the fully qualified name from getName,
        // and "fragment_arguments".
        Intent intent = new Intent("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.putExtra("fragment_class", fragmentClass.getName());
        intent.putExtra("fragment_arguments", args);
        startActivity(intent);
    }

    private void startFragment(Class<?> fragmentClass) {
        Intent intent = new Intent("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.putExtra("fragment_class", fragmentClass.getName());
        startActivity(intent);
    }

    private void startFragmentForResult(Class<?> fragmentClass, int requestCode) {
        Intent intent = new Intent("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.putExtra("fragment_class", fragmentClass.getName());
        // Because this goes through the fragment, the result comes back to this fragment's
        // onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    private void startFragmentWithArgsForResult(Class<?> fragmentClass, Bundle args,
                                                int requestCode) {
        Intent intent = new Intent("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.putExtra("fragment_class", fragmentClass.getName());
        intent.putExtra("fragment_arguments", args);
        startActivityForResult(intent, requestCode);
    }
}

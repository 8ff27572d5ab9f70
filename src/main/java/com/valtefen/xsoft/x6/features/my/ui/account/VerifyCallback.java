/*
 * Handles the password validation response for OldPasswordFragment. Both callbacks close the
 * waiting dialog. A result passes the password captured at submit time to the host activity as
 * OldPasswordListener, and a state change shows its message in the error dialog.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import com.valtefen.xsoft.x6.callback.HttpSubscriber;

final class VerifyCallback extends HttpSubscriber<Object> {
    final OldPasswordFragment fragment;
    final String password;

    VerifyCallback(OldPasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public final void onResult(Object data, String time) {
        fragment.showProgress(false);
        ((OldPasswordFragment.OldPasswordListener) fragment.getActivity()).onPasswordVerified(password);
    }

    @Override
    public final void onStateChanged(String msg, boolean succeed, int type) {
        fragment.showProgress(false);
        fragment.showVerificationError(msg);
    }
}

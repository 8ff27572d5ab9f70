/*
 * Rx subscribe action that shows OldPasswordFragment's waiting dialog as the validation request
 * starts.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

final class ShowProgressAction implements rx.functions.Action0 {
    final OldPasswordFragment fragment;

    ShowProgressAction(OldPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        fragment.showProgress(true);
    }
}

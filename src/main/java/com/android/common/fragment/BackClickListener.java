/*
 * Handles a click on the toolbar's navigation icon by calling the host activity's back handling,
 * just as if the back key had been pressed.
 */
package com.android.common.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ToolbarFragment fragment;

    BackClickListener(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}

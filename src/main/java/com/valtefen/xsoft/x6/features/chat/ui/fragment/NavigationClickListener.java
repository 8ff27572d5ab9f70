/*
 * Closes the hosting activity when the toolbar's navigation button is tapped.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
        final ChatFragment fragment;

        NavigationClickListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getActivity().finish();
        }
    }

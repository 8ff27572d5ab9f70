/*
 * Sends toolbar menu taps to the fragment's onOptionsItemSelected, so the toolbar menu and the
 * options menu share one handler.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        final ChatFragment fragment;

        MenuItemClickListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return fragment.onOptionsItemSelected(item);
        }
    }

/*
 * Reacts to the soft keyboard: when it appears, the toolbar's attached panels are detached, and on
 * every change the list scrolls to its last row so the newest message stays in view.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.valtefen.xsoft.x6.widget.SoftInputChangeLayout;

final class SoftInputListener implements SoftInputChangeLayout.OnSoftInputChangeListener {
        final ChatFragment fragment;

        SoftInputListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSoftInputChanged(boolean visible) {
            if (visible) {
                fragment.bottomToolbar.detachFragments();
            }
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
        }
    }

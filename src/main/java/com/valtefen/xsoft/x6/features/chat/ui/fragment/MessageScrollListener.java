package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hides the unread banner once the oldest unread message has scrolled to or above the top.
 */
final class MessageScrollListener extends RecyclerView.OnScrollListener {
        final ChatFragment fragment;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (fragment.unreadCount > 0) {
                int first = fragment.layoutManager.findFirstVisibleItemPosition();
                int remaining = fragment.adapter.getItemCount() - first;
                // Equal counts mean the first visible row is the oldest unread one. Example: 50
                // items, 10 unread, first visible 40.
                if (fragment.unreadCount == remaining) {
                    View view = fragment.layoutManager.getChildAt(first);
                    if (view != null) {
                        int top = view.getTop();
                        if (top <= 0) {
                            fragment.unreadView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        MessageScrollListener(ChatFragment fragment) {
            super();
            this.fragment = fragment;
        }
    }

/*
 * Hides the bottom toolbar's panel whenever a touch starts on the message list, while returning
 * the default intercept result so the list still handles the touch as usual.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

final class ChatTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        final ChatFragment fragment;

        ChatTouchListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.bottomToolbar.hidePanel();
            }
            return super.onInterceptTouchEvent(rv, e);
        }
    }

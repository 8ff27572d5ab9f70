/*
 * The main-thread step of the load pipeline: it replaces the list with the loaded messages. On the
 * first result only, it shows the unread banner when more than 10 messages were unread, then
 * clears autoScroll.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.hyphenate.chat.EMMessage;

import java.util.List;

final class UnreadMessagesAction implements rx.functions.Action1 {
        final ChatFragment fragment;

        UnreadMessagesAction(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Object o) {
            List<EMMessage> messages = (List<EMMessage>) o;
            fragment.adapter.replaceAll(messages);
            if (fragment.autoScroll) {
                // Only more than 10 unread messages show the banner; 10 or fewer show nothing.
                // Setting autoScroll to false stops later loads from showing the banner again and
                // makes onResume start cancelling notifications.
                if (fragment.unreadCount > 10) {
                    String unread = fragment.getResources().getString(R.string.unread_msg_count);
                    String format = String.format(unread, fragment.unreadCount);
                    fragment.unreadView.setText(format);
                    fragment.unreadView.setVisibility(View.VISIBLE);
                }
                fragment.autoScroll = false;
            }
        }
    }

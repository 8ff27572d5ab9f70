/*
 * The main-thread step of the revoke pipeline: it adds the returned revoke notice to the adapter
 * and scrolls the list so the last row shows.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.hyphenate.chat.EMMessage;

final class SendMessageAction implements rx.functions.Action1 {
        final ChatFragment fragment;
        final int position;

        SendMessageAction(ChatFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void call(Object o) {
            EMMessage message = (EMMessage) o;
            fragment.adapter.getMessage(position);
            fragment.adapter.addMessage(message);
            // Scrolls to the last row, where the notice was just added.
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
        }
    }

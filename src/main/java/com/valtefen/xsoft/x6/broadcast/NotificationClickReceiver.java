/*
 * Handles a tap on a chat notification. It marks the carried message as read in its conversation,
 * then opens MainActivity and a message intent that MainActivity builds for the carried contact
 * and message.
 */
package com.valtefen.xsoft.x6.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * 点击通知栏
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a message are ignored.
        EMMessage message = intent.getParcelableExtra("message");
        if (message != null) {
            String username;
            try {
                username = ChatNotifier.getConversationUsername(message);
            } catch (Exception e) {
                // If the conversation name cannot be derived, the click is dropped without opening
                // anything.
                return;
            }
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
            Contacts contact = intent.getParcelableExtra("contact");
            // The message is marked read only when the conversation exists; the activities open
            // either way.
            if (conversation != null) {
                conversation.markMessageAsRead(message.getMsgId());
                message.setUnread(false);
            }
            Intent mainIntent = new Intent(context, MainActivity.class);
            // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The main screen is started before the message intent.
            context.startActivity(mainIntent);
            Intent chatIntent = MainActivity.newMessageIntent(context, contact, message);
            // The custom action marks the intent as coming from a notification click.
            chatIntent.setAction("com.valtefen.xsoft.x6.intent.action.CLICK_NOTIFICATION");
            chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chatIntent);
        }
    }

}

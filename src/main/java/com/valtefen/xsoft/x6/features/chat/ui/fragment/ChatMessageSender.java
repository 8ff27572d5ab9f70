/*
 * Builds chat messages for a ChatFragment and sends them through the chat SDK. Most picker
 * callbacks create one message of their kind addressed to the fragment's chatId and pass it to
 * sendMessage. sendMessage stamps sender and recipient attributes, optionally appends the message
 * to the list and scrolls to it, then hands it to the SDK. Text sent to a group of type 4 is also
 * posted to the app server. The static helpers let other code fill attributes or forward messages
 * without a fragment.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.listener.AppActionCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ChatMessageSender implements AppActionCallback {
    /**
     * Supplies chatType, currentUser, contact, chatId, the list adapter, the layout manager and
     * the host activity's parameters.
     */
    private final ChatFragment view;

    public ChatMessageSender(ChatFragment view) {
        this.view = view;
    }

    public final void sendMessage(EMMessage message, boolean shouldAdd) {
        // Attributes are filled first so that the copy shown in the list and the copy sent both
        // carry them.
        fillMessageAttributes(message, this.view.chatType, this.view.currentUser, this.view.contact);

        if (shouldAdd) {
            // The count is read before adding. If addMessage appends, a list of 10 items puts the
            // new message at position 10, which is the position scrolled to.
            int itemCount = this.view.adapter.getItemCount();
            this.view.adapter.addMessage(message);
            this.view.layoutManager.scrollToPosition(itemCount);
        }

        EMClient.getInstance().chatManager().sendMessage(message);

        // Runs after the SDK send, and its server result does not affect that send.
        reportTextToServer(message, view.contact);
    }

    @Override
    public final void onTextPicked(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, this.view.chatId);

        if (view.chatActivity.parameters != null) {
            // Reminder ids passed in through the activity parameters become the "remindEId"
            // attribute. The parameters are cleared only once a non-empty value has been used, so
            // only the next text message carries it.
            String remindEMId = view.chatActivity.parameters.get("alertIds");
            if (!TextUtils.isEmpty(remindEMId)) {
                message.setAttribute("remindEId", remindEMId);
                view.chatActivity.parameters.clear();
            }
        }

        this.sendMessage(message, true);
    }

    @Override
    public final void onQueryChanged(String path) {
        // The false flag tells the SDK not to send the original full-size image.
        EMMessage message = EMMessage.createImageSendMessage(path, false, this.view.chatId);
        this.sendMessage(message, true);
    }

    @Override
    public final void onItemPicked(String path, int duration) {
        EMMessage message = EMMessage.createVoiceSendMessage(path, duration, this.view.chatId);
        this.sendMessage(message, true);
    }

    @Override
    public final void onItemPickedWithLabel(String videoPath, String thumbPath, int duration) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, duration, this.view.chatId);
        this.sendMessage(message, true);
    }

    @Override
    public final void onLocationPicked(LatLngAddress address) {
        // A null address sends nothing.
        if (address != null) {
            EMMessage message = EMMessage.createLocationSendMessage(address.getLatitude(), address.getLongitude(), address.getAddress(), this.view.chatId);
            this.sendMessage(message, true);
        }
    }

    @Override
    public final void onKeywordChanged(String file) {
        // A path that does not exist is ignored without any message to the user.
        if ((new File(file)).exists()) {
            EMMessage message = EMMessage.createFileSendMessage(file, this.view.chatId);
            this.sendMessage(message, true);
        }
    }

    @Override
    public final void onClear() {
        // Opens AlertMemberFragment for the contact in v_content and adds it to the back stack.
        // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN, and committing while
        // allowing state loss lets this run after state has been saved.
        this.view.getFragmentManager().beginTransaction().addToBackStack((String) null).replace(R.id.v_content, AlertMemberFragment.newInstance(this.view.contact.getId()), "AlertMemberFragment").setTransition(4097).commitAllowingStateLoss();
    }

    /**
     * Marks the message as new and stamps it with the current time. contacts must be a BaseUser
     * for Chat and a UserGroup for GroupChat, otherwise the cast throws. Any other chat type
     * receives only the common attributes.
     */
    public static EMMessage fillMessageAttributes(EMMessage message, EMMessage.ChatType chatType, User user, Contacts contacts) {
        message.setChatType(chatType);
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.CREATE);
        message.setAttribute("fromId", String.valueOf(user.getUid()));
        message.setAttribute("fromName", user.getNameOrNickname());
        message.setAttribute("fromLogo", user.getLogo());
        message.setAttribute("fromGender", user.getGender());
        message.setAttribute("toName", contacts.getName());
        message.setAttribute("toLogo", contacts.getLogo());

        if (chatType == EMMessage.ChatType.Chat) {
            BaseUser baseUser = (BaseUser) contacts;
            message.setAttribute("toId", String.valueOf(baseUser.getUid()));
            message.setAttribute("toGender", baseUser.getGender());
        } else if (chatType == EMMessage.ChatType.GroupChat) {
            message.setAttribute("toId", String.valueOf(contacts.getId()));
            // For groups, "groupId" repeats the contact id that "toId" already carries.
            message.setAttribute("groupId", contacts.getId() + "");
            UserGroup group = (UserGroup) contacts;
            message.setAttribute("groupType", group.getType());
            message.setAttribute("memberCount", group.getChildCount());
            message.setAttribute("fromNickname", user.getNameOrNickname());
            message.setAttribute("position", user.getPosition());
        }

        return message;
    }

    /**
     * Wraps the message in a one-item list and broadcasts it through ChatNotifier.
     */
    public static void forwardMessage(Context context, EMMessage message) {
        ArrayList<EMMessage> list = new ArrayList<>(1);
        list.add(message);
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            message.setFrom(message.getFrom());
        }

        ChatNotifier.broadcastMessages(context, list);
    }

    // Text messages sent to a group of type 4 are also posted to the app server
    private static void reportTextToServer(EMMessage message, Contacts contact) {
        EMMessage.Type type = message.getType();

        if (type == EMMessage.Type.TXT && contact instanceof UserGroup) {
            UserGroup group = (UserGroup) contact;

            // The request body holds "msg" as {type, msg}, with TXT lowercased to "txt", plus the
            // message's ext map, "from" and "to".
            if (group.getType() == 4) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                Map<String, Object> params = new HashMap<>();

                Map<String, String> msg = new HashMap<>(2);
                msg.put("type", type.toString().toLowerCase());
                msg.put("msg", body.getMessage());
                params.put("msg", msg);

                Map<String, ?> ext = message.ext();
                params.put("ext", ext);
                params.put("from", message.getFrom());
                params.put("to", message.getTo());

                // The request runs on the io scheduler, and its callbacks are delivered on the
                // main thread.
                rx.Observable ob = ApiManager.getApi().sendMessageToServer(params)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

                // Both the result and any state change are ignored, so a failed server post leaves
                // no trace in the UI.
                ob.subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onResult(Object result, String message) {

                    }

                    @Override
                    public void onStateChanged(String message, boolean showToast, int code) {

                    }
                });
            }
        }
    }
}

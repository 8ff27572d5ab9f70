/*
 * Connects the chat SDK client to Android notifications and in-app local broadcasts. init creates
 * the single instance, which starts EMClient with options read from UserPreferences and registers
 * one connection listener and one message listener. Certain disconnect codes are routed through a
 * Handler to logout. Incoming messages raise system notifications unless a chat screen is on top,
 * and are then rebroadcast locally; revoke commands swap the original message for a local
 * placeholder. Static helpers resolve senders, groups, previews and conversation ids from message
 * attributes and the greenDAO database. UserPreferences.instance must already be set before init,
 * because the constructor reads auto-login from it.
 */
package com.valtefen.xsoft.x6;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.broadcast.NotificationClickReceiver;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.EmployeeDao;
import com.valtefen.xsoft.x6.dao.FriendDao;
import com.valtefen.xsoft.x6.database.UserDatabaseManager;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.chat.FeedbackMessage;
import com.valtefen.xsoft.x6.entity.chat.NoticeMessage;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.AlertType;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.crm.CrmStage;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicMessagesActivity;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.EmojiHelper;
import com.android.common.util.JsonUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Process-wide singleton; all instance state lives on the one object that init creates.
 */
public final class ChatNotifier {

    private static final String TAG = "EMChatHelper";

    /**
     * Returns the shared field, which stays null until init has run.
     */
    private static ChatNotifier getInstance() {
        return instance;
    }

    /**
     * Written only by init, which keeps an existing value; null before the first init call.
     */
    public static ChatNotifier instance;

    /**
     * The Context passed to the first init is kept for the life of the instance and used for
     * system services, strings, preferences and pending intents.
     */
    Context                context;
    NotificationManager    notificationManager;
    /**
     * Time in milliseconds when the last notification builder was created; 0 means none yet.
     * createNotificationBuilder uses it to silence notifications that come in quick succession.
     */
    private long                   lastNotifyTime;

    /**
     * The SDK is initialised before registerListeners, so the listeners attach to the configured
     * client's chat manager.
     */
    private ChatNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        EMOptions options = createOptions();

        EMClient.getInstance().init(this.context, options);
        EMClient.getInstance().setDebugMode(false);
        registerListeners();
    }

    /**
     * Synchronized so two threads cannot both build an instance; the first call wins, and later
     * calls with another Context are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ChatNotifier(context);
        }
    }

    /**
     * Auto-login follows the stored preference, so logout's setAutoLogin(false) affects the next
     * init. Read and delivery acknowledgements are requested; they arrive through onMessageRead
     * and onMessageDelivered below.
     */
    private static EMOptions createOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(UserPreferences.instance.isAutoLogin());
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        return options;
    }

    private void registerListeners() {
        registerConnectionListener();
        registerMessageListener();
    }

    private void registerConnectionListener() {
        // The listener keeps a back-reference so it can call the private onLoginOnOtherDevice and
        // onAccountDeleted methods.
        ConnectionListener connectionListener = new ConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    private void registerMessageListener() {
        MessageListener messageListener = new MessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Built with no explicit Looper while the constructor runs, so it is bound to the looper of
     * the thread that called init. SDK callbacks post here, and logout, which starts an activity,
     * then runs on that thread instead of the callback thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // what 0 comes from onAccountDeleted and what 1 from onLoginOnOtherDevice; both end in
            // logout. Any other value is ignored but still reported as handled.
            switch (msg.what) {
                case 0:
                    String app_alert_account_delete = context.getString(R.string.alert_account_delete);
                    logout();
                    break;
                case 1:
                    String app_alert_account_login_other = context.getString(R.string.alert_account_login_other);
                    logout();
                    break;
            }
            return true;
        }
    });

    /**
     * Queues what=1 instead of calling logout directly, so the work moves onto the handler's
     * thread.
     */
    private void onLoginOnOtherDevice() {
        if (handler != null)
            handler.sendEmptyMessage(1);
    }

    private void onAccountDeleted() {
        handler.sendEmptyMessage(0);
    }

    // Only acts while the app is in the foreground: drops auto-login, closes the user database and returns to the main screen
    private void logout() {
        // When the app is in the background, nothing happens and the logout is not kept for later.
        if (AppUtils.isAppInForeground(context)) {
            UserPreferences.instance.setAutoLogin(false);
            UserDatabaseManager.release();
            // Clears every notification this class posted: group ids, user uids and the shared id
            // 0.
            notificationManager.cancelAll();
            context.startActivity(MainActivity.newLogoutIntent(context));
        }
    }

    /**
     * Static nested class, so it holds its notifier only through the explicit field and not
     * through an implicit outer reference.
     */
    private static final class ConnectionListener implements EMConnectionListener {

        final ChatNotifier notifier;

        ConnectionListener(ChatNotifier notifier) {
            this.notifier = notifier;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            // Codes 201, 203 and 206 go to the other-device path and 207 to the deleted-account
            // path. Every other code, including ordinary disconnects, is ignored here.
            switch (error) {
                case 201:
                case 203:
                case 206:
                    notifier.onLoginOnOtherDevice();
                    break;
                case 207:
                    notifier.onAccountDeleted();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Non-static inner class: besides its notifier field, it reads the outer context and
     * notificationManager directly. Both refer to the same instance, because
     * registerMessageListener passes this.
     */
    private final class MessageListener implements EMMessageListener {

        final ChatNotifier notifier;

        MessageListener(ChatNotifier notifier) {
            this.notifier = notifier;
        }

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Messages with SEND direction never raise a notification, but they remain in the list
            // broadcast after the loop.
            for (EMMessage message : messages) {
                if (message.direct() == EMMessage.Direct.SEND) {
                    continue;
                }

                // Only the single top task is asked for; its top activity's class name decides
                // whether a notification is suppressed.
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
                String strClassTop = "";
                if (null != appTask) {
                    ComponentName componentName = appTask.get(0).topActivity;

                    strClassTop = componentName.getClassName();
                }

                // A notification is suppressed only when the app is in the foreground and
                // ChatActivity or DynamicMessagesActivity is on top. The check does not compare
                // conversations, so while any chat screen is open, no message raises a
                // notification.
                if (!(AppUtils.isAppInForeground(context) && (
                        strClassTop.equals(ChatActivity.class.getName()) ||
                        strClassTop.equals(DynamicMessagesActivity.class.getName())))) {
                    notifier.showNotification(message);
                }
            }

            // The whole received list is broadcast as MESSAGE_RECEIVED. The cast is needed because
            // putParcelableArrayListExtra takes an ArrayList.
            broadcastMessages(context, (ArrayList<EMMessage>)messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Only the REVOKE_FLAG action changes local state; commands with any other action are
            // only included in the broadcast below.
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody)message.getBody();
                String action = cmdMsgBody.action();
                if ("REVOKE_FLAG".equals(action)) {
                    EMMessage msgNotification = null;
                    try {
                        // The no-default attribute getter declares HyphenateException. If any call
                        // in this block throws, this command is skipped and the catch moves on to
                        // the next one.
                        String msgId = message.getStringAttribute("msgId");
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                                getConversationUsername(message));
                        // With no local conversation, nothing is cancelled, removed or inserted
                        // for this command.
                        if (conversation == null) {
                            continue;
                        }

                        // Sender check: when the original message exists locally, the revoke is
                        // applied only if the command's sender matches the original's sender. An
                        // original from "alice" revoked by a command from "bob" is skipped. When
                        // the original is not found locally, no check is made and the placeholder
                        // is still inserted.
                        EMMessage original = EMClient.getInstance().chatManager().getMessage(msgId);
                        if (original != null && (message.getFrom() == null || !message.getFrom().equals(original.getFrom()))) {
                            continue;
                        }

                        // Single chats build the placeholder from the sender user; group chats
                        // take the name from the fromName attribute and use the group as the
                        // contact. For any other conversation type, msgNotification stays null.
                        EMConversation.EMConversationType container = conversation.getType();
                        if (container == EMConversation.EMConversationType.Chat) {
                            BaseUser user = getSenderUser(message);
                            msgNotification = createRevokeMessage(message.getFrom(), message.getTo(), user.getName(), EMMessage.ChatType.Chat, user);
                            msgNotification.setUnread(false);
                        }
                        else if (container == EMConversation.EMConversationType.GroupChat) {
                            UserGroup group = getUserGroup(message);

                            msgNotification = createRevokeMessage(message.getFrom(), message.getTo(),
                                    ChatNotifier.buildSenderUserFromName(message).getName(), EMMessage.ChatType.GroupChat, group);
                            msgNotification.setUnread(false);
                        }

                        // 取消通知
                        int id = container == EMConversation.EMConversationType.GroupChat ?
                                (int)getUserGroup(message).getId() : (int)getSenderUser(message).getUid();
                        // These ids are the ones showNotification posts with: the group id for
                        // groups and the sender uid for single chats. The whole conversation's
                        // notification is removed, not only the revoked line.
                        notificationManager.cancel(id);

                        // The original is removed first and the placeholder inserted in its place,
                        // so the conversation shows the revoke text instead of the message.
                        conversation.removeMessage(msgId);
                        conversation.insertMessage(msgNotification);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }

                String log = String.format("透传消息：action:%s,message:%s", action, message.toString());
            }

            // Every command in the batch is broadcast as MESSAGE_REVOKE_RECEIVED, whatever its
            // action and whether or not it was applied above.
            LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.valtefen.xsoft.x6.intent.action.MESSAGE_REVOKE_RECEIVED");
            intent.putParcelableArrayListExtra("messageList", (ArrayList<? extends Parcelable>)messages);
            mLBM.sendBroadcast(intent);
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMMessage msg = EMClient.getInstance().chatManager().getMessage(message.getMsgId());
            }

            // Read acknowledgements are forwarded as a list under "messageList" for screens to
            // update their state.
            LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.valtefen.xsoft.x6.intent.action.MESSAGE_READ_ACK_RECEIVED");
            intent.putParcelableArrayListExtra("messageList", (ArrayList<? extends Parcelable>)messages);
            mLBM.sendBroadcast(intent);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each message is marked delivered before the broadcast, so receivers see the flag
                // already set.
                message.setDelivered(true);
            }

            LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED");
            intent.putParcelableArrayListExtra("messageList", (ArrayList<? extends Parcelable>)messages);
            mLBM.sendBroadcast(intent);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object object) {
            // Uses the same delivery-ack action, but carries one message under "message" instead
            // of a list under "messageList"; receivers tell the two apart by the extra.
            LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED");
            intent.putExtra("message", message);
            mLBM.sendBroadcast(intent);
        }

    }

    /**
     * Quiet window for createNotificationBuilder: notifications within this many milliseconds of
     * the previous builder get no sound or vibration.
     */
    private static final long _2500MS = 2500;

    /**
     * First gate: messages whose target is "admin_dynamic", or any message while notifications are
     * off, raise nothing. If details are hidden, one generic notification is posted at id 0 and
     * the method stops. Otherwise it goes on to the do-not-disturb check and the per-chat-type
     * notification.
     */
    public void showNotification(EMMessage message) {
        boolean flag = false;

        UserPreferences settings = UserPreferences.instance;

        String chatTargetId = getChatTarget(message);
        // getChatTarget gives the group id for group and room messages and the sender for single
        // chats.
        if ("admin_dynamic".equals(chatTargetId) || !settings.getBoolean("isNotification", true)) {
            flag = false;
        }
        else        {
            boolean isShowNotificationDetial = settings.getBoolean("isShowNotificationDetail", true);
           if (!isShowNotificationDetial) {
                Notification notification =
                        createNotificationBuilder().setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.notify_receive_message))
                        .setTicker(context.getString(R.string.notify_receive_message)).build();
               // The generic notification always reuses id 0, so a stream of messages keeps one
               // entry that is replaced each time.
               notificationManager.cancel(0);
                notificationManager.notify(0, notification);
                flag = false;
            }
            else {
               flag = true;
           }
        }

        if (flag == false) {
            return;
        }

        // The "config" preferences are opened in mode 0 (private). doNotDisturb holds
        // comma-separated group ids; an empty value mutes nothing.
        SharedPreferences shared = context.getSharedPreferences("config", 0);
        String value = shared.getString("doNotDisturb", "");
         // 确定是否需要提醒

        notificationManager.cancel(0);
        switch (message.getChatType()) {
            case GroupChat:
                UserGroup group = getUserGroup(message);
                if (!TextUtils.isEmpty(value) && group!=null) {
                    String[] isOn = value.split(",");
                    for (String s: isOn) {
                        // Compares the group's long id as an exact string. With "12,34", group 34
                        // returns early, with no notification and no draft update. "12, 34" would
                        // not match, because the token is " 34".
                        if (s.equals(group.getId() + "")) {
                            return;
                        }
                    }
                }
                // group is null only when the message has no recipient.
                if(group!=null){
                    NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getConversationUsername(message));
                    if (conversation != null) {
                        // The group is resolved again and stored before the notification is built.
                        UserGroup tmpGroup = getUserGroup(message);
                        if (tmpGroup != null) {
                            DaoProvider.getUserGroupDao().save(tmpGroup);

                            String title = "";
                            String fName = message.getUserName();
                            // Messages from "admin" are titled as system messages; otherwise the
                            // title is the sender's name, or the em username when the name is
                            // empty.
                            if (!fName.equals("admin")) {
                                BaseUser buser = ChatNotifier.getSenderUser(message);

                                title = TextUtils.isEmpty(buser.getName()) ? buser.getEmUsername() : buser.getName();
                            }
                            else
                                title = "系统消息";

                            // The id is the group id cast to int, so each group keeps one
                            // notification that newer messages replace. The revoke path cancels
                            // the same id.
                            int id = (int)tmpGroup.getId();
                            String content = getMessagePreview(message);
                            Notification notification = notificationBuilder.setContentTitle(tmpGroup.getName())
                                    .setContentText(title + ": " + content)
                                    .setNumber(conversation.getUnreadMsgCount())
                                    .setTicker("群消息: " + content)
                                    .setContentIntent(buildContentIntent(message, tmpGroup))
                                    .build();
                            notificationManager.notify(id, notification);
                        }
                    }
                    // Mention handling runs even when no notification was posted above. The draft
                    // row is keyed by the em group id.
                    Draft draft = DaoProvider.getDraftDao().load(group.getEmGroupId());
                    try {
                        // remindEId holds comma-separated em usernames or the all-members token.
                        // If the attribute is missing, the getter throws and the catch leaves the
                        // draft unchanged.
                        String remindEId = message.getStringAttribute("remindEId");
                        String[] remindEmIds = remindEId.split(",");
                        User user = DaoProvider.getUserDao().loadCurrentUser();
                        if (!TextUtils.isEmpty(remindEId)) {
                            for (String remindEmId : remindEmIds) {
                                // On the first entry that matches the current user or the
                                // all-members token, the draft stores this message id and
                                // "sender:digest". An existing row is updated; otherwise a new one
                                // is inserted. The loop then stops.
                                if (user.getEmUsername().equals(remindEmId.trim()) || "@所有人".equals(remindEmId.trim())) {
                                    String msgStr = new StringBuilder(buildSenderUserFromName(message).getName())
                                            .append(":").append(getMessageDigest(context, message)).toString();
                                    if (draft != null) {
                                        draft.setMsgId(message.getMsgId());
                                        draft.setMsgStr(msgStr);
                                        DaoProvider.getDraftDao().update(draft);
                                    }
                                    else {
                                        draft = new Draft();
                                        draft.setEmId(group.getEmGroupId());
                                        draft.setMsgId(message.getMsgId());
                                        draft.setMsgStr(msgStr);

                                        DaoProvider.getDraftDao().insert(draft);
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (HyphenateException e) {
                        e.getErrorCode();
                    }
                }
                break;
            // Chat-room messages raise no notification, though the id-0 notification was already
            // cancelled above.
            case ChatRoom:
                break;
            default:
                // Single-chat path: the title comes from the sender. For the "sys_alert_customer"
                // conversation it comes from the CRM stage label parsed from the "content" JSON,
                // if that parses.
                NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
                // 创建message摘要
                BaseUser user = getSenderUser(message);

                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getConversationUsername(message));
                if (conversation != null) {
                    String title = null;
                    if ("sys_alert_customer".equals(conversation.conversationId())) {
                        FeedbackMessage feed = JsonUtil.fromJson(message.getStringAttribute("content", ""), FeedbackMessage.class);
                        if (feed != null)
                            title = CrmStage.getLabelByCode(feed.getStage());
                    }
                    if (title == null) {
                        title = TextUtils.isEmpty(user.getName()) ? user.getEmUsername() : user.getName();
                    }
                    String content = getMessagePreview(message);
                    // Conversations that map to an AlertType get the fixed notice title.
                    AlertType alertType = AlertType.fromConversationId(conversation.conversationId());
                    if (alertType != null) {
                        title = "通知";
                    }

                    // Alert conversations post at id 0, sharing the slot with the generic
                    // notification, so they replace each other. Other chats use the sender uid
                    // cast to int.
                    int id = alertType != null ? 0 : (int)user.getUid();
                    Notification notification = notificationBuilder.setContentTitle(title)
                            .setContentText(content)
                            .setNumber(conversation.getUnreadMsgCount())
                            .setTicker(title + ": " + content)
                            .setContentIntent(buildContentIntent(message, user))
                            .build();
                    notificationManager.notify(id, notification);
                }
                break;
        }
    }

    /**
     * Same steps as the single-chat branch of showNotification, without the preference, foreground
     * or do-not-disturb checks.
     */
    private void showChatNotification(EMMessage message) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        // 创建message摘要
        BaseUser user = getSenderUser(message);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getConversationUsername(message));
        if (conversation != null) {
            String title = null;
            if ("sys_alert_customer".equals(conversation.conversationId())) {
                FeedbackMessage feed = JsonUtil.fromJson(message.getStringAttribute("content", ""), FeedbackMessage.class);
                if (feed != null)
                    title = CrmStage.getLabelByCode(feed.getStage());
            }
            if (title == null) {
                title = TextUtils.isEmpty(user.getName()) ? user.getEmUsername() : user.getName();
            }
            String content = getMessagePreview(message);
            AlertType alertType = AlertType.fromConversationId(conversation.conversationId());
            if (alertType != null) {
                title = "通知";
            }

            int id = alertType != null ? 0 : (int)user.getUid();
            Notification notification = notificationBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setNumber(conversation.getUnreadMsgCount())
                    .setTicker(title + ": " + content)
                    .setContentIntent(buildContentIntent(message, user))
                    .build();
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Posts a group notification like the group branch of showNotification, but with no
     * do-not-disturb or mention-draft handling. Returns the builder used, or null when the
     * conversation or group is missing.
     */
    private NotificationCompat.Builder showGroupNotification(EMMessage message) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getConversationUsername(message));
        if (conversation != null) {
            UserGroup group = getUserGroup(message);
            if (group != null) {
                DaoProvider.getUserGroupDao().save(group);
                String title = "";
                String fName = message.getUserName();
                if (!fName.equals("admin")) {
                    BaseUser buser = ChatNotifier.getSenderUser(message);

                    title = TextUtils.isEmpty(buser.getName()) ? buser.getEmUsername() : buser.getName();
                }
                else
                    title = "系统消息";

                int id = (int)group.getId();
                String content = getMessagePreview(message);
                Notification notification = notificationBuilder.setContentTitle(group.getName())
                        .setContentText(title + ": " + content)
                        .setNumber(conversation.getUnreadMsgCount())
                        .setTicker("群消息: " + content)
                        .setContentIntent(buildContentIntent(message, group))
                        .build();
                notificationManager.notify(id, notification);
                return notificationBuilder;
            }
        }
        return null;
    }

    /**
     * The request code is the contact id, so contacts get separate PendingIntents.
     * FLAG_UPDATE_CURRENT swaps in the latest extras. The contact class is added as a category, so
     * a user and a group with equal ids get separate PendingIntents.
     */
    private PendingIntent buildContentIntent(EMMessage message, Contacts contact) {
        // Clicks are delivered as a broadcast to NotificationClickReceiver, carrying the message
        // and contact as extras.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.addCategory(contact.getClass().getName());
        intent.putExtra("message", message);
        intent.putExtra("contact", contact);
        return PendingIntent.getBroadcast(context, (int)contact.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same gate as the start of showNotification, including its side effect: when details are
     * hidden, this call itself posts the generic id-0 notification and returns false. It returns
     * true only when notifications are on, details are shown and the target is not
     * "admin_dynamic".
     */
    private boolean shouldNotify(EMMessage message) {
        boolean flag = false;
        UserPreferences settings = UserPreferences.instance;

        String chatTargetId = getChatTarget(message);
        if ("admin_dynamic".equals(chatTargetId) || !settings.getBoolean("isNotification", true)) {
            flag = false;
        }
        else        {
            boolean isShowNotificationDetial = settings.getBoolean("isShowNotificationDetail", true);
            if (!isShowNotificationDetial) {
                Notification notification =
                        createNotificationBuilder().setContentTitle(context.getString(R.string.app_name))
                                .setContentText(context.getString(R.string.notify_receive_message))
                                .setTicker(context.getString(R.string.notify_receive_message)).build();
                notificationManager.cancel(0);
                notificationManager.notify(0, notification);
                flag = false;
            }
            else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * lastNotifyTime is updated on every call, even if the builder is never posted. With builders
     * at 10000, 12000 and 14000 ms, only the first makes sound or vibrates: each gap is 2000 ms,
     * under the 2500 ms window. A gap of 3000 ms would apply the defaults again.
     */
    private NotificationCompat.Builder createNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        long currentTime = System.currentTimeMillis();

        UserPreferences settings = UserPreferences.instance;

        // Sound and vibration flags are ORed in separately from their preferences; 0 means a
        // silent notification.
        int defaults = 0;
        if (settings.getBoolean("isSound", true)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings.getBoolean("vibrate", true)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setSmallIcon(R.mipmap.ic_notification_small)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(lastNotifyTime == 0 || (currentTime - lastNotifyTime) >= _2500MS ? defaults : 0)
                .setWhen(currentTime)
                .setAutoCancel(true)
                .setGroup(context.getPackageName())
                .setShowWhen(true);
        lastNotifyTime = currentTime;
        return builder;
    }

    /**
     * Looks up the group by its em group id, the message's recipient. If it is not stored, a group
     * is built from attributes: name defaults to the em id, id and type to 0, and member count to
     * 0 if absent. A stored group has its name overwritten by toName, or by the em id when toName
     * is missing. Returns null only when the recipient is null.
     */
    public static UserGroup getUserGroup(EMMessage message) {
        UserGroup group = null;
        String toChatTerminal = message.getTo();
        if (toChatTerminal != null) {
            group = DaoProvider.getUserGroupDao().loadByEmGroupId(toChatTerminal);
            if (group == null) {
                group = new  UserGroup();
                group.setName(message.getStringAttribute("toName", toChatTerminal));
                group.setId(Long.valueOf(message.getStringAttribute("groupId", "0")));
                group.setLogo(message.getStringAttribute("toLogo", null));
                group.setType(message.getIntAttribute("groupType", 0));
                group.setEmGroupId(toChatTerminal);

                int childCount = 0;
                try {
                    childCount = message.getIntAttribute("memberCount");
                } catch (HyphenateException e) {
                    //ignore exception
                }
                group.setChildCount(childCount);
            }
            else
                group.setName(message.getStringAttribute("toName", toChatTerminal));
        }

        return group;
    }

    /**
     * greenDAO's unique() returns null for no row and throws when several rows match. An employee
     * with no friend row of the same em username is not found, so the user is built from message
     * attributes instead.
     */
    public static BaseUser getSenderUser(EMMessage message) {
        String fname = message.getUserName();

        // Employees joined with friends on the em username, filtered by the sender
        QueryBuilder queryBuilder = QueryBuilder.internalCreate(UserDatabaseManager.getInstance().session.employeeDao);
        org.greenrobot.greendao.query.Join join = queryBuilder.join(EmployeeDao.Properties.EmUsername, Friend.class, FriendDao.Properties.emUsername);
        WhereCondition condition = FriendDao.Properties.emUsername.eq(fname);
        WhereCondition[] moreConditions = new WhereCondition[0];
        join.where(condition, moreConditions);
        BaseUser result = (BaseUser) queryBuilder.build().unique();
        return result == null ? getPeerUser(message) : result;
    }

    /**
     * Received messages describe the peer through from* attributes, sent messages through to*
     * attributes.
     */
    public static BaseUser getPeerUser(EMMessage message) {
        return message.direct() == EMMessage.Direct.RECEIVE ? buildReceivedUser(message) : buildSentUser(message);
    }

    /**
     * Name defaults to the em username, uid to 0 and gender to the literal "男". Long.valueOf
     * throws on a non-numeric toId.
     */
    public static BaseUser buildSentUser(EMMessage message) {
        User user = new User();
        String emUsername = message.getUserName();
        user.setGender(message.getStringAttribute("toGender", "男"));
        user.setName(message.getStringAttribute("toName", emUsername));
        user.setUid(Long.valueOf(message.getStringAttribute("toId", "0")));
        user.setLogo(message.getStringAttribute("toLogo", null));
        user.setEmUsername(emUsername);

        return user;
    }

    /**
     * Mirror of buildSentUser for the from* attributes, and also sets the nickname.
     */
    public static BaseUser buildReceivedUser(EMMessage message) {
        User user = new User();
        String emUsername = message.getUserName();
        user.setName(message.getStringAttribute("fromName", emUsername));
        user.setUid(Long.valueOf(message.getStringAttribute("fromId", "0")));
        user.setLogo(message.getStringAttribute("fromLogo", null));
        user.setNickname(message.getStringAttribute("fromNickname", null));
        user.setGender(message.getStringAttribute("fromGender", "男"));
        user.setEmUsername(emUsername);

        return user;
    }

    /**
     * Sets only the display name, falling back to the em username, and the em username itself; no
     * uid, logo or gender.
     */
    public static BaseUser buildSenderUserFromName(EMMessage message) {
        String emUsername = message.getUserName();

        User user = new User();
        user.setName(message.getStringAttribute("fromName", emUsername));
        user.setEmUsername(emUsername);

        return user;
    }

    /**
     * Returns "" when the task list is null, so callers can compare class names without a null
     * check.
     */
    private static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        if (null != appTask)
        {
            ComponentName componentName = appTask.get(0).topActivity;
            return componentName.getClassName();
        }
        else {
            return "";
        }

    }

    /**
     * Maps the message chat type one-to-one onto the conversation type; any unlisted type falls
     * back to Chat.
     */
    private static EMConversation.EMConversationType toConversationType(EMMessage message) {
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            case Chat:
                type = EMConversation.EMConversationType.Chat;
                break;
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                break;
        }
        return type;
    }

    /**
     * Media types map to fixed placeholders, and everything else is treated as text. A "msgtype"
     * attribute of "image" still shows the image placeholder. In text, any bracketed token of 2 or
     * 3 characters becomes the emoji placeholder: "ok [ab] go" turns into "ok [表情] go", while
     * "[abcd]" is left as it is.
     */
    private static String getMessagePreview(EMMessage message) {
        String content = null;
        switch (message.getType()) {
            case IMAGE:
                content = "[图片]";
                break;
            case VOICE:
                content = "[语音]";
                break;
            case VIDEO:
                content = "[视频]";
                break;
            case LOCATION:
                content = "[位置]";
                break;
            case FILE:
                content = "[文件]";
                break;
            default:
                content = "image".equals(message.getStringAttribute("msgtype", null)) ?
                        "[图片]" : ((EMTextMessageBody)message.getBody()).getMessage().replaceAll("\\[.{2,3}\\]", "[表情]");
                break;
        }
        return content;
    }
    /**
     * Same placeholders as getMessagePreview, but text goes through EmojiHelper.parseEmoji instead
     * of the regex. The draft code stores its toString().
     */
    public static CharSequence getMessageDigest(Context context, EMMessage message) {
        CharSequence digest = null;
        switch (message.getType()) {
            case IMAGE:
                digest = "[图片]";
                break;
            case LOCATION:
                digest = "[位置]";
                break;
            case VOICE:
                digest = "[语音]";
                break;
            case VIDEO:
                digest = "[视频]";
                break;
            case FILE:
                digest = "[文件]";
                break;
            default:
                EMTextMessageBody txtBody = (EMTextMessageBody)message.getBody();
                digest = "image".equals(message.getStringAttribute("msgtype", null)) ?
                        "[图片]" : EmojiHelper.parseEmoji(context, txtBody.getMessage());
                break;
        }
        return digest;
    }

    /**
     * For single chats this is always the sender, even on sent messages, unlike
     * getConversationUsername.
     */
    public static String getChatTarget(EMMessage message) {
        return (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) ? message.getTo() : message.getFrom();
    }

    /**
     * Builds and saves a local received text message that stands in for a revoked one: random UUID
     * id, read, status SUCCESS, timestamped now. Its attributes are the keys buildReceivedUser and
     * getUserGroup read back. fromName and fromLogo come from the contact, the to* fields from the
     * current user, and for groups the group id, type and member count. contacts must be a
     * BaseUser for Chat and a UserGroup for GroupChat, because of the casts.
     */
    public static EMMessage createRevokeMessage(String from, String to, String userName, EMMessage.ChatType type, Contacts contacts) {
        User sender = DaoProvider.getUserDao().loadCurrentUser();
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setFrom(from);
        msg.setTo(to);
        msg.addBody(new EMTextMessageBody(userName + "撤回了一条消息"));
        msg.setUnread(false);
        msg.setChatType(type);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setStatus(EMMessage.Status.SUCCESS);

        msg.setAttribute("fromName", contacts.getName());
        msg.setAttribute("fromLogo", contacts.getLogo());

        msg.setAttribute("toGender", sender.getGender());
        msg.setAttribute("toId", String.valueOf(sender.getUid()));
        msg.setAttribute("toLogo", sender.getLogo());
        msg.setAttribute("type", "-1");
        if (type == EMMessage.ChatType.Chat) {
            msg.setAttribute("fromId", String.valueOf(((BaseUser)contacts).getUid()));
            msg.setAttribute("toName", sender.getName());
            msg.setAttribute("fromGender", ((BaseUser)contacts).getGender());
        }
        else if (type == EMMessage.ChatType.GroupChat) {
            msg.setAttribute("fromId", String.valueOf(contacts.getId()));
            msg.setAttribute("toName", contacts.getName());
            msg.setAttribute("groupId", contacts.getId() + "");
            msg.setAttribute("groupType", ((UserGroup)contacts).getType());
            msg.setAttribute("memberCount", contacts.getChildCount());
        }
        EMClient.getInstance().chatManager().saveMessage(msg);

        return msg;
    }

    /**
     * Parses the JSON in the "content" attribute into the requested notice type; a missing
     * attribute gives "".
     */
    public static <T extends NoticeMessage> T parseNotice(EMMessage message, Class<T> clazz) {
        return JsonUtil.fromJson(message.getStringAttribute("content", ""), clazz);
    }

    public static void broadcastMessages(Context context, ArrayList<? extends Parcelable> wrappers) {
        LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(context);
        // Screens listening for MESSAGE_RECEIVED read the list under "messageList".
        Intent intent = new Intent("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        intent.putParcelableArrayListExtra("messageList", wrappers);
        mLBM.sendBroadcast(intent);
    }

    /**
     * Conversation key: the group id for group and room messages. In single chats it is the other
     * party, so a message from alice to bob gives "alice" on bob's device (received) and "bob" on
     * alice's device (sent).
     */
    public static String getConversationUsername(EMMessage message) {
        return (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) ? message.getTo() :
                (message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom());
    }

}

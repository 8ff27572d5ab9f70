package com.valtefen.xsoft.x6.features.chat;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A colleague's message arriving while the main screen is on top raises the app's notification;
 * tapping it marks the message read and opens the chat with that colleague. The colleague's recall
 * takes the received text away.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginModel.connectEasemob(TestServer.login("13800000002"), null);
        // The task the app runs in, with the main screen on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void incomingMessageNotifiesAndTapOpensTheChat() throws Exception {
        // The colleague's phone sends the message to this user.
        colleagueSends("m1", "TXT", "{\"text\":\"下午三点开会\"}", "");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("陈雨", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("下午三点开会", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();

        assertEquals(0, EMClient.getInstance().chatManager().getConversation("u3").getUnreadMsgCount());
        // The chat opens over the main screen: the latest started first.
        ShadowApplication shadowApp = shadowOf(app);
        Intent chat = shadowApp.getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u3", ((BaseUser) chat.getParcelableExtra("data")).getEmUsername());
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recallRemovesTheReceivedText() throws Exception {
        colleagueSends("m2", "TXT", "{\"text\":\"发错了\"}", "");
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("u3") != null);
        // The colleague recalls it: the command names the message by the id it was sent with.
        colleagueSends("c2", "CMD", "{\"action\":\"REVOKE_FLAG\"}", ",\"msgId\":\"m2\"");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getMessage("m2") == null);
        assertEquals(1, conversation.getAllMsgCount());
        assertEquals("陈雨撤回了一条消息", ((EMTextMessageBody) conversation.getAllMessages().get(0).getBody()).getMessage());
    }

    @Test
    public void recallTakesTheNotificationAway() throws Exception {
        colleagueSends("m3", "TXT", "{\"text\":\"发错了\"}", "");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        colleagueSends("c3", "CMD", "{\"action\":\"REVOKE_FLAG\"}", ",\"msgId\":\"m3\"");
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getMessage("m3") == null);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** The colleague's phone sends this user a message of this type and body, with its name and more attributes. */
    private static void colleagueSends(String msgId, String type, String body, String moreExt) throws Exception {
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"" + msgId + "\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"" + type
                + "\",\"time\":" + System.currentTimeMillis() + ",\"body\":" + body
                + ",\"ext\":{\"fromName\":\"陈雨\",\"fromId\":\"3\"" + moreExt + "}}").getBytes(StandardCharsets.UTF_8));
    }
}

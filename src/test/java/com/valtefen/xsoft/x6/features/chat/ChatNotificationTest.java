package com.valtefen.xsoft.x6.features.chat;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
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

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A colleague's message arriving while the main screen is on top raises the app's notification;
 * tapping it marks the message read and opens the chat with that colleague.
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
        EMMessage sent = EMMessage.createTxtSendMessage("下午三点开会", "u2");
        sent.setFrom("u3");
        sent.setAttribute("fromName", "陈雨");
        sent.setAttribute("fromId", "3");
        EMClient.getInstance().chatManager().sendMessage(sent);
        ShadowLooper.idleMainLooper();

        List<Notification> notifications = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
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
}

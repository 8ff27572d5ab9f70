package com.hyphenate.chat;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EMChatManagerTest {

    private static final EMCallBack NO_CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @After
    public void signOut() {
        EMClient.getInstance().logout(true, NO_CALLBACK);
    }

    @Test
    public void sentMessageIsStoredReadBackAndReachesTheListener() {
        // The client is started for this test's application, as an app starts it before use.
        EMClient.getInstance().init(RuntimeEnvironment.getApplication(), new EMOptions());
        EMClient.getInstance().login("alice", "secret", NO_CALLBACK);
        EMChatManager chat = EMClient.getInstance().chatManager();
        final List<EMMessage> received = new ArrayList<>();
        chat.addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
        final List<Integer> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };

        EMMessage sent = EMMessage.createTxtSendMessage("hello", "alice");
        sent.setMessageStatusCallback(new SendMessageCallBack(handler));
        chat.sendMessage(sent);
        shadowOf(Looper.getMainLooper()).idle();

        // SendMessageCallBack posts 2 on success.
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals(1, results.size());
        assertEquals(2, (int) results.get(0));

        EMConversation conversation = chat.getConversation("alice");
        assertSame(sent, chat.getMessage(sent.getMsgId()));
        assertEquals(1, received.size());
        EMMessage copy = received.get(0);
        assertEquals(EMMessage.Direct.RECEIVE, copy.direct());
        assertEquals("hello", ((EMTextMessageBody) copy.getBody()).getMessage());
        assertEquals(2, conversation.getAllMsgCount());
        assertEquals(1, conversation.getUnreadMsgCount());
    }
}

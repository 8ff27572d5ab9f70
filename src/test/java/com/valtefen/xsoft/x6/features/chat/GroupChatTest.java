/*
 * A Robolectric test drives a group chat end to end against the test server. setUp starts the
 * server and connects an account that belongs to group 1. The test delivers a group message
 * through the server and opens ChatActivity on a locally built group. It waits for the sender's
 * row to show a member name, then leaves the group through the settings screen. Last, it hands the
 * settings result back to the chat, which must finish and drop the group conversation.
 */
package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupOperationActivity;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group chat: a member's message reaches the other members through the server; the members come
 * from the server and name the senders of its messages; its
 * settings let a member leave, which takes the member off the group and closes the chat with its
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before login, because login goes through it.
        TestServer.start();
        TestServer.onTop(ChatActivity.class);
        LoginModel.connectEasemob(TestServer.login("13800000005"), null); // a member of group 1
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void membersNameSendersAndLeavingClosesTheChat() throws Exception {
        // The group's lord sends from its own phone; the server hands the message to every member.
        TestServer.chatAs("u2", "chat/send", ("{\"msgId\":\"g1m\",\"to\":\"g1\",\"chatType\":\"GroupChat\",\"type\":\"TXT\","
                + "\"time\":1,\"body\":{\"text\":\"周五下班前交周报\"},\"ext\":{\"fromId\":\"2\"}}").getBytes(StandardCharsets.UTF_8));
        // The group conversation is keyed by the chat service's group id "g1", so it exists only
        // after delivery.
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("g1") != null);
        // Only the id, name, type and chat group id are set. The id 1 links the server's group,
        // and "g1" links the chat conversation.
        UserGroup group = new UserGroup();
        group.setId(1);
        group.setName("销售部工作群");
        group.setType(1);
        group.setEmGroupId("g1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), group, 2)).setup().get();

        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        // Rows load asynchronously, so every poll lays the list out again before reading the first
        // row. The name comes from the server's member list, matched through the message's fromId
        // "2".
        TestServer.waitUntil(() -> {
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0);
            return row != null && ((TextView) row.findViewById(R.id.tv_name)).getText().toString().startsWith("周明");
        });

        shadowOf(chat).clickMenuItem(R.id.menu_setting);
        // peek leaves the started intent queued. The same intent object is needed later to route
        // the result back.
        Intent settingsIntent = shadowOf(chat).peekNextStartedActivityForResult().intent;
        final GroupOperationActivity settings = Robolectric.buildActivity(GroupOperationActivity.class, settingsIntent)
                .setup().get();
        // Waits until the quit entry is shown before clicking it.
        TestServer.waitUntil(() -> settings.findViewById(R.id.tv_quit).isShown());
        settings.findViewById(R.id.tv_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the leave request; the settings screen finishes once that
        // completes.
        TestServer.waitUntil(settings::isFinishing);
        // Off the group, the member no longer gets its details.
        assertNull(ApiManager.getApi().getGroupDetail(Collections.singletonMap("groupid", 1L))
                .toBlocking().first().getData());

        // Robolectric does not deliver results between activities built separately, so the
        // settings result is passed to the chat by hand. The chat then finishes and removes
        // conversation "g1".
        shadowOf(chat).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(chat.isFinishing());
        assertNull(EMClient.getInstance().chatManager().getConversation("g1"));
    }
}

/*
 * Robolectric tests check the conversation screens of the main activity against a test server.
 * Each test starts the server in setUp, logs a fixed account in and connects the chat client, and
 * tearDown stops the server after every test. Messages reach the local chat store in one of two
 * ways: a peer sends through the server's chat/send route, or receive() writes a message directly.
 * The tests then build MainActivity and drive its views, and they check each screen it starts by
 * reading the intent it fires.
 */
package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.chat.ui.activity.AlertChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.SearchAddFriendActivity;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's conversations: a message from a colleague's phone shows in the list and in the tab
 * with its unread count (the server's dynamic notices in neither), a tap opens the chat, and the
 * row's delete button removes the conversation. The alerts switch lists the system alert conversations, which open their alert
 * list, whose delete button removes an alert. The toolbar's more popup opens the screens that add a
 * friend, start a chat and create a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    /**
     * Sets the logged-in flag before any test builds MainActivity, and connects the chat client
     * with the logged-in user, so that messages the server hands over land in that user's chat
     * store.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.onTop(MainActivity.class);
        User user = TestServer.login("13800000002");
        UserPreferences.instance.setLoggedIn(true);
        LoginModel.connectEasemob(user, null);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Sets up one unread chat message plus one server notice, then checks the badge and the single
     * row. It then opens the chat and deletes the conversation.
     */
    @Test
    public void listShowsUnreadOpensAndDeletes() throws Exception {
        // The colleague's phone sends; the server hands the message to this user.
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"m1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"TXT\","
                + "\"time\":1,\"body\":{\"text\":\"明天见\"},\"ext\":{\"fromName\":\"陈雨\"}}").getBytes(StandardCharsets.UTF_8));
        // The conversation is keyed by the sender id "u3", so it exists only once the server has
        // delivered the message; building the activity earlier could show an empty list.
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("u3") != null);
        // The colleague also comments on this user's dynamic: the server's notice is no conversation.
        TestServer.login("13800000003");
        // The comment is posted while a second account is logged in. The login that follows
        // switches the session back, so MainActivity reads the first account's data.
        Map<String, Object> comment = new HashMap<>();
        comment.put("dynamic_id", 3);
        comment.put("comment", "配色真好看");
        ApiManager.getApi().postComment(comment).execute();
        TestServer.login("13800000002");
        // Waits for the notice to arrive. Without this wait, a badge of "1" and a single row would
        // not show that the notice is excluded; it might simply not have come yet.
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("admin_dynamic") != null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that creating the activity posted to the main looper, such as filling the
        // list and the badge, before the assertions read them.
        ShadowLooper.idleMainLooper();
        View tab = ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(0);
        // The badge counts one unread message, the one from "u3"; the notice conversation adds
        // nothing to it.
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_unread_count)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Without a layout pass, Robolectric's RecyclerView creates no child views and
        // getChildAt(0) returns null.
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("陈雨", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("明天见", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        ((ViewGroup) row).getChildAt(0).performClick();
        // The click lands on the row's first child, not on its delete button, so it opens the chat
        // instead of deleting.
        assertEquals(ChatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.btn_delete).performClick();
        assertNull(EMClient.getInstance().chatManager().getConversation("u3"));
        // Zero rows after one delete also shows the notice conversation was never in the list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void alertConversationOpensItsAlerts() {
        // Writes the alert straight into the local chat store; this test needs no server delivery.
        receive("sys_alert_msg", "系统通知", "陈雨提到了你");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The alert switch changes the same recycler view to list the alert conversations.
        activity.findViewById(R.id.action_bar_alert).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("陈雨提到了你", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        row.performClick();

        // Builds the alert screen from the intent the row click fired, so it gets the same extras
        // the real start would pass.
        AlertChatActivity alerts = Robolectric.buildActivity(AlertChatActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView alertList = (RecyclerView) alerts.findViewById(R.id.recycler_view);
        alertList.layout(0, 0, 1080, 1920);
        alertList.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, alertList.getAdapter().getItemCount());
        // Deleting the alert empties the conversation but keeps it: getConversation still returns
        // it, with zero messages.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("sys_alert_msg").getAllMsgCount());
    }

    @Test
    public void morePopupOpensItsThreeScreens() {
        // The login's business choice, which the contact lists read.
        ArrayList<Business> businesses = ApiManager.getApi().getMyBusinessList().toBlocking().first().getData();
        // Stores the businesses and selects the first one, as login would; the contact screens the
        // popup opens read this choice.
        DaoProvider.getBusinessDao().insertAll(businesses);
        UserPreferences.instance.setBusinessId(businesses.get(0).getId());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.tv_add_contact, R.id.tv_create_chat, R.id.tv_create_group};
        String[] words = {"添加好友", "发起聊天", "创建群组"};
        // Each pass reopens the popup, because picking an entry dismisses it, as the assertFalse
        // shows.
        Activity[] screens = new Activity[3];
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.action_bar_more).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView entry = (TextView) popup.getContentView().findViewById(entries[i]);
            assertEquals(words[i], entry.getText().toString());
            entry.performClick();
            assertFalse(popup.isShowing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Builds whichever activity the entry started, using the fired intent, so that the
            // checks below inspect the real screen and its extras.
            screens[i] = Robolectric.buildActivity((Class<? extends Activity>) shadowOf(next).getIntentClass(), next).setup().get();
        }
        assertTrue(screens[0] instanceof SearchAddFriendActivity);
        // The start-chat screen is identified by its title rather than by its class.
        assertEquals("发起聊天", screens[1].getTitle().toString());
        assertTrue(screens[2] instanceof AddGroupActivity);
        assertEquals(AddGroupActivity.CREATE_NEW_GROUP, screens[2].getIntent().getStringExtra("type"));
    }

    /** Keeps a text message received from the sender (a server's account) in the chat store. */
    private static void receive(String from, String fromName, String text) {
        // The sender id becomes the conversation id, and the "fromName" attribute is the display
        // name the list shows.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        message.setAttribute("fromName", fromName);
        EMClient.getInstance().chatManager().saveMessage(message);
    }
}

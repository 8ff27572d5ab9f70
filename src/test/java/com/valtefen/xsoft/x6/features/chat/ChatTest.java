package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.CallScriptFragment2;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatImagePreviewFragment;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.widget.ChatBottomToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat: a text with an emoji, a picture, a location, a file, a voice and a video are
 * sent from the input bar and its more-menu pickers, kept in the chat store and shown each in its
 * own row under the time they were sent; a tap on the picture opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginModel.connectEasemob(TestServer.login("13800000002"), null);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void sentMessagesAreStoredAndShown() throws Exception {
        User peer = new User();
        peer.setUid(3);
        peer.setName("陈雨");
        peer.setEmUsername("u3");
        peer.setType(1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer, 1)).setup().get();

        ((EditText) activity.findViewById(R.id.et_send_message)).setText("早[微笑]");
        activity.findViewById(R.id.btn_send_message).performClick();
        ChatBottomToolbar toolbar = (ChatBottomToolbar) activity.findViewById(R.id.chat_toolbar);
        toolbar.sendListener.onQueryChanged(file("photo.jpg"));
        // The more-menu's location item asks the location picker, whose pick is sent.
        activity.findViewById(R.id.btn_send_more).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.v_bottom_content)).getChildAt(0);
        menu.layout(0, 0, 1080, 600);
        assertEquals(5, menu.getAdapter().getItemCount());
        menu.getChildAt(3).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("resultData", new LatLngAddress(30.27, 120.15, "杭州市西湖区")));
        toolbar.sendListener.onKeywordChanged(file("plan.pdf"));
        toolbar.sendListener.onItemPicked(file("voice.amr"), 3);
        toolbar.sendListener.onItemPickedWithLabel(file("clip.mp4"), file("clip.jpg"), 5);
        ShadowLooper.idleMainLooper();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        List<EMMessage> messages = conversation.getAllMessages();
        assertEquals(6, messages.size());
        assertEquals("早[微笑]", ((EMTextMessageBody) messages.get(0).getBody()).getMessage());
        for (EMMessage message : messages) {
            assertEquals(EMMessage.Status.SUCCESS, message.status());
        }

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        assertEquals(6, list.getChildCount());
        CharSequence text = ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText();
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(list.getChildAt(1).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        assertTrue(list.getChildAt(2).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        assertEquals("plan.pdf", ((TextView) list.getChildAt(3).findViewById(R.id.v_msg_content)).getText().toString());
        assertTrue(list.getChildAt(4).findViewById(R.id.v_msg_content) instanceof ImageView);
        assertTrue(list.getChildAt(5).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        // The first message shows when it was sent; the others follow it closely.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_timestamp).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_timestamp).getVisibility());

        // A tap on the picture opens its preview over the chat.
        list.getChildAt(1).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.v_content) instanceof ChatImagePreviewFragment);
    }

    @Test
    public void moreMenuOpensTheCallScripts() {
        User colleague = new User();
        colleague.setUid(3);
        colleague.setName("陈雨");
        colleague.setEmUsername("u3");
        // A colleague: the call scripts are offered in chats with colleagues and work groups.
        colleague.setType(1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), colleague, 1)).setup().get();
        activity.findViewById(R.id.btn_send_more).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.v_bottom_content)).getChildAt(0);
        menu.layout(0, 0, 1080, 600);
        assertEquals(5, menu.getAdapter().getItemCount());
        menu.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        // The panels live in the chat fragment's own fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("5") instanceof CallScriptFragment2);
    }

    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }
}

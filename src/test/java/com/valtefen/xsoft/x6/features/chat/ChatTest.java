/*
 * Drives ChatActivity under Robolectric against TestServer, with the chat SDK connected for a test
 * account in setUp. Each test either opens a chat with the colleague from peer() and acts on its
 * views, or has TestServer push messages as u3 and then opens the chat. Results are checked in the
 * SDK's conversation for u3 and in the laid-out RecyclerView rows. Background work is awaited with
 * TestServer.waitUntil, and main-thread work with ShadowLooper.idleMainLooper. Helpers lay the
 * list out, find rows by text, run the album picker, write small cache files and fill the voice
 * recorder's file through reflection.
 */
package com.valtefen.xsoft.x6.features.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.common.util.AppFileConfig;
import com.android.common.util.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MediaStoreFake;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.chat.ui.VoiceRecorderButton;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.CallScriptFragment2;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatFragment;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatImagePreviewFragment;
import com.valtefen.xsoft.x6.features.chat.voice.VoiceRecorder;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewActivity;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.widget.ChatBottomToolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat: a text with an emoji, two pictures, a location, a file, a voice and a video
 * are sent from the input bar and its more-menu pickers, kept in the chat store and shown each in
 * its own row under the time they were sent; a tap on a picture opens its preview. A received file
 * is downloaded and opened on a tap. Knowledge and project share cards show their titles and open
 * their pages, a recalled text leaves a system notice, and the held talk button records a voice
 * that plays on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // connectEasemob gets the value TestServer.login returned. Every test here expects the
        // chat SDK connected before a chat opens.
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
        // Type 1 is the colleague type, which is also what peer() builds.
        peer.setType(1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer, 1)).setup().get();
        firstLoadDone(activity);

        ((EditText) activity.findViewById(R.id.et_send_message)).setText("早[微笑]");
        // The text contains an emoji code, which is later expected to render as one ImageSpan.
        activity.findViewById(R.id.btn_send_message).performClick();
        ChatBottomToolbar toolbar = (ChatBottomToolbar) activity.findViewById(R.id.chat_toolbar);
        // The more-menu's gallery item opens the picker on the device's pictures; two are sent.
        MediaStoreFake media = MediaStoreFake.install();
        // now is in seconds, like the ages given to the fake rows. photo1 is 20 seconds old and
        // photo2 is 10, and the clip added later is the newest.
        long now = System.currentTimeMillis() / 1000;
        media.add(file("photo1.jpg"), "Camera", now - 20);
        media.add(file("photo2.jpg"), "Camera", now - 10);
        // Storage and camera permissions are granted before any picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.btn_send_more).performClick();
        // Runs the posted work that puts the more-menu into the bottom panel.
        ShadowLooper.idleMainLooper();
        // The menu is the first child of the bottom content container. Laying it out at 1080 by
        // 600 turns its five items into child views.
        RecyclerView menu = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.v_bottom_content)).getChildAt(0);
        menu.layout(0, 0, 1080, 600);
        assertEquals(5, menu.getAdapter().getItemCount());
        // Child 0 is the gallery item, and pick then taps picker rows 0 and 1.
        menu.getChildAt(0).performClick();
        pick(activity, 0, 1);
        // Its location item asks the location picker, whose pick is sent.
        menu.getChildAt(3).performClick();
        // The location picker is not run. Its result is delivered directly with a fixed
        // LatLngAddress.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("resultData", new LatLngAddress(30.27, 120.15, "杭州市西湖区")));
        // The file and the voice go in through sendListener rather than through their pickers:
        // onKeywordChanged gets the PDF path, and onItemPicked gets the voice path and 3.
        toolbar.sendListener.onKeywordChanged(file("plan.pdf"));
        toolbar.sendListener.onItemPicked(file("voice.amr"), 3);
        // Its video item opens the picker on the device's videos, the newest after the record tile.
        media.add(file("clip.mp4"), "Camera", now);
        // Child 2 is the video item. Only one row is tapped here, and pick presses 完成 only if the
        // picker is still open.
        menu.getChildAt(2).performClick();
        pick(activity, 1);
        // Lets the sends finish before the conversation is read.
        ShadowLooper.idleMainLooper();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        List<EMMessage> messages = conversation.getAllMessages();
        // Seven messages in order: text, two pictures, location, file, voice and video. Each is
        // expected to be marked SUCCESS.
        assertEquals(7, messages.size());
        assertEquals("早[微笑]", ((EMTextMessageBody) messages.get(0).getBody()).getMessage());
        for (EMMessage message : messages) {
            assertEquals(EMMessage.Status.SUCCESS, message.status());
        }
        // The last message is the video, and its body keeps the local path of clip.mp4.
        assertTrue(((EMFileMessageBody) messages.get(6).getBody()).getLocalUrl().endsWith("clip.mp4"));
        // The colleague's device gets them from the server, the picture at its address there.
        String received = TestServer.chatAs("u3", "chat/receive", new byte[0]);
        // The whole payload is the assertion message, so a failure shows what the colleague's side
        // received.
        assertTrue(received, received.contains("早[微笑]") && received.contains("/api/pic/download/"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A height of 10000 pixels lets all seven rows lay out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        assertEquals(7, list.getChildCount());
        CharSequence text = ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText();
        // The emoji code becomes exactly one ImageSpan in the text.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
        // Rows 1 to 3 are the two pictures and the location. All three draw into a
        // SimpleDraweeView.
        assertTrue(list.getChildAt(1).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        assertTrue(list.getChildAt(2).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        assertTrue(list.getChildAt(3).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        assertEquals("plan.pdf", ((TextView) list.getChildAt(4).findViewById(R.id.v_msg_content)).getText().toString());
        // The voice row's content is a plain ImageView, and the video row after it is a
        // SimpleDraweeView.
        assertTrue(list.getChildAt(5).findViewById(R.id.v_msg_content) instanceof ImageView);
        assertTrue(list.getChildAt(6).findViewById(R.id.v_msg_content) instanceof SimpleDraweeView);
        // The first message shows when it was sent; the others follow it closely.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_timestamp).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_timestamp).getVisibility());

        // A tap on the picture opens its preview over the chat.
        list.getChildAt(1).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        // The preview is placed in the activity's v_content container, not in a new activity.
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
        // Child 4 is the last of the five items, the call scripts, which the panel below is tagged
        // "5" for.
        menu.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        // The panels live in the chat fragment's own fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("5") instanceof CallScriptFragment2);
        // Expanded and closed by its close bar, the panel opened again still offers its tabs and 展开.
        View panel = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("5").getView();
        // btn_expanded expands the panel. The ImageButton found under call_script_toolbar is then
        // clicked as its close bar.
        panel.findViewById(R.id.btn_expanded).performClick();
        TestServer.find(panel.findViewById(R.id.call_script_toolbar), ImageButton.class).performClick();
        // The more-menu is opened again, and the menu is looked up afresh rather than reused.
        activity.findViewById(R.id.btn_send_more).performClick();
        ShadowLooper.idleMainLooper();
        menu = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.v_bottom_content)).getChildAt(0);
        menu.layout(0, 0, 1080, 600);
        menu.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        // The panel view kept from the first opening is checked. So the same fragment view must be
        // shown again, with its tabs and expand button visible.
        assertTrue(panel.findViewById(R.id.call_script_tabs).isShown() && panel.findViewById(R.id.btn_expanded).isShown());
    }

    @Test
    public void shareCardsShowAndOpenTheirPages() throws Exception {
        // The login's business choice, which the share screen's contact list reads.
        ArrayList<Business> businesses = ApiManager.getApi().getMyBusinessList().toBlocking().first().getData();
        // The businesses from the server are stored in the user database, and the first one
        // becomes the chosen business.
        DaoProvider.getBusinessDao().insertAll(businesses);
        UserPreferences.instance.setBusinessId(businesses.get(0).getId());
        // A knowledge item shared from its web page goes to the colleague through the share screen.
        Dynamic knowledge = JsonUtil.fromJson("{\"id\":7,\"title\":\"瓷砖铺贴规范\",\"type\":2,\"tk\":\"t7\"}", Dynamic.class);
        ShareToChatActivity share = Robolectric.buildActivity(ShareToChatActivity.class,
                ShareToChatActivity.createDynamicIntent(RuntimeEnvironment.getApplication(), knowledge)).setup().get();
        // onResult is called directly with peer() as the chosen contact. The confirm dialog that
        // follows is accepted with its positive button.
        share.onResult(peer());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The colleague's project page shares a quote back, with the attributes its bridge call
        // sets, while this user's phone shows the chat.
        TestServer.onTop(ChatActivity.class);
        // The quote has ext type 8. Project id 5, stage 3 and customer id 9 are nested two content
        // levels deep and reappear in the opened page address.
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"q1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"TXT\","
                + "\"time\":" + System.currentTimeMillis() + ",\"body\":{\"text\":\"陈雨分享了报价\"},\"ext\":{\"type\":\"8\",\"tk\":\"t5\","
                + "\"content\":{\"content\":{\"id\":5,\"stage\":3,\"customer_id\":\"9\",\"data\":{\"customer_name\":\"孙浩\","
                + "\"name\":\"全包报价\",\"template_name\":\"标准\",\"total_prices\":\"88000\"}}}}}").getBytes(StandardCharsets.UTF_8));
        // Two messages are expected: the knowledge share sent above and the quote received.
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("u3") != null
                && EMClient.getInstance().chatManager().getConversation("u3").getAllMsgCount() == 2);

        // The chat opens only after both messages are stored, so its background load finds both of
        // them.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        // The chat loads its stored messages in the background.
        TestServer.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView list = laidOut(activity);
        assertEquals(2, list.getChildCount());
        // row finds each card by its title text, not by its position.
        row(list, "瓷砖铺贴规范").findViewById(R.id.v_msg_content).performClick();
        // The page address comes from the fragment_arguments bundle of the activity the tap
        // started.
        String page = shadowOf(activity).getNextStartedActivity().getBundleExtra("fragment_arguments").getString("data");
        // The address carries id 7 and kb_type=1, although the dynamic's own type is 2, and it
        // ends with the item's tk t7.
        assertTrue(page, page.contains("shared/knowledge/detail?id=7&kb_type=1&") && page.endsWith("tk=t7"));
        // The quote card's title is built from customer_name, not from the quote's name field.
        row(list, "孙浩的报价").findViewById(R.id.v_msg_content).performClick();
        page = shadowOf(activity).getNextStartedActivity().getBundleExtra("fragment_arguments").getString("data");
        // customer_id 9 becomes customerID=9, and the message's tk t5 ends the address.
        assertTrue(page, page.contains("shared/project?id=5&stage=3&customerID=9&") && page.endsWith("tk=t5"));
    }

    @Test
    public void revokedMessageLeavesASystemNotice() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        firstLoadDone(activity);
        ((EditText) activity.findViewById(R.id.et_send_message)).setText("发错了");
        activity.findViewById(R.id.btn_send_message).performClick();
        // Runs the send on the main looper before the row is long-pressed.
        ShadowLooper.idleMainLooper();
        // A long press on the sent text offers the tools; its recall replaces the text by a notice.
        laidOut(activity).getChildAt(0).findViewById(R.id.tv_msg_content).performLongClick();
        ShadowLooper.idleMainLooper();
        // The tools appear in a PopupWindow, found as the latest one Robolectric recorded.
        PopupWindow tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tools.getContentView().findViewById(R.id.btn_recall).performClick();
        // The recall goes through the server, so the test polls until the row shows a
        // system-notice view.
        TestServer.waitUntil(() -> laidOut(activity).getChildAt(0).findViewById(R.id.tv_sys_msg) != null);

        RecyclerView list = laidOut(activity);
        // Only one row remains: the notice takes the text's place instead of being added after it.
        assertEquals(1, list.getChildCount());
        assertEquals("你撤回了一条消息", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sys_msg)).getText().toString());
        // The notice is the first row, so it shows a timestamp.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_timestamp).getVisibility());
        EMMessage notice = EMClient.getInstance().chatManager().getConversation("u3").getAllMessages().get(0);
        // The stored notice carries the string attribute type "-1".
        assertEquals("-1", notice.getStringAttribute("type", null));
    }

    @Test
    public void heldTalkButtonSendsAVoiceThatPlaysOnTap() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        // Switches the input bar to the press-and-hold talk button.
        activity.findViewById(R.id.cbtn_send_voice).performClick();
        VoiceRecorderButton talk = (VoiceRecorderButton) activity.findViewById(R.id.btn_press_hold_talk);
        // Every event of the gesture reuses this one down time, as a single touch sequence
        // requires.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Held past the long press, the recorder opens; a slide that stays near arms the send.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The move goes from y 100 to 90, ten pixels up.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 90, 0));
        // speak writes bytes into the file the recorder was given, so there is a voice to send.
        File voice = speak(talk);
        // Held for a second, while the chat's first load of stored messages comes in.
        Thread.sleep(1100);
        // Runs whatever main-thread work arrived during the hold, including the first load of
        // stored messages.
        ShadowLooper.idleMainLooper();
        // The finger lifts where it last moved, and that sends the voice.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 90, 0));
        ShadowLooper.idleMainLooper();

        EMMessage message = EMClient.getInstance().chatManager().getConversation("u3").getAllMessages().get(0);
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        assertEquals(voice.getPath(), body.getLocalUrl());
        // A hold of a little over one second is expected to give a length from 1 to 4.
        assertTrue(body.getLength() >= 1 && body.getLength() < 5);
        assertEquals(EMMessage.Status.SUCCESS, message.status());

        // A tap plays it: the row shows the playing animation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(voice)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        laidOut(activity).getChildAt(0).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ImageView) laidOut(activity).getChildAt(0).findViewById(R.id.v_msg_content)).getDrawable() instanceof AnimationDrawable);
        // Playing the voice also marks the message as listened.
        assertTrue(message.isListened());
    }

    @Test
    public void talkButtonHeldStillSendsTheVoice() throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        activity.findViewById(R.id.cbtn_send_voice).performClick();
        VoiceRecorderButton talk = (VoiceRecorderButton) activity.findViewById(R.id.btn_press_hold_talk);
        long down = SystemClock.uptimeMillis();
        // The first press of the chat, held past the long press without the finger moving.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // No move event follows the down, unlike in the previous test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File voice = speak(talk);
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        // The finger lifts at the down point y 100.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 100, 0));
        ShadowLooper.idleMainLooper();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        // The conversation may not exist if nothing was sent, so null is checked in the same
        // assertion.
        assertTrue(conversation != null && conversation.getAllMsgCount() == 1);
        assertEquals(voice.getPath(), ((EMVoiceMessageBody) conversation.getAllMessages().get(0).getBody()).getLocalUrl());
    }

    @Test
    public void receivedFileIsDownloadedAndOpened() throws Exception {
        // The colleague's phone stores the file with the chat service and sends it to this user.
        String url = new JSONObject(TestServer.chatAs("u3", "chat/file?name=plan.pdf", new byte[]{1, 2, 3})).getString("url");
        // TestServer is told the chat screen is on top before the message arrives.
        TestServer.onTop(ChatActivity.class);
        // The body points at the URL the upload returned. time is 1 and ext is empty.
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"f1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"FILE\",\"time\":1,"
                + "\"body\":{\"fileName\":\"plan.pdf\",\"url\":\"" + url + "\"},\"ext\":{}}").getBytes(StandardCharsets.UTF_8));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        // Polls until the stored message is loaded and laid out as one row.
        TestServer.waitUntil(() -> laidOut(activity).getChildCount() == 1);

        // A tap downloads it into the download folder and opens it from there.
        laidOut(activity).getChildAt(0).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        // The file is written to AppFileConfig's download dir under its fileName.
        assertTrue(new File(AppFileConfig.getDownloadDir(), "plan.pdf").isFile());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // It is opened with ACTION_VIEW on the downloaded path, not on the server URL.
        assertTrue(open.getData().getPath(), open.getData().getPath().endsWith("/download/plan.pdf"));
    }

    @Test
    public void receivedVideoPlaysOnceDownloaded() throws Exception {
        // Three bytes are uploaded as the video, and the returned url goes into the message body.
        String url = new JSONObject(TestServer.chatAs("u3", "chat/file?name=walk.mp4", new byte[]{1, 2, 3})).getString("url");
        TestServer.onTop(ChatActivity.class);
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"v1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"VIDEO\",\"time\":1,"
                + "\"body\":{\"fileName\":\"walk.mp4\",\"duration\":3,\"url\":\"" + url + "\"},\"ext\":{}}").getBytes(StandardCharsets.UTF_8));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        TestServer.waitUntil(() -> laidOut(activity).getChildCount() == 1);

        // A tap fetches the video, and the finished download plays it.
        laidOut(activity).getChildAt(0).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // An activity is started with type video/mp4 on a local file that exists.
        assertEquals("video/mp4", play.getType());
        assertTrue(new File(play.getData().getPath()).isFile());
    }

    @Test
    public void startedConstructionShareSaysStarted() throws Exception {
        TestServer.onTop(ChatActivity.class);
        // The card data has stage 6, status 1 and over_days 0.
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"p1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"TXT\",\"time\":1,"
                + "\"body\":{\"text\":\"[施工]\"},\"ext\":{\"type\":\"8\",\"content\":{\"content\":{\"stage\":6,\"data\":"
                + "{\"customer_name\":\"孙浩\",\"status\":1,\"over_days\":0,\"start_date\":\"2026-12-01\"}}}}}").getBytes(StandardCharsets.UTF_8));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), peer(), 1)).setup().get();
        TestServer.waitUntil(() -> laidOut(activity).getChildCount() == 1);

        // texts joins every TextView in the row, so the label is found wherever it sits.
        String card = texts(row(laidOut(activity), "孙浩"));
        // With status 1, the card must show the started label and not the not-started one.
        assertTrue(card, card.contains("已开工") && !card.contains("未开工"));
    }

    /**
     * The colleague every chat test talks to: uid 3, chat user u3 and type 1.
     */
    static User peer() {
        User peer = new User();
        peer.setUid(3);
        peer.setName("陈雨");
        peer.setEmUsername("u3");
        peer.setType(1);
        return peer;
    }

    /** Waits for the chat's first load of stored messages, which would replace what is sent before it. */
    private static void firstLoadDone(ChatActivity activity) throws Exception {
        // autoScroll is a private ChatFragment field read by reflection. The wait ends once it is
        // false.
        Field autoScroll = ChatFragment.class.getDeclaredField("autoScroll");
        autoScroll.setAccessible(true);
        // The chat fragment is the first fragment in the activity's fragment manager.
        Object chat = activity.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitUntil(() -> !autoScroll.getBoolean(chat));
    }

    /**
     * Measures and lays the list out at 1080 by 10000 on each call, so rows bound since the last
     * call become child views.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Returns the first laid-out row whose texts contain the text. Rows that are not laid out
        // are not searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Collects the text of every TextView under the view, depth first, one per line. The children
     * of a TextView itself are not visited.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * The picker the chat opened, on the media store's rows: the rows are tapped, 完成 after
     * several, and its choice goes back to the chat.
     */
    private static void pick(ChatActivity chat, int... rows) throws Exception {
        // The picker intent is the next one the chat started for a result. It is then run as a
        // real AlbumPreviewActivity.
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity picker = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        RecyclerView photos = (RecyclerView) picker.findViewById(R.id.list_photo);
        // Waits until the picker has more than one row and row 1 has a view holder, so the taps
        // below find their rows.
        TestServer.waitUntil(() -> photos.getAdapter().getItemCount() > 1 && photos.findViewHolderForAdapterPosition(1) != null);
        for (int row : rows) {
            photos.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        // isFinishing guards against pressing 完成 on a picker that a tap has already closed.
        if (!picker.isFinishing()) {
            ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_ok, 0);
        }
        // The picker's result code and intent are passed to the chat as its activity result.
        shadowOf(chat).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Writes three bytes to a file in the app's cache dir and returns its path. An existing file
     * of the same name is overwritten.
     */
    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    /** The microphone stands here: it fills the file the recorder was given. */
    private static File speak(VoiceRecorderButton talk) throws Exception {
        // The recorder is reached through two private fields: recordPopup on the button, then
        // recorder on that field's type. Both names must match the view code.
        Field popup = VoiceRecorderButton.class.getDeclaredField("recordPopup");
        popup.setAccessible(true);
        Field recorder = popup.getType().getDeclaredField("recorder");
        recorder.setAccessible(true);
        // voiceFile is read from the recorder the popup holds, so speak is only called after the
        // long press has opened the recorder.
        File voice = ((VoiceRecorder) recorder.get(popup.get(talk))).voiceFile;
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{1, 2, 3});
        }
        return voice;
    }
}

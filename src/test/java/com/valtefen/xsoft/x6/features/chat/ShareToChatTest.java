/*
 * Robolectric tests share pictures into chats through the test server. setUp starts the server and
 * logs an account in. It also stores that account's businesses and selects the first one, which
 * the share and search screens need. One test takes a file through the share screen's search and
 * confirmation, then checks that an image message to the found colleague was sent. The other
 * receives an uploaded picture, opens its preview and checks that the preview's menu starts the
 * share screen. Results between activities built separately are passed back by hand with
 * receiveResult.
 */
package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatImagePreviewFragment;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.share.ui.activity.SearchShareChatActivity;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.adapter.BaseRecyclerAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a picture to a chat: the share screen's search finds a colleague by name, and after the
 * confirmation the picture is sent to that colleague's chat. A picture received from a colleague
 * goes on from its preview's 发送给联系人 to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The chat client must be connected before sending, or the shared image could not reach
        // the server.
        LoginModel.connectEasemob(TestServer.login("13800000002"), null);
        // The login's business choice: the user's businesses stored, the first one chosen.
        ArrayList<Business> businesses = ApiManager.getApi().getMyBusinessList().toBlocking().first().getData();
        DaoProvider.getBusinessDao().insertAll(businesses);
        UserPreferences.instance.setBusinessId(businesses.get(0).getId());
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void searchedColleagueGetsThePicture() throws Exception {
        // The file holds just three bytes. The test checks only that an image message is sent and
        // succeeds, not what the picture contains.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShareToChatActivity share = Robolectric.buildActivity(ShareToChatActivity.class,
                ShareToChatActivity.createTextIntent(RuntimeEnvironment.getApplication(), picture.getPath()))
                .setup().get();
        ShadowLooper.idleMainLooper();
        // The search is started for a result, and its intent is kept so that the result can be
        // routed back to the share screen later.
        share.findViewById(R.id.ll_search).performClick();
        Intent searchIntent = shadowOf(share).getNextStartedActivityForResult().intent;

        final AppCompatActivity search = Robolectric.buildActivity(SearchShareChatActivity.class, searchIntent)
                .setup().visible().get();
        assertNotNull(search.getSupportActionBar());
        search.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        CustomSearchView searchView = (CustomSearchView) search.findViewById(R.id.v_search);
        // Passing true submits the query at once, which starts the server search.
        searchView.setQuery("陈雨", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.layout(0, 0, 1080, 1920);
        // The results come under titles; the colleague's row is the first user row.
        int row = 0;
        // Skips the title items until the first user item. This expects at least one user among
        // the results; otherwise the index runs past the end.
        while (!(((BaseRecyclerAdapter<?, ?>) results.getAdapter()).getItem(row) instanceof BaseUser)) {
            row++;
        }
        results.getChildAt(row).performClick();
        // Picking a user finishes the search and puts that user into the result as the parcelable
        // extra "data".
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("陈雨", ((BaseUser) picked.getParcelableExtra("data")).getName());

        // Handing the pick to the share screen makes it show a confirmation dialog; its positive
        // button sends the picture.
        shadowOf(share).receiveResult(searchIntent, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper();
        assertTrue(share.isFinishing());
        // The found colleague's chat is keyed by "u3". SUCCESS on the first message means the
        // image send went through the server, not just into the local store.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        EMMessage message = conversation.getAllMessages().get(0);
        assertEquals(EMMessage.Type.IMAGE, message.getType());
        assertEquals(EMMessage.Status.SUCCESS, message.status());
    }

    @Test
    public void receivedPicturePreviewSendsItToAContact() throws Exception {
        TestServer.onTop(ChatActivity.class);
        // The colleague's phone stores a picture with the chat service and sends it to this user.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 8×8 PNG, unlike the three-byte file in the first test, because this
        // picture is fetched and cached by the image pipeline.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload's JSON reply carries the file's URL, and the image message body points to
        // that URL.
        String url = new JSONObject(TestServer.chatAs("u3", "chat/file?name=photo.png", png.toByteArray())).getString("url");
        TestServer.chatAs("u3", "chat/send", ("{\"msgId\":\"p1\",\"to\":\"u2\",\"chatType\":\"Chat\",\"type\":\"IMAGE\",\"time\":1,"
                + "\"body\":{\"fileName\":\"photo.png\",\"url\":\"" + url + "\"},\"ext\":{\"fromName\":\"陈雨\",\"fromId\":\"3\"}}")
                .getBytes(StandardCharsets.UTF_8));
        TestServer.waitUntil(() -> EMClient.getInstance().chatManager().getConversation("u3") != null);

        // Opens the one-to-one chat with the peer from ChatTest; its conversation should hold only
        // the received picture.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), ChatTest.peer(), 1)).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1080, 1920);
        // Tapping the image content puts the preview fragment into the v_content container.
        list.getChildAt(0).findViewById(R.id.v_msg_content).performClick();
        ShadowLooper.idleMainLooper();
        ChatImagePreviewFragment preview = (ChatImagePreviewFragment) chat.getSupportFragmentManager().findFragmentById(R.id.v_content);
        // The screen is laid out and its page shown (Robolectric's window stays hidden, which a
        // device's window tells its views): the preview asks the image pipeline for the picture.
        View screen = chat.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Marks the preview's image view as visible, which prompts it to request the picture.
        TestServer.find(preview.getView(), DraweeView.class).onVisibilityAggregated(true);
        // Fetched from the server, the picture is kept in the pipeline's disk cache, which the
        // preview's 发送给联系人 reads.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        // The key is derived from the URL in the same way the pipeline derives it, so hasKey turns
        // true only once the download is stored on disk.
        TestServer.waitUntil(() -> ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key));
        ((Toolbar) preview.getView().findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.menu_more, 0);
        // Opening the more menu shows a dialog; idling lets it appear before its send-to-contact
        // button is found.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_contact).performClick();

        // The button starts the share screen, as this check of the started activity's class shows.
        assertEquals(ShareToChatActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}

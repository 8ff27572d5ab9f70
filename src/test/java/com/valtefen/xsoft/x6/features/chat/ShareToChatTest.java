package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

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
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.share.ui.activity.SearchShareChatActivity;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a picture to a chat: the share screen's search finds a colleague by name, and after the
 * confirmation the picture is sent to that colleague's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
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
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShareToChatActivity share = Robolectric.buildActivity(ShareToChatActivity.class,
                ShareToChatActivity.createTextIntent(RuntimeEnvironment.getApplication(), picture.getPath()))
                .setup().get();
        ShadowLooper.idleMainLooper();
        share.findViewById(R.id.ll_search).performClick();
        Intent searchIntent = shadowOf(share).getNextStartedActivityForResult().intent;

        final AppCompatActivity search = Robolectric.buildActivity(SearchShareChatActivity.class, searchIntent)
                .setup().visible().get();
        assertNotNull(search.getSupportActionBar());
        search.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        CustomSearchView searchView = (CustomSearchView) search.findViewById(R.id.v_search);
        searchView.setQuery("陈雨", true);
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.layout(0, 0, 1080, 1920);
        // The results come under titles; the colleague's row is the first user row.
        int row = 0;
        while (!(((BaseRecyclerAdapter<?, ?>) results.getAdapter()).getItem(row) instanceof BaseUser)) {
            row++;
        }
        results.getChildAt(row).performClick();
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("陈雨", ((BaseUser) picked.getParcelableExtra("data")).getName());

        shadowOf(share).receiveResult(searchIntent, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper();
        assertTrue(share.isFinishing());
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u3");
        EMMessage message = conversation.getAllMessages().get(0);
        assertEquals(EMMessage.Type.IMAGE, message.getType());
        assertEquals(EMMessage.Status.SUCCESS, message.status());
    }
}

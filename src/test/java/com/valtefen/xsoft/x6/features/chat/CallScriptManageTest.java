/*
 * Lists and deletes the scripts of the account's first personal call script class against
 * TestServer. The class is fetched with a blocking call. NoActionBarFragmentActivity then hosts
 * CallScriptManagerFragment for that class and a peer. The test waits for the one script row,
 * switches to manage mode through the toolbar's first menu item, and taps the row's delete tool.
 * Finally it queries the server's list with the screen's parameters to confirm the script is gone.
 */
package com.valtefen.xsoft.x6.features.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.script.CallScriptClass;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.CallScriptManagerFragment;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing my own call script class: its scripts are listed, and in manage mode a script's delete
 * tool removes it from the list and from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScriptManageTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void scriptsAreListedAndDeleted() throws Exception {
        // toBlocking().first() waits for the reply. The first personal class is the one managed
        // below.
        CallScriptClass personal = ApiManager.getApi().getCallScriptClass().toBlocking().first()
                .getData().getPersonal().get(0);
        // The peer's uid 3 is sent again in the list query at the end.
        User peer = new User();
        peer.setUid(3);
        peer.setName("陈雨");
        final Activity activity = Robolectric.buildActivity(NoActionBarFragmentActivity.class,
                CallScriptManagerFragment.newIntent(RuntimeEnvironment.getApplication(), personal, peer))
                .setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list loads from the server off the main thread, and one script is expected.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child rows until it is laid out, so it is given a 1080 by 1920
        // frame before a row is read.
        list.layout(0, 0, 1080, 1920);
        assertEquals("跟进", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's first menu item switches the list to manage mode. It is found by position,
        // then invoked by its id.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // Idling the main looper runs the posted mode change. The second layout then binds the
        // rows with their delete tool.
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 1080, 1920);
        View delete = list.getChildAt(0).findViewById(R.id.btn_tool_delete);
        delete.performClick();
        // The delete goes to the server, so the test polls until the adapter is empty.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        // After the delete the activity's result is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The same query is repeated: page 0 of size 20 for the class, uid 3 and an empty groupid.
        // An empty page shows the delete reached the server.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("size", 20);
        params.put("type", personal.getId());
        params.put("uid", 3L);
        params.put("groupid", "");
        assertTrue(ApiManager.getApi().getPersonalCallScriptList(params).toBlocking().first().getData().isEmpty());
    }
}

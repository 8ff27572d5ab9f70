/*
 * Checks that a comment and a like from a second account reach the dynamic's author as messages.
 * The second account posts both through the API, the test signs back in as the author, then opens
 * the messages screen and waits for its adapter to hold two rows. The like row is found by type,
 * the comment row is checked field by field, and a click on the like row must start the detail
 * screen. setUp needs the server running before the login whose result feeds the chat connection,
 * and tearDown stops the server after each test.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessage;
import com.valtefen.xsoft.x6.features.dynamic.adapter.DynamicMessageAdapter;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicMessagesActivity;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic messages are those the server sends from "admin_dynamic": another account's comment
 * on and like of a dynamic reach its author's 通知, and a like opens its dynamic on the likes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessagesTest {

    /**
     * Runs before each test: the server must start before any login, and the login's result is
     * what the chat connection is given.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.onTop(DynamicMessagesActivity.class);
        // The author of dynamic 3, signed in to the chat service on this phone.
        LoginModel.connectEasemob(TestServer.login("13800000002"), null);
    }

    /**
     * Stops the server after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void commentAndLikeReachTheAuthorAndALikeOpensItsDynamic() throws Exception {
        // A colleague comments on and likes the dynamic from another phone.
        TestServer.login("13800000003");
        // The comment request is a plain map of the dynamic's id and its text; execute() runs the
        // call to its end before the like is sent.
        Map<String, Object> comment = new HashMap<>();
        comment.put("dynamic_id", 3);
        comment.put("comment", "配色真好看");
        ApiManager.getApi().postComment(comment).execute();
        // The like names only its dynamic; the liking account is the one signed in at that moment.
        DynamicLike like = new DynamicLike();
        like.setDynamicId(3);
        ApiManager.getApi().postLike(like).execute();
        // Signing back in as the author before the screen is built means the messages loaded are
        // those addressed to this account.
        TestServer.login("13800000002");

        DynamicMessagesActivity activity = Robolectric.buildActivity(DynamicMessagesActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The rows load asynchronously, so the test polls until both the comment and the like are
        // in.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        DynamicMessageAdapter adapter = (DynamicMessageAdapter) list.getAdapter();
        // The two rows may arrive in either order: if row 0 has the like type, likeRow is 0 and
        // the comment is row 1, otherwise likeRow is 1 and the comment is row 0.
        int likeRow = "点赞".equals(adapter.getItem(0).getType()) ? 0 : 1;
        DynamicMessage commented = adapter.getItem(1 - likeRow);
        assertEquals("评论", commented.getType());
        assertEquals("配色真好看", commented.getComment());
        // The operator is the second account, the one that wrote the comment.
        assertEquals("陈雨", commented.getOperator().getName());
        assertEquals(3, commented.getDynamic().getId());

        // The handler is called directly with the list as parent and the like's position, not
        // through a touch.
        activity.onItemClick(list, likeRow, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The type extra carries the like type, which the detail screen uses to choose its tab.
        assertEquals("点赞", next.getStringExtra("type"));
    }
}

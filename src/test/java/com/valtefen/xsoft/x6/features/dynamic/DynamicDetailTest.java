package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PublishDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dynamic's detail lists its comments from the server on screen, a comment sent from the bar joins them,
 * the like button takes the reader's like back and the more-dialog hides another's dynamics; its
 * share sheet leads to a new dynamic sharing it, and the more-dialog deletes one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    @Config(qualifiers = "land")
    public void commentsLoadedAndCommentSent() throws Exception {
        Dynamic dynamic = new Dynamic();
        dynamic.setId(1);
        dynamic.setTimestamp(1711951200000L);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class,
                DynamicDetailActivity.dynamic(RuntimeEnvironment.getApplication(), dynamic)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        EditText comment = (EditText) activity.findViewById(R.id.et_comment);
        comment.setText("配色很舒服");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // on a phone held sideways the list scrolls up under the header and shows its rows above
        // the comment bar
        shownNow();
        NestedScrollView page = (NestedScrollView) activity.findViewById(R.id.scroll_view);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        shownNow();
        assertTrue(onScreen(list.getLayoutManager().findViewByPosition(1)));
        assertTrue(onScreen(comment));
        // scrolled back to it, the first comment shows whole too
        View first = list.getLayoutManager().findViewByPosition(0);
        first.requestRectangleOnScreen(new Rect(0, 0, first.getWidth(), first.getHeight()), true);
        shownNow();
        assertTrue(onScreen(first));

        // the reader likes it already; the like button takes the like back
        final CheckBox like = (CheckBox) ((ViewGroup) activity.findViewById(R.id.btn_like)).getChildAt(0);
        TestServer.waitUntil(() -> shownNow() && like.isChecked());
        activity.findViewById(R.id.btn_like).performClick();
        TestServer.waitUntil(() -> shownNow() && !like.isChecked());

        // another's dynamic: the more-dialog hides the author's dynamics from the reader
        activity.findViewById(R.id.btn_more).performClick();
        shownNow();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_shield_dynamic).performClick();
        TestServer.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the whole view shows in the window, not cut off by the views around it. */
    private static boolean onScreen(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** Lets the screen draw its next frame. */
    private static boolean shownNow() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    @Test
    public void shareSheetThenOwnDynamicDeleted() throws Exception {
        Dynamic dynamic = new Dynamic();
        dynamic.setId(3);
        dynamic.setUid(2);
        dynamic.setTimestamp(1714615200000L);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class,
                DynamicDetailActivity.dynamic(RuntimeEnvironment.getApplication(), dynamic)).setup().get();

        // the share sheet offers a new dynamic that shares this one
        activity.findViewById(R.id.btn_retweet).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dynamic).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, ((Dynamic) share.getParcelableExtra("data")).getId());

        // the more-dialog of one's own dynamic deletes it on the server, and the screen closes
        activity.findViewById(R.id.btn_more).performClick();
        shownNow();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, more.findViewById(R.id.btn_shield_dynamic).getVisibility());
        more.findViewById(R.id.btn_delete).performClick();
        TestServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Long> id = new HashMap<>();
        id.put("id", 3L);
        assertEquals(0, ApiManager.getApi().getDynamicDetail(id).execute().body().getStatus());
    }
}

package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A dynamic's detail lists its comments from the server, and a comment sent from the bar joins
 * them.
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
    }
}

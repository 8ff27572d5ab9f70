package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.adapter.TopicAdapter;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.TopicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.TopicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic list comes from the server under its search box, and a topic opens its dynamics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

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
    public void topicsListedAndOpened() throws Exception {
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        TestServer.waitUntil(() -> !adapter.isEmpty());
        // the search box, then both topics of the seed
        assertEquals(3, adapter.getItemCount());

        activity.onItemClick(list, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(adapter.getItem(1).getTopic(), next.getStringExtra("topic"));
    }
}

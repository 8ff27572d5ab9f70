/*
 * Covers the topic screen in its two modes. Built without an intent it lists all topics under a
 * search row, and a click starts the topic's detail screen with the topic text as extra. Built
 * from createIntent it is a search screen: a submitted query fills the adapter with matches only
 * and shows the search hint, and the same must hold after the activity is recreated as on
 * rotation. The topic detail screen is also opened directly to check its dynamics count line.
 */
package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic list comes from the server under its search box, and a topic opens its dynamics under
 * their number; the search screen lists the topics a word finds.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

    /**
     * Each test starts a fresh server session and signs in before any screen asks for data.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    /**
     * The server is stopped after each test so the next one starts it again.
     */
    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void topicsListedAndOpened() throws Exception {
        // No intent is given, so the screen opens as the full topic list rather than as a search.
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final TopicAdapter adapter = (TopicAdapter) list.getAdapter();
        // The adapter is filled asynchronously; any row at all means the server's answer has
        // arrived.
        TestServer.waitUntil(() -> !adapter.isEmpty());
        // the search box, then both topics of the seed
        assertEquals(3, adapter.getItemCount());

        // Position 1 is the first topic, since row 0 is the search row.
        activity.onItemClick(list, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The topic text is passed to the detail screen as the topic extra, taken from the clicked
        // row.
        assertEquals(adapter.getItem(1).getTopic(), next.getStringExtra("topic"));

        // the topic's screen: its number of dynamics over them
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "#新房开工#")).setup().get();
        final RecyclerView dynamics = (RecyclerView) topic.findViewById(R.id.recycler_view);
        // The adapter reaches three rows once the topic's dynamics have loaded.
        TestServer.waitUntil(() -> dynamics.getAdapter().getItemCount() == 3);
        // The number line is format_topic_number filled with 2, the count of dynamics the topic
        // holds.
        assertEquals(topic.getString(R.string.format_topic_number, 2),
                ((TextView) topic.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void searchFindsATopic() throws Exception {
        // createIntent opens the screen as a search, with no search row in the list and the hint
        // shown.
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class,
                TopicListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        SearchView search = (SearchView) activity.findViewById(R.id.v_search);
        // Passing true submits the query, which starts the server search at once.
        search.setQuery("设计", true);
        final TopicAdapter adapter = (TopicAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        TestServer.waitUntil(() -> !adapter.isEmpty());
        // Only one topic matches the word, and in search mode there is no search row to count.
        assertEquals(1, adapter.getItemCount());
        assertEquals("#设计分享#", adapter.getItem(0).getTopic());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_hint).getVisibility());
    }

    @Test
    public void searchScreenStaysASearchAfterRotation() throws Exception {
        // The controller is kept so the activity can be recreated, as a rotation does.
        ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class,
                TopicListActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // The new instance must still read its search mode from the intent after recreation.
        TopicListActivity activity = controller.recreate().get();
        ((SearchView) activity.findViewById(R.id.v_search)).setQuery("设计", true);
        final TopicAdapter adapter = (TopicAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        TestServer.waitUntil(() -> !adapter.isEmpty());
        // A match here shows the recreated screen still searches instead of listing all topics.
        assertEquals("#设计分享#", adapter.getItem(0).getTopic());
    }
}

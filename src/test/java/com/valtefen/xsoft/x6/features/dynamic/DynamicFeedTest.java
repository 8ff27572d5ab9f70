package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main feed: the hot topic and the dynamics the reader may see come from the server, and the
 * first page is kept, so with the server gone the feed still shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private static RecyclerView.Adapter<?> openFeed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DynamicListFragment()).commitNow();
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void serverPageThenCachedPage() throws Exception {
        final RecyclerView.Adapter<?> adapter = openFeed();
        // the hot topic and the four dynamics of the seed this reader may see
        TestServer.waitUntil(() -> adapter.getItemCount() == 5);
        assertTrue(((com.android.common.adapter.BaseRecyclerAdapter<?, ?>) adapter).getItem(0) instanceof Topic);

        TestServer.stop();
        final RecyclerView.Adapter<?> offline = openFeed();
        TestServer.waitUntil(() -> offline.getItemCount() == 5);
        assertEquals(5, offline.getItemCount());
    }
}

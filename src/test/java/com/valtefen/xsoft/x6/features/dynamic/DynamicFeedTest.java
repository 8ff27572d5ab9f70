package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicListFragment;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main feed: the hot topic and the dynamics the reader may see come from the server, a scroll
 * to the end brings the next page under a loading row, and the first page is kept, so with the
 * server gone the feed still shows it. A mention shows the mentioned user's name, in a post and
 * in a reshared original alike.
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

    private static RecyclerView openFeed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DynamicListFragment()).commitNow();
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** A finger flings the list up, and the list runs on until it stops. */
    private static void flingUp(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void pagesThenCachedFirstPage() throws Exception {
        // twenty more dynamics: the seed's four make the feed longer than the page of twenty
        for (int i = 0; i < 20; i++) {
            ApiManager.getApi().postDynamic(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("visiable", "0").addFormDataPart("content", "第" + i + "条").build()).execute();
        }
        RecyclerView list = openFeed();
        final LoadMoreRecyclerAdapter<?, ?> adapter = (LoadMoreRecyclerAdapter<?, ?>) list.getAdapter();
        // the hot topic and the first twenty dynamics
        TestServer.waitUntil(() -> adapter.getItemCount() == 21);
        assertTrue(adapter.getItem(0) instanceof Topic);

        // the loading row goes in under the last dynamic while the next page is asked for
        final boolean[] loadingRow = new boolean[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                loadingRow[0] |= adapter.getItemViewType(start) == LoadMoreRecyclerAdapter.TYPE_LOAD_MORE;
            }
        });
        flingUp(list);
        TestServer.waitUntil(() -> !adapter.loading && adapter.getItemCount() == 25);
        assertTrue(loadingRow[0]);

        TestServer.stop();
        final RecyclerView.Adapter<?> offline = openFeed().getAdapter();
        TestServer.waitUntil(() -> offline.getItemCount() == 21);
    }

    @Test
    public void mentionsShowTheirNames() throws Exception {
        // 王工's dynamic mentions 周明 as [@2@]; 浩子 reshared it, so it is shown twice: as itself
        // and as the original under the reshare
        RecyclerView list = openFeed();
        TestServer.waitUntil(() -> texts(list).contains("新家开工啦，期待"));
        // a screen tall enough for the first rows
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String shown = texts(list);
        assertEquals(2, shown.split("文渊路项目今天开工 #新房开工# @周明", -1).length - 1);
        assertFalse(shown.contains("[@"));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}

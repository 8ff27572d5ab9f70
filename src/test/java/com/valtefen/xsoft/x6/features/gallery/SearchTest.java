/*
 * Each test boots TestServer, logs in one phone, builds SearchShareChatActivity through
 * Robolectric with createIntent and runs the main looper before reading its views. The business
 * argument picks the mode: null gives the search field, and a business loaded from the local DAO
 * gives that list's screen. The @After hook stops the server after every test, so each test starts
 * its own.
 */
package com.valtefen.xsoft.x6.features.gallery;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.share.ui.activity.SearchShareChatActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The search screen in its search-field mode (here the share target picker): a query submitted in
 * the field lists the contacts found. Opened on a contacts list, it shows that list under one bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void stop() {
        // Runs after each test, so the next test's TestServer.start begins with no server left
        // over from this one.
        TestServer.stop();
    }

    @Test
    public void submittedQueryListsContacts() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        SearchShareChatActivity activity = Robolectric.buildActivity(SearchShareChatActivity.class,
                SearchShareChatActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // Runs what setup posted to the main thread, so the search view and the list are wired
        // before the query is set.
        ShadowLooper.idleMainLooper();

        ((CustomSearchView) activity.findViewById(R.id.v_search)).setQuery("周明", true);
        // The query above is submitted (second argument true), and its results come from the
        // server asynchronously, so the list is polled rather than read at once.
        final RecyclerView found = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // More than one item is awaited because the assertion reads position 1, and reading it
        // earlier would fail on a short list; what sits at position 0 is not checked.
        TestServer.waitUntil(() -> found.getAdapter().getItemCount() > 1);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) found.getAdapter();
        assertEquals("周明", ((Contacts) adapter.getItem(1)).getName());
    }

    /** Opened on a business (a contacts list's search row), the screen has one bar: the list's, with its name. */
    @Test
    public void aContactsListShowsOneBarWithItsName() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Fills the local business table from the server's list, blocking on the first emission,
        // so that load(1L) finds a row; this relies on that list holding a business with id 1.
        DaoProvider.getBusinessDao().insertAll(ApiManager.getApi().getMyBusinessList().toBlocking().first().getData());
        Business business = DaoProvider.getBusinessDao().load(1L);
        SearchShareChatActivity activity = Robolectric.buildActivity(SearchShareChatActivity.class,
                SearchShareChatActivity.createIntent(RuntimeEnvironment.getApplication(), business)).setup().get();
        ShadowLooper.idleMainLooper();
        // The activity's support action bar is hidden, so the only bar left is the layout's own
        // toolbar, whose title is checked next.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(business.getName(), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}

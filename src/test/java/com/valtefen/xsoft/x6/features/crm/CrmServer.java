package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmItemsPresenter;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmHomeAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmListFragment;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmItemsView;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.android.common.activity.BaseActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the CRM tests: {@link TestServer}, and a login that also loads the user's CRM
 * permissions, as the CRM page does.
 */
final class CrmServer {
    private CrmServer() {
    }

    static void start() throws IOException {
        TestServer.start();
    }

    static void stop() {
        TestServer.stop();
    }

    /** Logs the seeded user of this phone in (password a123456) and loads its CRM permissions. */
    static User login(String phone) throws Exception {
        User user = TestServer.login(phone);
        UserPreferences.instance.putLong("businessId", 1);
        UserPreferences.instance.setLoggedIn(true);
        final boolean[] loaded = new boolean[1];
        new CrmItemsPresenter(RuntimeEnvironment.getApplication(), new CrmItemsView() {
            @Override
            public void showError(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void showCrmItems(ArrayList<CrmItem> data) {
                loaded[0] = true;
            }

            @Override
            public void onLoadingChanged(boolean active) {
            }
        }).loadPermissions();
        waitUntil(() -> loaded[0]);
        return user;
    }

    /** A rule that starts the server before each test with this phone's user logged in, and stops it after. */
    static ExternalResource loggedIn(final String phone) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                start();
                login(phone);
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /**
     * Opens the CRM page, checks that its entry at that position is the named one, taps it and
     * gives the intent it starts.
     */
    static Intent openFromCrmPage(int position, String name) throws Exception {
        Intent page = NoActionBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), CrmListFragment.class);
        BaseActivity activity = Robolectric.buildActivity(NoActionBarFragmentActivity.class, page).setup().get();
        final RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > position);
        assertEquals(name, ((CrmHomeAdapter) entries.getAdapter()).getItem(position).getName());
        ((CrmListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Taps the search bar that heads the list, searches the query on the search screen it opens
     * (whose bar has its cancel button) and gives that screen's list once it shows a row.
     */
    static RecyclerView searchFromHeader(Activity list, RecyclerView rows, String query) throws Exception {
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_search).performClick();
        Activity search = Robolectric.buildActivity(NoActionBarFragmentActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_cancel).getVisibility());
        ((SearchView) search.findViewById(R.id.v_search)).setQuery(query, true);
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        waitUntil(() -> found.getAdapter() != null && found.findViewHolderForAdapterPosition(0) != null);
        return found;
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestServer.waitUntil(condition);
    }
}

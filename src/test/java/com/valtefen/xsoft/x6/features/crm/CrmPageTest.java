package com.valtefen.xsoft.x6.features.crm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmHomeAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.EscapeCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.MyCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmListFragment;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.android.common.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CRM page shows the entries the user's role grants; its first entry lists the user's
 * customers.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmPageTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    @Test
    public void myCustomersFromCrmPage() throws Exception {
        Intent page = NoActionBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), CrmListFragment.class);
        final BaseActivity activity = Robolectric.buildActivity(NoActionBarFragmentActivity.class, page).setup().get();
        final RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycler_view);
        CrmServer.waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 1);
        CrmItem first = ((CrmHomeAdapter) entries.getAdapter()).getItem(1);
        assertEquals("我的客户", first.getName());

        ((CrmListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onItemClick(null, 1, 0);
        Intent customers = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCustomersActivity.class.getName(), customers.getComponent().getClassName());

        final MyCustomersActivity list = Robolectric.buildActivity(MyCustomersActivity.class, customers).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() != null && !((MyCustomerAdapter) rows.getAdapter()).isEmpty();
        });
    }

    @Test
    public void escapeCustomersFromCrmPage() throws Exception {
        Intent page = NoActionBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), CrmListFragment.class);
        final BaseActivity activity = Robolectric.buildActivity(NoActionBarFragmentActivity.class, page).setup().get();
        final RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycler_view);
        CrmServer.waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 3);
        assertEquals("逃单客户", ((CrmHomeAdapter) entries.getAdapter()).getItem(3).getName());

        ((CrmListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onItemClick(null, 3, 0);
        Intent escaped = shadowOf(activity).getNextStartedActivity();
        final BaseActivity list = Robolectric.buildActivity(NoActionBarFragmentActivity.class, escaped).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() instanceof EscapeCustomerAdapter
                    && ((EscapeCustomerAdapter) rows.getAdapter()).items.size() == 1;
        });
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals("许亮", ((Customer) ((EscapeCustomerAdapter) rows.getAdapter()).items.get(0)).getName());
    }
}

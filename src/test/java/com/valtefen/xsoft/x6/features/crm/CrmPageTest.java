/*
 * Opens entries of the CRM page through CrmServer, which logs in with CRM permissions loaded and
 * taps the entry at a given position after checking its name. The first test checks that entry 1
 * starts the customer list and waits for that list to show a customer. The second builds the
 * escape list from entry 3 and checks its single row. It then searches for that row by address
 * from the search bar at the head of the list.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.features.crm.adapter.EscapeCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.MyCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.android.common.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The CRM page shows the entries the user's role grants; its first entry lists the user's
 * customers, its escape entry the customers who escaped, searched from the list's search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmPageTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        // This login also loads CRM permissions, and the page's entries, and so the positions used
        // below, follow from them.
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    @Test
    public void myCustomersFromCrmPage() throws Exception {
        Intent customers = CrmServer.openFromCrmPage(1, "我的客户");
        // The tapped entry must start the customer-list activity, which is then built from that
        // intent by hand.
        assertEquals(MyCustomersActivity.class.getName(), customers.getComponent().getClassName());

        final MyCustomersActivity list = Robolectric.buildActivity(MyCustomersActivity.class, customers).setup().get();
        // The view and its adapter may not exist yet, so each is checked before asking whether the
        // list holds any customer.
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() != null && !((MyCustomerAdapter) rows.getAdapter()).isEmpty();
        });
    }

    @Test
    public void escapeCustomersFromCrmPage() throws Exception {
        Intent escaped = CrmServer.openFromCrmPage(3, "逃单客户");
        final BaseActivity list = Robolectric.buildActivity(NoActionBarFragmentActivity.class, escaped).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
            // instanceof is also false for null, so this one check covers a missing adapter. The
            // wait ends only when exactly one escaped customer is listed.
            return rows != null && rows.getAdapter() instanceof EscapeCustomerAdapter
                    && ((EscapeCustomerAdapter) rows.getAdapter()).items.size() == 1;
        });
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals("许亮", ((Customer) ((EscapeCustomerAdapter) rows.getAdapter()).items.get(0)).getName());

        // its search bar finds the customer by the address
        RecyclerView found = CrmServer.searchFromHeader(list, rows, "金城路");
        // The search screen's list uses the same adapter type, and its first row is expected to be
        // the same customer.
        assertEquals("许亮", ((Customer) ((EscapeCustomerAdapter) found.getAdapter()).items.get(0)).getName());
    }
}

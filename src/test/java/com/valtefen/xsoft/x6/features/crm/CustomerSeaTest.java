/*
 * Robolectric tests cover the customer sea screen and the screens it opens, against CrmServer,
 * which is started and stopped around each test. Each test logs in itself, because the cases
 * depend on different users' roles and departments. openSeaWithFirstChecked opens the sea the way
 * the CRM page does, waits for its two customers and checks the first, so later menu actions act
 * on that customer. Results from child screens are handed back through receiveResult with the
 * launching intent, and asynchronous effects are awaited with CrmServer.waitUntil.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.adapter.CustomerSeaAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailFromSeaActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerSeaActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerSeaRecordActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.SelectDepartmentActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer sea: opened from the CRM page, a sea customer's detail, its claim; its search; a claim into one
 * of the user's two departments; an action and a screen the user's role does not grant.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSeaTest {

    @Before
    public void start() throws Exception {
        // No login here: each test logs in as the user whose role it needs.
        CrmServer.start();
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    private static void clickMenu(Activity activity, int id) {
        // Calls the activity's own OnMenuItemClickListener directly instead of clicking the
        // toolbar view, so the activity must implement that interface or the cast throws; findItem
        // returns null for an id not in this menu.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((Toolbar.OnMenuItemClickListener) activity).onMenuItemClick(toolbar.getMenu().findItem(id));
    }

    /** Opens the sea from the CRM page and checks its first customer, 冯涛. */
    private static CustomerSeaActivity openSeaWithFirstChecked() throws Exception {
        // The intent comes from CrmServer.openFromCrmPage, the same entry the CRM page uses.
        CustomerSeaActivity sea = Robolectric.buildActivity(CustomerSeaActivity.class,
                CrmServer.openFromCrmPage(2, "客户公海")).setup().get();
        final RecyclerView rows = (RecyclerView) sea.findViewById(R.id.recycler_view);
        // Waits for two laid-out child rows as well as two adapter items, since getChildAt(0)
        // below needs a bound view.
        CrmServer.waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("冯涛", ((CustomerSea) ((CustomerSeaAdapter) rows.getAdapter()).getItem(0)).getCustomerName());
        // Checking the row selects that customer for the menu actions that follow.
        rows.getChildAt(0).findViewById(R.id.cb_check).performClick();
        return sea;
    }

    @Test
    public void claimsCustomerFromItsDetail() throws Exception {
        CrmServer.login("13800000002");
        final CustomerSeaActivity sea = openSeaWithFirstChecked();
        final CustomerSeaAdapter adapter = (CustomerSeaAdapter) ((RecyclerView) sea.findViewById(R.id.recycler_view)).getAdapter();
        // With one customer checked, the visit action starts the sea detail for result.
        clickMenu(sea, R.id.menu_visit);
        CrmServer.waitUntil(() -> shadowOf(sea).peekNextStartedActivityForResult() != null);
        Intent detailIntent = shadowOf(sea).getNextStartedActivityForResult().intent;
        assertEquals(CustomerDetailFromSeaActivity.class.getName(), detailIntent.getComponent().getClassName());
        final CustomerDetailFromSeaActivity detail = Robolectric.buildActivity(CustomerDetailFromSeaActivity.class,
                detailIntent).setup().get();
        assertEquals("冯涛", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The address proves the detail loaded the full customer, not only the name passed in the
        // intent.
        assertEquals("余杭区文一西路998号5幢602", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());

        // Claiming from the detail finishes it with RESULT_OK, which the sea uses to reload.
        clickMenu(detail, R.id.menu_claim);
        CrmServer.waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Back on the sea, its list no longer has the claimed customer.
        shadowOf(sea).receiveResult(detailIntent, Activity.RESULT_OK, null);
        // After the reload the claimed customer is gone, leaving only the other of the two.
        CrmServer.waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("何静", ((CustomerSea) adapter.getItem(0)).getCustomerName());
    }

    @Test
    public void searchesFromItsEntry() throws Exception {
        CrmServer.login("13800000002");
        CustomerSeaActivity sea = Robolectric.buildActivity(CustomerSeaActivity.class,
                CrmServer.openFromCrmPage(2, "客户公海")).setup().get();
        final CustomerSeaAdapter adapter = (CustomerSeaAdapter) ((RecyclerView) sea.findViewById(R.id.recycler_view)).getAdapter();
        CrmServer.waitUntil(() -> adapter.getItemCount() == 2);
        // Tapping the hint reveals the search view that the next line looks up.
        sea.findViewById(R.id.tv_search_hint).performClick();
        CustomSearchView search = (CustomSearchView) sea.findViewById(R.id.v_search);
        // The second argument submits the query, which starts the search at once.
        search.setQuery("望江", true);
        CrmServer.waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("何静", ((CustomerSea) adapter.getItem(0)).getCustomerName());

        // Cancelling the search restores the full list of two.
        search.findViewById(R.id.btn_cancel).performClick();
        CrmServer.waitUntil(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void distributionNeedsItsPermission() throws Exception {
        // A staff member's role lacks /m/customer_sea/distribute.
        CrmServer.login("13800000005");
        // Only id and name are set, with the JSON keys in snake_case as Gson maps them here.
        CustomerSea customer = new Gson().fromJson("{\"id\": 5, \"customer_name\": \"冯涛\"}", CustomerSea.class);
        final CustomerDetailFromSeaActivity detail = Robolectric.buildActivity(CustomerDetailFromSeaActivity.class,
                CustomerDetailFromSeaActivity.newIntent(RuntimeEnvironment.getApplication(), customer)).setup().get();
        clickMenu(detail, R.id.menu_dis);
        // The denial is shown as a toast, and no screen is started.
        CrmServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(detail.getString(R.string.dont_permission_perform_operation), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void claimsIntoChosenDepartment() throws Exception {
        // 王磊 is in the engineering and the design department.
        CrmServer.login("13800000004");
        final CustomerSeaActivity sea = openSeaWithFirstChecked();
        // A user in two departments gets a department chooser instead of an immediate claim.
        clickMenu(sea, R.id.menu_claim);
        CrmServer.waitUntil(() -> shadowOf(sea).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(sea).getNextStartedActivityForResult().intent;
        assertEquals(SelectDepartmentActivity.class.getName(), choose.getComponent().getClassName());

        SelectDepartmentActivity select = Robolectric.buildActivity(SelectDepartmentActivity.class, choose).setup().get();
        RecyclerView departments = (RecyclerView) select.findViewById(R.id.recycler_view);
        assertEquals(2, departments.getAdapter().getItemCount());
        // The chooser's rows are plain TextViews, with 设计部 first.
        assertEquals("设计部", ((TextView) departments.getChildAt(0)).getText().toString());
        departments.getChildAt(0).performClick();
        shadowOf(select).clickMenuItem(R.id.menu_ok);
        // The result carries the chosen department's id as a long under "data"; -1 is only the
        // missing-value default.
        assertEquals(3L, shadowOf(select).getResultIntent().getLongExtra("data", -1));

        // Passes the chooser's code and intent back so the sea can run the claim with that
        // department.
        shadowOf(sea).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        CrmServer.waitUntil(() -> sea.getString(R.string.toast_sea_claimed).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the claim back from the API, blocking on its first emission, to check that
        // customer 5 is now held by department 3.
        assertEquals(3L, ApiManager.getApi().getCustomerPermission(Collections.<String, Object>singletonMap("customer_id", 5L))
                .toBlocking().first().getData().getDepartId());
    }

    @Test
    public void recordScreenClosesWithoutItsPermission() throws Exception {
        // A staff member's role lacks /m/customer_sea/record, which the screen's onCreate is checked against.
        CrmServer.login("13800000005");
        final CustomerSeaRecordActivity record = Robolectric.buildActivity(CustomerSeaRecordActivity.class,
                CustomerSeaRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 5)).setup().get();
        // The record screen checks the permission as it is created and finishes itself before
        // showing anything.
        CrmServer.waitUntil(record::isFinishing);
        assertEquals(record.getString(R.string.dont_permission_perform_operation), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests drive a customer's detail screen against CrmServer, which each test starts and
 * logs into before it runs and stops after. openFromMyCustomers builds the customer list, lays its
 * rows out, taps the named customer and rebuilds the detail from the intent the list fired.
 * writeRecord completes the record form the detail launched and feeds the form's result code back,
 * as the system would on return. Loading is asynchronous, so each check waits on a condition
 * instead of asserting at once.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmItemAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.MyCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddCustomerRecordActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerRelatedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer's detail opened from 我的客户: its title, info, stage, team and latest record; a record
 * written from there is shown on return; a customer without records shows no record line until
 * its first record is written from 相关's 客户记录.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        // Logs in right after start, so every test here runs as the same user.
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a text view, and it throws NullPointerException
        // if the view is not in the layout yet.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens 我的客户 and taps the customer of this name. */
    private static CustomerDetailActivity openFromMyCustomers(String name) throws Exception {
        final MyCustomersActivity list = Robolectric.buildActivity(MyCustomersActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The count includes the search-bar row as well as the customers, so five items means four
        // customers have loaded.
        CrmServer.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // a screen tall enough for all the rows
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without measure and layout the RecyclerView has no child views, and getChildAt below
        // would return null; the 2000-pixel height keeps every row on screen.
        rows.layout(0, 0, 480, 2000);
        int row = 0;
        // Walks the adapter's items until the name matches, with no bound: a name not in the list
        // ends in IndexOutOfBoundsException rather than a failed assertion.
        while (!name.equals(((Customer) ((MyCustomerAdapter) rows.getAdapter()).items.get(row)).getName())) {
            row++;
        }
        // Row 0 is the search bar; the customers follow.
        rows.getChildAt(row + 1).performClick();
        // getNextStartedActivityForResult consumes the intent Robolectric recorded for the click,
        // and the assertion checks which screen it targets.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CustomerDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Building the detail from that same intent gives it the extras the list chose for this
        // customer.
        return Robolectric.buildActivity(CustomerDetailActivity.class, opened).setup().get();
    }

    @Test
    public void showsCustomerAndWritesRecord() throws Exception {
        final CustomerDetailActivity detail = openFromMyCustomers("钱芳");
        assertEquals(detail.getString(R.string.title_activity_customer_detail),
                TestServer.find(detail.findViewById(R.id.toolbar), TextView.class).getText().toString());
        assertEquals("钱芳", text(detail, R.id.tv_name));
        assertEquals("跟进中", text(detail, R.id.tv_stage));
        // The claimer view may not exist until the team section is inflated, so the null check
        // runs first and keeps text() from throwing while waiting.
        CrmServer.waitUntil(() -> detail.findViewById(R.id.tv_claimer_name) != null
                && "周明".equals(text(detail, R.id.tv_claimer_name)));
        // The latest record line is prefixed with its author and " : ", so only the prefix is
        // matched here.
        CrmServer.waitUntil(() -> text(detail, R.id.tv_operation_log).startsWith("周明 : "));

        // Tapping the record line starts the record form for result; writeRecord picks that launch
        // up.
        detail.findViewById(R.id.tv_operation_log).performClick();
        writeRecord(detail, "约了下周一量房");
        // endsWith, because the new record is shown after its author prefix.
        CrmServer.waitUntil(() -> text(detail, R.id.tv_operation_log).endsWith("约了下周一量房"));
    }

    /** Writes a record in the form the detail has just opened and hands its result back. */
    private static void writeRecord(CustomerDetailActivity detail, String content) throws Exception {
        // Peeks without consuming, so the following get still finds the launch once it has
        // happened.
        CrmServer.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent record = shadowOf(detail).getNextStartedActivityForResult().intent;
        final AddCustomerRecordActivity form = Robolectric.buildActivity(AddCustomerRecordActivity.class, record)
                .setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        // Submitting goes through the form's menu; the form finishes only after the save, which
        // the next line waits for.
        shadowOf(form).clickMenuItem(R.id.menu_submit);
        CrmServer.waitUntil(form::isFinishing);
        // Passing back the intent that was launched lets the detail match the result to its
        // request; no data is returned, only the code.
        shadowOf(detail).receiveResult(record, shadowOf(form).getResultCode(), null);
    }

    @Test
    public void customerWithoutRecordShowsItsFirstRecord() throws Exception {
        final CustomerDetailActivity detail = openFromMyCustomers("吴刚");
        // A customer with no records hides the record line entirely (GONE, not just empty).
        CrmServer.waitUntil(() -> detail.findViewById(R.id.tv_operation_log).getVisibility() == View.GONE);

        // 相关's 客户记录
        CustomerRelatedFragment related = null;
        // Keeps the last CustomerRelatedFragment found; if there is none, related stays null and
        // the next line throws.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            related = f instanceof CustomerRelatedFragment ? (CustomerRelatedFragment) f : related;
        }
        CrmItemAdapter items = (CrmItemAdapter) ((RecyclerView) related.getView().findViewById(R.id.recycler_view)).getAdapter();
        int position = 0;
        // Finds the entry by its visible name rather than a fixed position; an absent name runs
        // off the end of the adapter.
        while (!"客户记录".equals(items.getCrmItem(position).getName())) {
            position++;
        }
        // Calls the fragment's handler directly with no view and id 0; only the position is used
        // to pick the entry.
        related.onItemClick(null, position, 0);
        writeRecord(detail, "约了周六看样板间");
        CrmServer.waitUntil(() -> text(detail, R.id.tv_operation_log).endsWith("约了周六看样板间"));
        // After the first record the line that was GONE must be visible again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_operation_log).getVisibility());
    }
}

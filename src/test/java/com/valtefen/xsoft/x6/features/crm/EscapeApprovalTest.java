/*
 * Robolectric tests walk an escape charge through its approval against CrmServer, started and
 * stopped around each test. Each test logs in as the user whose role it needs: the approver agrees
 * from the approval list, the applicant is refused, the owner applies with an approver, and the
 * admin restores an escaped customer. openApplication hosts the application screen and waits until
 * its info names the customer, firstRow waits for a list's first data row, and pickType drives the
 * type picker dialog step by step. Child screens return through receiveResult with the launching
 * intent, as the system would.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.crm.Approval;
import com.valtefen.xsoft.x6.features.crm.adapter.ApprovalAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApplyEscapeChargeActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApplySuggestionActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApprovalListActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.ApprovalListFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmEscapeApprovalFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.EscapeCustomerListFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Escape charges: the owner of a customer applies, with an approver; the approver whose turn it
 * is opens it from the approval list and agrees with a comment; the applicant, whose role may not
 * agree, is stopped by the permission check; the admin recovers an escaped customer.
 */
@RunWith(RobolectricTestRunner.class)
public class EscapeApprovalTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    private static Activity openApplication(Intent intent) throws Exception {
        // CommonFragmentActivity shows whatever fragment the intent names, so one helper serves
        // both the list's launch and newIntent2.
        final Activity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        CrmServer.waitUntil(() -> {
            TextView info = (TextView) activity.findViewById(R.id.tv_info);
            // The info view may not exist until the fragment loads, so null is treated as not
            // ready.
            return info != null && info.getText().toString().contains("吴刚");
        });
        return activity;
    }

    private static Activity openApplication() throws Exception {
        // An EscapeChat with approval and business ids of 1 is all the screen gets, and it loads
        // the rest.
        EscapeChat chat = new EscapeChat();
        chat.setApprovalId(1);
        chat.setBusinessId(1);
        return openApplication(CrmEscapeApprovalFragment.newIntent2(RuntimeEnvironment.getApplication(), chat));
    }

    /** The first row of a list once it has loaded one. */
    private static View firstRow(final RecyclerView rows) throws Exception {
        // Adapter position 1 is read as the first row, position 0 being the header the search
        // starts from.
        CrmServer.waitUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
        return rows.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void approverAgreesFromList() throws Exception {
        CrmServer.login("13800000002");
        final ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        // Assumes the first fragment is the waiting tab's list.
        ApprovalListFragment waiting = (ApprovalListFragment) list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = (RecyclerView) waiting.getView().findViewById(R.id.recycler_view);
        // the list's search bar finds it by the customer's name
        firstRow(rows);
        // searchFromHeader returns the recycler that holds the search results, not the original
        // list.
        RecyclerView found = CrmServer.searchFromHeader(list, rows, "吴刚");
        assertEquals("吴刚", ((Approval) ((ApprovalAdapter) found.getAdapter()).getItem(0)).getCustomerName());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The click goes to the original list's row, which starts the approval screen for result.
        firstRow(rows).performClick();
        // the tab shows its title beside its icon
        assertEquals("待审批(1)", ((TextView) ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(0).getCustomView()).getText().toString());
        CrmServer.waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        // The intent the list fired is replayed into the same host that openApplication builds.
        Activity activity = openApplication(shadowOf(list).getNextStartedActivityForResult().intent);
        final ShadowActivity shadow = shadowOf(activity);

        // Agreeing first asks for a comment on a separate screen, started for result.
        activity.findViewById(R.id.btn_agree).performClick();
        CrmServer.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent suggestion = shadow.getNextStartedActivityForResult().intent;
        ApplySuggestionActivity comment = Robolectric.buildActivity(ApplySuggestionActivity.class, suggestion).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText(" 客户确已他签 ");
        ((Toolbar) comment.findViewById(R.id.v_toolbar)).getMenu().performIdentifierAction(R.id.menu_ok, 0);
        // The comment is trimmed of the surrounding spaces before it is returned under "finish".
        assertEquals("客户确已他签", shadowOf(comment).getResultIntent().getStringExtra("finish"));

        // Handing back the comment's result is what sends the agreement; the toast and RESULT_OK
        // confirm it.
        shadow.receiveResult(suggestion, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        CrmServer.waitUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void applicantMayNotAgree() throws Exception {
        // This user's role may not agree.
        CrmServer.login("13800000005");
        Activity activity = openApplication();

        activity.findViewById(R.id.btn_agree).performClick();
        final String denied = activity.getString(R.string.dont_permission_perform_operation);
        CrmServer.waitUntil(() -> denied.equals(ShadowToast.getTextOfLatestToast()));
        // Null means the comment screen was never started once permission was refused.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void ownerAppliesWithApprover() throws Exception {
        CrmServer.login("13800000002");
        // The long under "data" is what the form loads its charge details by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyEscapeChargeActivity.class)
                .putExtra("data", 2L);
        final ApplyEscapeChargeActivity activity = Robolectric.buildActivity(ApplyEscapeChargeActivity.class, intent)
                .setup().get();
        final TextView type = (TextView) activity.findViewById(R.id.tv_type);
        // A non-empty type shows the form has loaded.
        CrmServer.waitUntil(() -> type.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_desc)).setText("客户私下与他司签单");

        // The entry before the last one adds an approver.
        RecyclerView approvers = (RecyclerView) activity.findViewById(R.id.recycler_view);
        activity.onItemClick(approvers, approvers.getAdapter().getItemCount() - 2, 0);
        // Choosing the add entry starts a contact picker, whose result supplies the approver.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Employee boss = new Employee();
        boss.setUid(1);
        boss.setName("林晓");
        // The picked employee comes back under "contact" with a uid and a name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contact", boss));

        ((Toolbar) activity.findViewById(R.id.v_toolbar)).getMenu().performIdentifierAction(R.id.menu_submit, 0);
        // Submitting finishes the form only after the application is saved.
        CrmServer.waitUntil(activity::isFinishing);
    }

    /** The type picker keeps the confirmed type after a cancel, and takes it again when tapped. */
    @Test
    public void pickerKeepsConfirmedType() throws Exception {
        CrmServer.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyEscapeChargeActivity.class)
                .putExtra("data", 2L);
        final ApplyEscapeChargeActivity activity = Robolectric.buildActivity(ApplyEscapeChargeActivity.class, intent)
                .setup().get();
        final TextView type = (TextView) activity.findViewById(R.id.tv_type);
        CrmServer.waitUntil(() -> "私下签单".equals(type.getText().toString()));

        // Taps row 2 then cancel; the dialog closes and the choice must be discarded.
        pickType(activity, 2, DialogInterface.BUTTON_NEGATIVE);
        // Reopens the picker and confirms without tapping a row, so the type stays 私下签单.
        pickType(activity, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("私下签单", type.getText().toString());

        // Taps row 1 and presses no button, leaving the dialog open.
        pickType(activity, 1, 0);
        // The dialog is still showing, so it is not reopened; row 0 replaces the unconfirmed row
        // 1, and confirming keeps 私下签单.
        pickType(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("私下签单", type.getText().toString());
    }

    /** Opens the type picker if it is closed, taps the row at position (none for -1), then the button (none for 0). */
    private static void pickType(Activity activity, int position, int button) {
        // Opens the picker only when no AlertDialog is showing, so a step can continue in a dialog
        // the previous step left open.
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            activity.findViewById(R.id.ll_type).performClick();
        }
        // Runs the main looper so the dialog and its rows are in place before they are touched.
        shadowOf(activity.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (position >= 0) {
            ((RecyclerView) dialog.findViewById(R.id.rv_type)).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        if (button != 0) {
            dialog.getButton(button).performClick();
        }
        // Runs the looper again so the click's effect on the dialog and form is applied before the
        // caller checks it.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void adminRecoversEscapedCustomer() throws Exception {
        // Only the admin's role may restore.
        CrmServer.login("13800000001");
        Activity activity = Robolectric.buildActivity(NoActionBarFragmentActivity.class, NoActionBarFragmentActivity
                .createIntent(RuntimeEnvironment.getApplication(), EscapeCustomerListFragment.class)).setup().get();
        // 恢复 shows only while a customer is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_resume).getVisibility());
        // Ticking the first row's button chooses that customer and reveals 恢复.
        firstRow((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewById(R.id.cbtn_more).performClick();
        View resume = activity.findViewById(R.id.btn_resume);
        assertEquals(View.VISIBLE, resume.getVisibility());

        resume.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restore runs after the confirmation dialog's positive button, and success is
        // reported as a toast.
        CrmServer.waitUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newSearchClearsTheChosenCustomers() throws Exception {
        CrmServer.login("13800000001");
        Activity list = Robolectric.buildActivity(NoActionBarFragmentActivity.class, NoActionBarFragmentActivity
                .createIntent(RuntimeEnvironment.getApplication(), EscapeCustomerListFragment.class)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        firstRow(rows);
        // The search results sit in another view tree, so later lookups go through its root view.
        RecyclerView found = CrmServer.searchFromHeader(list, rows, "金城路");
        View search = found.getRootView();
        // Search results have no header, so their first row is at position 0.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbtn_more).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_resume).getVisibility());

        // A new search empties the list and the choice, so 恢复 goes with them.
        ((SearchView) search.findViewById(R.id.v_search)).setQuery("许亮", true);
        // The button hides as soon as the new query is submitted, before any results arrive.
        assertEquals(View.GONE, search.findViewById(R.id.btn_resume).getVisibility());
    }
}

package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.util.JsonUtil;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddTeamMemberActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer's team, from the team tab of its detail: its owner adds a designer by position and
 * member, then makes the designer the team's lord.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Rule
    public final ExternalResource server = CrmServer.loggedIn("13800000002");

    /** Clicks the row at this position once the list shows it. */
    private static void clickRow(final Activity activity, final int position) throws Exception {
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
            return rows != null && rows.findViewHolderForAdapterPosition(position) != null;
        });
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the team row whose item passes the check, or the lord row for a null check. */
    private static Intent clickTeamRow(Activity detail, CustomerDetailTeamFragment tab, Predicate<Object> row) throws Exception {
        TeamAdapter rows = (TeamAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter();
        int position = rows.getItemCount() - 1;
        for (int i = 0; row != null && i < rows.getItemCount(); i++) {
            position = row.test(rows.getItemAt(i)) ? i : position;
        }
        tab.onItemClick(null, position, rows.getItemViewType(position));
        CrmServer.waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        return shadowOf(detail).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addsDesignerAndMakesHimLord() throws Exception {
        Customer customer = JsonUtil.fromJson("{\"id\":1,\"business_id\":1,\"name\":\"孙浩\",\"activated\":1}", Customer.class);
        final Activity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                CustomerDetailActivity.newIntent(RuntimeEnvironment.getApplication(), customer)).setup().get();
        CustomerDetailTeamFragment tab = null;
        for (Fragment f : ((CustomerDetailActivity) detail).getSupportFragmentManager().getFragments()) {
            tab = f instanceof CustomerDetailTeamFragment ? (CustomerDetailTeamFragment) f : tab;
        }
        final RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        CrmServer.waitUntil(() -> rows.getAdapter().getItemCount() > 1 && ((TeamAdapter) rows.getAdapter()).teamLord != null);

        // each class's add-member row says what it does
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 480, 4000);
        ArrayList<View> words = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)).getItemViewType() == TeamAdapter.TYPE_ADD_MEMBER) {
                rows.getChildAt(i).findViewsWithText(words, detail.getString(R.string.label_add_member), View.FIND_VIEWS_WITH_TEXT);
            }
        }
        assertEquals(3, words.size());

        Intent addIntent = clickTeamRow(detail, tab, item -> item instanceof TeamAddMember && "设计".equals(((TeamAddMember) item).getTeamClass()));
        final AddTeamMemberActivity add = Robolectric.buildActivity(AddTeamMemberActivity.class, addIntent).setup().get();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_next);
        // The member list replaces the position list.
        ShadowLooper.idleMainLooper();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        CrmServer.waitUntil(add::isFinishing);
        shadowOf(detail).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        CrmServer.waitUntil(() -> hasMember((TeamAdapter) rows.getAdapter(), "陈雨"));

        Intent lordIntent = clickTeamRow(detail, tab, null);
        final Activity picker = Robolectric.buildActivity(CommonFragmentActivity.class, lordIntent).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView members = (RecyclerView) picker.findViewById(R.id.recycler_view);
            return members.getAdapter() != null && members.getAdapter().getItemCount() == 2;
        });
        TeamMemberAdapter members = (TeamMemberAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter();
        clickRow(picker, "陈雨".equals(((GroupMember) members.getItem(0)).getName()) ? 0 : 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CrmServer.waitUntil(picker::isFinishing);
        shadowOf(detail).receiveResult(lordIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        CrmServer.waitUntil(() -> "陈雨".equals(((TeamAdapter) rows.getAdapter()).teamLord.getName()));
    }

    private static boolean hasMember(TeamAdapter rows, String name) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItemAt(i) instanceof TeamMember && name.equals(((TeamMember) rows.getItemAt(i)).getName())) {
                return true;
            }
        }
        return false;
    }
}

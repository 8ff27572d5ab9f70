package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.util.JsonUtil;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;
import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddTeamMemberActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ChoiceDepartmentActivity;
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
 * member, then makes the designer the team's lord; an admin outside the team opens a class's
 * department chooser, adds a member for one of his departments and changes the lord.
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

    /** Opens 孙浩's detail and gives its team tab once the team is loaded. */
    private static CustomerDetailTeamFragment openTeam(Activity detail) throws Exception {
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
        return tab;
    }

    private static Activity openDetail() {
        Customer customer = JsonUtil.fromJson("{\"id\":1,\"business_id\":1,\"name\":\"孙浩\",\"activated\":1}", Customer.class);
        return Robolectric.buildActivity(CustomerDetailActivity.class,
                CustomerDetailActivity.newIntent(RuntimeEnvironment.getApplication(), customer)).setup().get();
    }

    /**
     * Adds the first member of the first position of this class from its add row, in the given
     * department row when the member has several, and gives the member's row once the team shows it.
     */
    private static TeamMember addMember(Activity detail, CustomerDetailTeamFragment tab, String teamClass, int department)
            throws Exception {
        Intent addIntent = clickTeamRow(detail, tab, item -> item instanceof TeamAddMember && teamClass.equals(((TeamAddMember) item).getTeamClass()));
        final AddTeamMemberActivity add = Robolectric.buildActivity(AddTeamMemberActivity.class, addIntent).setup().get();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_next);
        // The member list replaces the position list, and the department list the member list.
        ShadowLooper.idleMainLooper();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        if (department >= 0) {
            ShadowLooper.idleMainLooper();
            clickRow(add, department);
            shadowOf(add).clickMenuItem(R.id.menu_ok);
        }
        CrmServer.waitUntil(add::isFinishing);
        shadowOf(detail).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        final TeamAdapter rows = (TeamAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter();
        CrmServer.waitUntil(() -> member(rows, teamClass) != null);
        return member(rows, teamClass);
    }

    /** Makes the member of this name the team's lord from the lord row's picker. */
    private static void makeLord(Activity detail, CustomerDetailTeamFragment tab, String name) throws Exception {
        Intent lordIntent = clickTeamRow(detail, tab, null);
        final Activity picker = Robolectric.buildActivity(CommonFragmentActivity.class, lordIntent).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView members = (RecyclerView) picker.findViewById(R.id.recycler_view);
            return members.getAdapter() != null && members.getAdapter().getItemCount() == 2;
        });
        TeamMemberAdapter members = (TeamMemberAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter();
        clickRow(picker, name.equals(((GroupMember) members.getItem(0)).getName()) ? 0 : 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CrmServer.waitUntil(picker::isFinishing);
        shadowOf(detail).receiveResult(lordIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        final TeamAdapter rows = (TeamAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter();
        CrmServer.waitUntil(() -> name.equals(rows.teamLord.getName()));
    }

    @Test
    public void addsDesignerAndMakesHimLord() throws Exception {
        Activity detail = openDetail();
        CustomerDetailTeamFragment tab = openTeam(detail);
        assertEquals("陈雨", addMember(detail, tab, "设计", -1).getName());
        makeLord(detail, tab, "陈雨");
    }

    @Test
    public void adminChoosesDepartmentsAndLord() throws Exception {
        // 林晓, the admin, is neither the customer's owner nor in its team's group.
        CrmServer.login("13800000001");
        Activity detail = openDetail();
        CustomerDetailTeamFragment tab = openTeam(detail);
        // 工程 has a department of its own, which may be chosen.
        Intent choose = clickTeamRow(detail, tab, item -> item instanceof TeamMemberClass && "工程".equals(((TeamMemberClass) item).getTeamClass()));
        assertEquals(ChoiceDepartmentActivity.class.getName(), choose.getComponent().getClassName());
        // 王磊 is in 工程部 and 设计部; he joins for 设计部, the second.
        TeamMember added = addMember(detail, tab, "工程", 1);
        assertEquals("王磊", added.getName());
        assertEquals("设计部", added.getDepartment());
        makeLord(detail, tab, "王磊");
    }

    @Test
    public void departmentChooserShowsItsListWithoutLoading() throws Exception {
        CrmServer.login("13800000001");
        Activity detail = openDetail();
        Intent choose = clickTeamRow(detail, openTeam(detail), item -> item instanceof TeamMemberClass && "工程".equals(((TeamMemberClass) item).getTeamClass()));
        ChoiceDepartmentActivity chooser = Robolectric.buildActivity(ChoiceDepartmentActivity.class, choose).setup().get();
        CrmServer.waitUntil(() -> {
            ViewGroup level = (ViewGroup) chooser.findViewById(R.id.v_content);
            RecyclerView rows = level.getChildCount() == 0 ? null : (RecyclerView) level.findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });

        assertEquals(View.GONE, chooser.findViewById(R.id.v_content).findViewById(R.id.v_loading).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) chooser.findViewById(R.id.v_content).getParent()).getChildAt(1).getVisibility());
    }

    /** The member row under this class's row, or null. */
    private static TeamMember member(TeamAdapter rows, String teamClass) {
        for (int i = 0; i + 1 < rows.getItemCount(); i++) {
            if (rows.getItemAt(i) instanceof TeamMemberClass && teamClass.equals(((TeamMemberClass) rows.getItemAt(i)).getTeamClass())
                    && rows.getItemAt(i + 1) instanceof TeamMember) {
                return (TeamMember) rows.getItemAt(i + 1);
            }
        }
        return null;
    }
}

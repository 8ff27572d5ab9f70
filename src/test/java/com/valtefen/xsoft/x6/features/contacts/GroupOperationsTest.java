/*
 * Runs the owner's actions on group 1's screen, and each test starts from open(), which builds the
 * screen and waits until the count reads three. Adding a member goes through addWangLei. It takes
 * the add screen that the group screen started for a result, builds that screen by hand, picks a
 * contact and passes the picker's result back with receiveResult. Transfer uses the same
 * started-for-result relay with a member picker. GroupsTest reuses open(), and GroupsTest.group()
 * checks what the server holds after each action.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupOperationActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.GroupMemberFragment;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner of a group, on the group's screen: adds a member through the last cell of the member
 * grid and through the member list's menu, hands the group over to a member, and dismisses the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOperationsTest {

    @Before
    public void setUp() throws Exception {
        // open() and the count checks rely on group 1 holding three members for this login;
        // tearDown stops TestServer after each test.
        ContactsPageTest.logIn(); // 周明, owner of group 1 (周明, 赵婷, 林晓)
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The screen of group 1, once its members are shown. */
    static GroupOperationActivity open() throws Exception {
        // Only the id, the group id string and the type are set. Everything else the screen shows
        // arrives later, which is why open() waits on the count text.
        UserGroup userGroup = new UserGroup();
        userGroup.setId(1L);
        userGroup.setEmGroupId("g1");
        userGroup.setType(1);
        final GroupOperationActivity activity = Robolectric.buildActivity(GroupOperationActivity.class,
                GroupOperationActivity.newIntent(RuntimeEnvironment.getApplication(), userGroup)).setup().get();
        final TextView count = (TextView) activity.findViewById(R.id.tv_member_count);
        // The count text starts with "3人" only once the members are shown. A different seeded size
        // would keep this wait from succeeding.
        TestServer.waitUntil(() -> count.getText().toString().startsWith("3人"));
        return activity;
    }

    @Test
    public void ownerAddsMember() throws Exception {
        GroupOperationActivity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.gv_member);
        // Three members, then the add cell
        grid.performItemClick(null, 3, 3);
        addWangLei(activity);
        // The grid holds one extra cell for adding, so four members give a count of five, and
        // subtracting one leaves four.
        assertEquals(4, grid.getAdapter().getCount() - 1);
        boolean added = false;
        // Checks the server and not just the grid. The loop ORs together whether any member has
        // uid 4, so member order and duplicates make no difference.
        for (GroupMember member : GroupsTest.group(1L).getMembers()) {
            added |= member.getUid() == 4;
        }
        assertEquals(true, added);
    }

    /** The member list behind the member-count row adds a member through its menu. */
    @Test
    public void ownerAddsMemberFromMemberList() throws Exception {
        final GroupOperationActivity activity = open();
        assertEquals(Arrays.asList("林晓", "赵婷"), memberList(activity)); // by pinyin, 周明 heads the list
        // Waits until the member-list fragment shows its more item, so that the menu click below
        // acts on a visible item.
        TestServer.waitUntil(() -> ((GroupMemberFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.v_content)).menu.findItem(R.id.menu_more).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        addWangLei(activity);
        // The list's own result branch went back to the settings panel; opened again it shows 王磊
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_group_info).getVisibility());
        assertEquals(true, memberList(activity).contains("王磊"));
    }

    /** Picks 王磊 on the add screen the group screen just started, and waits for the group to count 4. */
    private static void addWangLei(GroupOperationActivity activity) throws Exception {
        // Pops the next intent the group screen started for a result, so the caller must have just
        // triggered the add screen and nothing else.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        AddGroupActivity picker = Robolectric.buildActivity(AddGroupActivity.class, add.intent).setup().get();
        ContactsPageTest.tap(picker, R.id.list, "合作伙伴");
        ContactsPageTest.tap(picker, R.id.list, "王磊");
        shadowOf(picker).clickMenuItem(R.id.menu_ok);
        TestServer.waitUntil(picker::isFinishing);
        // Passes the picker's result code and intent back to the group screen together with the
        // original request intent, which is how the screen's result handling gets to run.
        shadowOf(activity).receiveResult(add.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        final TextView count = (TextView) activity.findViewById(R.id.tv_member_count);
        // Success shows as the count text turning to "4人", one more than the count open() waited
        // for.
        TestServer.waitUntil(() -> count.getText().toString().startsWith("4人"));
    }

    /** Opens the member list from the member-count row and returns the names in its rows. */
    private static List<String> memberList(GroupOperationActivity activity) throws Exception {
        activity.findViewById(R.id.ll_member_count).performClick();
        // Commits the transaction the click queued, so findFragmentById below returns the member
        // list rather than the fragment that was there before.
        activity.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.v_content)
                .getView().findViewById(R.id.list);
        // The adapter is set only once the members arrive; reading it earlier would give null.
        TestServer.waitUntil(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are null are skipped, so there can be fewer names than adapter rows. The
            // cast assumes every other item is a GroupMember.
            if (list.getAdapter().getItem(i) != null) {
                names.add(((GroupMember) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void ownerHandsGroupOver() throws Exception {
        GroupOperationActivity activity = open();
        activity.findViewById(R.id.ll_transfer).performClick();
        ShadowActivity.IntentForResult transfer = shadowOf(activity).getNextStartedActivityForResult();
        final Activity picker = Robolectric.buildActivity(CommonFragmentActivity.class, transfer.intent).setup().get();
        final RecyclerView members = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Waiting for the three rows ensures the list has loaded before the lookup by name.
        TestServer.waitUntil(() -> members.getAdapter().getItemCount() == 3);
        TeamMemberAdapter adapter = (TeamMemberAdapter) members.getAdapter();
        int position = 0;
        // Walks the adapter until the chosen member's name matches, which assumes that name is
        // present in the list.
        while (!"赵婷".equals(((GroupMember) adapter.getItem(position)).getName())) {
            position++;
        }
        // RecyclerView creates view holders only during layout. It is therefore measured and laid
        // out in a 480 by 4000 frame, tall enough for all three rows, before
        // findViewHolderForAdapterPosition can return the chosen row.
        members.measure(0, 0);
        members.layout(0, 0, 480, 4000);
        members.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(picker::isFinishing);
        // The picker's result is passed back by hand with the same request intent, as in
        // addWangLei.
        shadowOf(activity).receiveResult(transfer.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // On the server the group's owner is now uid 5, the member picked above.
        assertEquals(5L, GroupsTest.group(1L).getLordId());
        final View transferRow = activity.findViewById(R.id.ll_transfer);
        // The group screen hides the transfer row once the group is handed over, and the quit row
        // is expected to show in its place.
        TestServer.waitUntil(() -> transferRow.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_quit).getVisibility());
    }

    @Test
    public void ownerDismissesGroup() throws Exception {
        GroupOperationActivity activity = open();
        activity.findViewById(R.id.ll_dismiss).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(activity::isFinishing);

        // The screen reports the dismissal through its result extra, and afterwards the server
        // returns no data for group 1.
        assertEquals("delGroupSuccess", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals(null, ApiManager.getApi().getGroupDetail(Collections.singletonMap("groupid", 1L))
                .toBlocking().first().getData());
    }
}

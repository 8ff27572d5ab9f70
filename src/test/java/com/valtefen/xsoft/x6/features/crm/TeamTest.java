package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.crm.TeamResponse;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddTeamMemberActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.GroupPickerActivity;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer's team: its owner adds a designer by position and member, then makes the designer
 * the team's lord.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    /** Clicks the row at this position once the list shows it. */
    private static void clickRow(final Activity activity, final int position) throws Exception {
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
            return rows != null && rows.findViewHolderForAdapterPosition(position) != null;
        });
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static TeamResponse team() {
        return ApiManager.getApi().getTeamDetail(Collections.<String, Object>singletonMap("customer_id", 1L))
                .toBlocking().first().getData();
    }

    @Test
    public void addsDesignerAndMakesHimLord() throws Exception {
        final AddTeamMemberActivity add = Robolectric.buildActivity(AddTeamMemberActivity.class,
                AddTeamMemberActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "设计", false, null)).setup().get();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_next);
        // The member list replaces the position list.
        ShadowLooper.idleMainLooper();
        clickRow(add, 0);
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        CrmServer.waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(2, team().getMemberCount());

        final Activity picker = Robolectric.buildActivity(CommonFragmentActivity.class,
                GroupPickerActivity.newIntent(RuntimeEnvironment.getApplication(), team().getGroupId(), 4)).setup().get();
        CrmServer.waitUntil(() -> {
            RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recycler_view);
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2;
        });
        TeamMemberAdapter members = (TeamMemberAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter();
        clickRow(picker, "陈雨".equals(((GroupMember) members.getItem(0)).getName()) ? 0 : 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CrmServer.waitUntil(picker::isFinishing);
        assertEquals("陈雨", team().getTeamLord().getName());
    }
}

/*
 * Drives the member screen under Robolectric against the test server. The test logs in, opens the
 * screen for uid 5 in group 1 with admin rights, taps delete and confirms the dialog. It then
 * waits for the screen to finish and checks two things: the result extra the screen hands back,
 * and that group 1's detail on the server no longer lists uid 5.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's owner removes a member on the member's screen: the server drops the member and the
 * screen tells the member list so.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberTest {

    @Before
    public void setUp() throws Exception {
        // Started before the login so that the login and the API calls inside the test have a
        // server to reach; tearDown stops it after each test.
        TestServer.start();
        TestServer.login("13800000002"); // owner of group 1
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void ownerRemovesMember() throws Exception {
        GroupMember member = new GroupMember();
        member.setUid(5);
        member.setName("赵婷");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class)
                .putExtra("groupMember", member).putExtra("isAdmin", true).putExtra("groupId", 1L);
        // setup() takes the activity through create, start and resume, so the delete button exists
        // and can take the click.
        final GroupMemberActivity activity = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_delete_member).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes asynchronously, so the test polls until the activity finishes
        // itself before it reads the result intent.
        TestServer.waitUntil(activity::isFinishing);

        assertEquals("delMember", shadowOf(activity).getResultIntent().getStringExtra("result"));
        // Reads group 1 again from the server with a blocking call. The loop fails on any
        // remaining member with uid 5 and passes at once if the member list is empty.
        for (GroupMember left : ApiManager.getApi().getGroupDetail(Collections.singletonMap("groupid", 1L))
                .toBlocking().first().getData().getMembers()) {
            assertFalse(left.getUid() == 5);
        }
    }
}

/*
 * Tests creating a group from picked contacts and renaming group 1, and checks each outcome
 * against what the server returns through group(). Creation drives the add screen directly.
 * Renaming opens the group screen through GroupOperationsTest.open(), starts the editor for a
 * result and passes the editor's result back by hand.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.EditGroupInfoActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupOperationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: one is created from contacts picked on the add-group screen, and its owner renames it
 * through the group's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void setUp() throws Exception {
        ContactsPageTest.logIn();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Fetches a group's detail from the server with a blocking call and returns whatever getData()
     * holds. GroupOperationsTest also uses it, and its dismiss test expects null for a removed
     * group.
     */
    static Group group(long id) {
        return ApiManager.getApi().getGroupDetail(Collections.singletonMap("groupid", id)).toBlocking().first().getData();
    }


    @Test
    public void createFromPickedContacts() throws Exception {
        final AddGroupActivity activity = Robolectric.buildActivity(AddGroupActivity.class,
                AddGroupActivity.newIntent(RuntimeEnvironment.getApplication(), AddGroupActivity.CREATE_NEW_GROUP)).setup().get();
        ContactsPageTest.tap(activity, R.id.list, "合作伙伴");
        ContactsPageTest.tap(activity, R.id.list, "王磊");
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        TestServer.waitUntil(activity::isFinishing);

        // The new group is expected at id 2. The assertion expects uids 2 then 4 in exactly that
        // order, because List equality compares position by position.
        Group created = group(2L);
        List<Long> members = new ArrayList<>();
        for (GroupMember member : created.getMembers()) {
            members.add(member.getUid());
        }
        assertEquals(Arrays.asList(2L, 4L), members);
        // The expected name is the members' names joined with 、, in the same order as the member
        // list.
        assertEquals("周明、王磊", created.getName());
    }

    @Test
    public void ownerRenamesGroup() throws Exception {
        final GroupOperationActivity activity = GroupOperationsTest.open();
        final TextView name = (TextView) activity.findViewById(R.id.tv_group_name);
        // The name row is clicked only after the screen shows the seeded name, that is, once the
        // group data has loaded.
        TestServer.waitUntil(() -> "销售部工作群".contentEquals(name.getText()));

        activity.findViewById(R.id.ll_group_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        EditGroupInfoActivity editor = Robolectric.buildActivity(EditGroupInfoActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText("销售一部");
        // Finishing the editor sets its result, and receiveResult then passes that result to the
        // group screen.
        shadowOf(editor).clickMenuItem(R.id.menu_finish);
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The rename reaches the server asynchronously, so the test polls the server. The
        // description is then expected to stay as seeded after a change to the name only.
        TestServer.waitUntil(() -> "销售一部".equals(group(1L).getName()));
        assertEquals("销售部日常沟通", group(1L).getDesc());
    }
}

/*
 * Tests the contacts tab of the main screen under Robolectric and holds the helpers other contacts
 * tests reuse. names reads each adapter item as a Contacts entry. row lays the list out and finds
 * a row by name. tap finds the list on the page in v_content and taps a row, and open taps a row
 * and builds the ContactsItemActivity it asks for. Checks read adapter data rather than text
 * views, and wait with TestServer.waitUntil wherever the server fills a list. logIn leaves the app
 * as it would be after a business is chosen, so MainActivity can be built directly.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ContactsItemActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.PhoneContactsActivity;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab of the main screen: my departments, the contact classes, my groups and the
 * phone's contacts; a department opens on its employees and a class on its friends, whom a tap
 * on their row calls, messages, shows or deletes; a class is renamed and deleted from its row;
 * the search above the list finds contacts by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsPageTest {

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /** Starts the server and logs 周明 in, as the login screen leaves it once the business is chosen. */
    static void logIn() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Stores the server's business list locally, so that load(1L) on the next line finds
        // business 1.
        DaoProvider.getBusinessDao().insertAll(ApiManager.getApi().getMyBusinessList().toBlocking().first().getData());
        UserPreferences.instance.setBusiness(DaoProvider.getBusinessDao().load(1L));
        UserPreferences.instance.setLoggedIn(true);
        MainApplication.setReady(false);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static List<String> names(RecyclerView list) {
        // Every non-null item must be a Contacts entry, or the cast fails.
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Contacts item = (Contacts) adapter.getItem(i);
            // A null item, such as the header row, gives a null name, so list indexes stay equal
            // to adapter positions.
            names.add(item == null ? null : item.getName());
        }
        return names;
    }

    /** The row of the list named name, laid out. */
    static View row(RecyclerView list, String name) {
        // measure(0, 0) leaves both sides unspecified, and laying out 480 by 4000 gives enough
        // room for the wanted row to be bound. A name that isn't in the list gives index -1, no
        // holder, and a failure at itemView.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name)).itemView;
    }

    /** Waits for the page on the activity's screen to list name in listId, taps its row and returns the list. */
    static RecyclerView tap(FragmentActivity activity, int listId, String name) throws Exception {
        // Runs pending transactions first, so the fragment read from v_content is the one
        // currently shown.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.v_content);
        final RecyclerView list = (RecyclerView) page.getView().findViewById(listId);
        TestServer.waitUntil(() -> list.getAdapter() != null && names(list).contains(name));
        row(list, name).performClick();
        return list;
    }

    /** Taps the row named name and returns the contacts list screen it asks for, titled with the name. */
    static RecyclerView open(MainActivity activity, RecyclerView list, String name) throws Exception {
        row(list, name).performClick();
        // The request is taken as it stands, so a row that started nothing leaves this null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsItemActivity.class.getName(), next.getComponent().getClassName());
        ContactsItemActivity item = Robolectric.buildActivity(ContactsItemActivity.class, next).setup().get();
        // The new screen must be titled with the tapped row's name.
        assertEquals(name, ((TextView) item.findViewById(R.id.toolbar_title)).getText().toString());
        // The list fragment on that screen is added under the tag "fragment".
        Fragment fragment = item.getSupportFragmentManager().findFragmentByTag("fragment");
        final RecyclerView items = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // Waits for at least one row, so this helper can't open a class that is already empty.
        TestServer.waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        return items;
    }

    static RecyclerView contactsTab(MainActivity activity) throws Exception {
        ((LinearLayout) activity.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // Switching tabs commits a fragment transaction. It is run now so that "main_tab_1" can be
        // found.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("main_tab_1");
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list);
        // The phone contacts entry is taken as the sign that the list has loaded.
        TestServer.waitUntil(() -> names(list).contains("手机通讯录"));
        return list;
    }

    @Test
    public void contactsTab() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = contactsTab(activity);
        List<String> names = names(list);
        assertTrue(names.contains("销售部"));
        assertTrue(names.contains("合作伙伴"));
        assertTrue(names.contains("我的群"));

        // A department opens on its employees.
        assertEquals(Arrays.asList("周明", "赵婷"), names(open(activity, list, "销售部")));
        // A class opens on its friends.
        assertEquals(Arrays.asList("王磊"), names(open(activity, list, "合作伙伴")));
        // The business lists its departments before its employees
        assertEquals(Arrays.asList("销售部", "设计部", "工程部", "林晓", "周明", "陈雨", "王磊", "赵婷"),
                names(open(activity, list, "青禾装饰")));

        // The phone contacts row starts its own screen rather than a contacts list.
        row(list, "手机通讯录").performClick();
        PhoneContactsActivity phone = Robolectric.buildActivity(PhoneContactsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("手机通讯录", ((TextView) phone.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** A friend's row and a department employee's row: call, message, and a tap on the row shows the user. */
    @Test
    public void rowActions() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = contactsTab(activity);
        // Each row is checked against that user's phone number in the dial intent.
        rowActions(open(activity, list, "合作伙伴"), "王磊", "13800000004");
        rowActions(open(activity, list, "销售部"), "赵婷", "13800000005");
    }

    private static void rowActions(RecyclerView rows, String name, String phone) {
        View row = row(rows, name);
        // The rows' context is the activity that shows them, and its shadow records what they
        // start.
        ShadowActivity shown = shadowOf((Activity) rows.getContext());

        row.findViewById(R.id.btn_call).performClick();
        Intent dial = shown.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://" + phone, dial.getDataString());

        row.findViewById(R.id.btn_send_message).performClick();
        assertEquals(ChatActivity.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());

        row.performClick();
        assertEquals(UserDetailActivity.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void renameAndDeleteClasses() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView list = contactsTab(activity);

        row(list, "合作伙伴").findViewById(R.id.btn_rename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("供应商");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name reaches the list only after the server accepts it.
        TestServer.waitUntil(() -> names(list).contains("供应商"));

        // A class goes once its last friend has left it
        final RecyclerView friends = open(activity, list, "供应商");
        row(friends, "王磊").findViewById(R.id.btn_delete_friend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The friend list empties once the server confirms the deletion.
        TestServer.waitUntil(() -> names(friends).isEmpty());
        // The class is deleted only after its last friend has left it.
        row(list, "供应商").findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> !names(list).contains("供应商"));
        List<String> left = new ArrayList<>();
        // Reads the classes back from the server, so the check doesn't depend on the screen's
        // copy.
        for (ContactsClass contactsClass : ApiManager.getApi().getFriendsAll().toBlocking().first().getData()) {
            left.add(contactsClass.getName());
        }
        // Only the other class remains on the server.
        assertEquals(Arrays.asList("装友"), left);
    }

    @Test
    public void searchFromTheTab() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A null name finds the header row, because names() gives null for its item.
        row(contactsTab(activity), null).findViewById(R.id.v_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ContactsItemActivity search = Robolectric.buildActivity(ContactsItemActivity.class, next).setup().get();
        // With submit set to true, the search runs as soon as the text is set.
        TestServer.find(search.getWindow().getDecorView(), CustomSearchView.class).setQuery("王", true);

        Fragment fragment = search.getSupportFragmentManager().findFragmentByTag("fragment");
        final RecyclerView results = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // A search for one character finds the friend whose name contains it.
        TestServer.waitUntil(() -> names(results).contains("王磊"));
    }
}

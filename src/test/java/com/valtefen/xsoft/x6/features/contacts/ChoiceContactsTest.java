/*
 * Opens the contacts chooser under Robolectric and checks what it returns as its activity result:
 * the uids of the chosen users, read from the parcelable list extra "data". One test ticks a
 * friend inside a class and confirms with the first toolbar item. The other searches by name,
 * ticks everything found and confirms from the search field's button. Setup reuses
 * ContactsPageTest.logIn, so the same seeded user and business apply.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ChoiceContactsActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ChoiceContactsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing contacts for another screen: a friend ticked in one of my classes comes back to the
 * caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceContactsTest {

    @Before
    public void setUp() throws Exception {
        // The shared login also stores the business locally and marks the user as logged in.
        ContactsPageTest.logIn();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }


    @Test
    public void tickedFriendComesBack() throws Exception {
        // Built from the screen's own intent factory, so its extras match a real launch.
        ChoiceContactsActivity activity = Robolectric.buildActivity(ChoiceContactsActivity.class,
                ChoiceContactsActivity.newIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get();
        // The chooser lists classes and departments only, and a class opens within it
        assertFalse(ContactsPageTest.names(ContactsPageTest.tap(activity, R.id.list, "合作伙伴")).contains("我的群"));
        // Nothing was started: the class opened inside the chooser rather than on a new screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Tapping the friend's row ticks him.
        ContactsPageTest.tap(activity, R.id.recycler_view, "王磊");

        // The fragment in v_content is now the class's friend list, whose toolbar carries the
        // confirm item.
        Fragment friends = activity.getSupportFragmentManager().findFragmentById(R.id.v_content);
        Menu menu = ((Toolbar) friends.getView().findViewById(R.id.toolbar)).getMenu();
        // The confirm item is found by its position in the menu, not by its id.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);

        // The result intent is set only by the confirm action.
        Intent result = shadowOf(activity).getResultIntent();
        List<Long> chosen = new ArrayList<>();
        for (Object user : result.getParcelableArrayListExtra("data")) {
            chosen.add(((BaseUser) user).getUid());
        }
        // The ticked friend, uid 4, is the only user returned.
        assertEquals(java.util.Collections.singletonList(4L), chosen);
    }

    @Test
    public void allSelectedInSearchComeBack() throws Exception {
        ChoiceContactsActivity activity = Robolectric.buildActivity(ChoiceContactsActivity.class,
                ChoiceContactsActivity.newIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get();
        Fragment chooser = activity.getSupportFragmentManager().findFragmentById(R.id.v_content);
        chooser.getView().findViewById(R.id.v_search).performClick();
        // Opening the search adds a fragment in a transaction, which is run now so the fragment
        // can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        ChoiceContactsListFragment search = (ChoiceContactsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search");
        // With submit set to true, the search runs at once.
        search.searchView.setQuery("王磊", true);
        final RecyclerView found = (RecyclerView) search.getView().findViewById(R.id.recycler_view);
        // Waits for the adapter and for the friend to appear among the results.
        TestServer.waitUntil(() -> found.getAdapter() != null && ContactsPageTest.names(found).contains("王磊"));

        // With everything found ticked at once, the search field's button confirms the choice.
        search.getView().findViewById(R.id.cbtn_all_selected).performClick();
        // Once items are ticked, this button sets the result.
        search.searchView.findViewById(R.id.btn_cancel).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        List<Long> chosen = new ArrayList<>();
        for (Object user : result.getParcelableArrayListExtra("data")) {
            chosen.add(((BaseUser) user).getUid());
        }
        // Tick-all on a search with one match returns only uid 4.
        assertEquals(java.util.Collections.singletonList(4L), chosen);
    }
}

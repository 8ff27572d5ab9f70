/*
 * Walks through adding a friend by phone number under Robolectric, one screen at a time. next()
 * takes the intent each screen starts and builds the activity it names, and binding() reaches that
 * activity's data binding. searchPhone opens the search screen, types a number and taps the search
 * bar. One test follows the found user to the add screen and then reads the contact classes back
 * from the server. The other expects a not-found toast and no new screen. Setup logs in and grants
 * the contacts permission before any screen is built.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentAddSearchContactsBinding;
import com.valtefen.xsoft.x6.binding.SearchAddFriendBinding;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddFriendActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddSearchContactActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.SearchAddFriendActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.SearchWebUserActivity;
import com.valtefen.xsoft.x6.widget.CustomSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a friend by search: the phone number typed in the search bar finds the user, whom the
 * add-friend screen puts into one of my contact classes on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendSearchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Granted on the application's shadow, so the permission holds for every activity the test
        // builds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Waits for a start request, because a screen may start the next one only after a server
     * reply. peek leaves the intent queued for getNextStartedActivity, and the class name check
     * fails at once if a different screen was asked for.
     */
    static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        TestServer.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <B extends android.databinding.ViewDataBinding> B binding(Activity activity) {
        // The activity's own layout is the last child of this base container, so its binding is
        // read from that child. The cast to B is unchecked, so a wrong type fails only where the
        // caller uses it.
        ViewGroup content = (ViewGroup) activity.findViewById(com.android.common.R.id.abc_base_layout);
        return DataBindingUtil.getBinding(content.getChildAt(content.getChildCount() - 1));
    }

    /** 添加好友 → 搜索手机号: types the phone into the search screen and taps its search bar. */
    static AddSearchContactActivity searchPhone(String phone) throws Exception {
        SearchAddFriendActivity start = Robolectric.setupActivity(SearchAddFriendActivity.class);
        ((SearchAddFriendBinding) binding(start)).tvSearch.performClick();

        AddSearchContactActivity search = next(start, AddSearchContactActivity.class);
        CustomSearchView searchView = TestServer.find(search.getWindow().getDecorView(), CustomSearchView.class);
        // With submit set to false, this only fills in the text. The search itself starts when the
        // search bar is tapped below.
        searchView.setQuery(phone, false);
        final FragmentAddSearchContactsBinding searchBinding = binding(search);
        // The search bar shows only once a query is entered, so the test waits for it before
        // tapping.
        TestServer.waitUntil(() -> searchBinding.searchBar.getVisibility() == View.VISIBLE);
        searchBinding.searchBar.performClick();
        return search;
    }

    @Test
    public void addFoundUser() throws Exception {
        AddSearchContactActivity search = searchPhone("13800000005");
        SearchWebUserActivity found = next(search, SearchWebUserActivity.class);
        RecyclerView users = (RecyclerView) found.findViewById(R.id.list);
        // Measured and laid out by hand at 480 by 800, so position 0 has a view holder to tap.
        users.measure(0, 0);
        users.layout(0, 0, 480, 800);
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_item_add).performClick();

        final AddFriendActivity add = next(found, AddFriendActivity.class);
        final RecyclerView classes = (RecyclerView) add.findViewById(R.id.list);
        // Waits for at least one class. Complete is then tapped without choosing a class.
        TestServer.waitUntil(() -> classes.getAdapter().getItemCount() > 0);
        shadowOf(add).clickMenuItem(R.id.menu_complete);
        // The add screen finishes once the server has accepted the new friend.
        TestServer.waitUntil(add::isFinishing);

        // The first class is chosen unless another is tapped
        List<Long> partners = new ArrayList<>();
        // A blocking call that reads the classes straight from the server, not from the screen.
        for (ContactsClass contactsClass : ApiManager.getApi().getFriendsAll().toBlocking().first().getData()) {
            if ("合作伙伴".equals(contactsClass.getName())) {
                for (Friend friend : contactsClass.getContacts()) {
                    partners.add(friend.getUid());
                }
            }
        }
        // uid 4 is the partner already in the class, and the found user, uid 5, comes after it.
        assertEquals(Arrays.asList(4L, 5L), partners);
    }

    @Test
    public void unknownPhoneIsNotFound() throws Exception {
        final AddSearchContactActivity search = searchPhone("13811112222");
        // Waits for the not-found toast that follows the server's empty answer.
        TestServer.waitUntil(() -> search.getString(R.string.not_find_user).equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started for an unknown number.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}

/*
 * Drives the user detail screen under Robolectric against the local test server, started and
 * logged in as a seeded phone account before each test and stopped after it. The open helpers
 * build the activity for a user id, take the data binding from the content view's first child and
 * block until the name text shows the expected name, so every assertion runs on data the server
 * has already bound. One test flips the footer switch, waits out its progress dialog and reopens
 * the screen to see the switch come back checked. The other scrolls the latest dynamic row into
 * view and checks the intent its tap starts.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.binding.ActivityUserDetailBinding;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PersonalDynamicActivity;
import com.valtefen.xsoft.x6.features.my.adapter.UserDetailAdapter;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's detail: name and businesses come from the server, and "不看TA的动态" is kept by the
 * server for the next visit; the latest dynamic opens all of theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    /**
     * The server must be running before login is called, so the order of these two steps matters.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /**
     * Opens user 1 and waits for the name "林晓" as the sign that its details have loaded.
     */
    private static ActivityUserDetailBinding open() throws Exception {
        return open(1, "林晓");
    }

    /**
     * setup() takes the activity through create, start and resume. The wait on the name text ties
     * the return to the server's answer rather than to the first layout, so callers never see an
     * empty list.
     */
    private static ActivityUserDetailBinding open(long uid, final String name) throws Exception {
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class,
                UserDetailActivity.newIntent(RuntimeEnvironment.getApplication(), uid)).setup().get();
        // android.R.id.content holds the activity's layout, and its first child is the root view
        // the binding was inflated on, which is what DataBindingUtil.getBinding needs.
        View root = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final ActivityUserDetailBinding binding = DataBindingUtil.getBinding(root);
        // contentEquals compares the CharSequence directly, so styled text still matches the plain
        // name.
        TestServer.waitUntil(() -> name.contentEquals(binding.nameText.getText()));
        return binding;
    }

    @Test
    public void detailAndNotLookingAtTheirDynamics() throws Exception {
        ActivityUserDetailBinding binding = open();
        final UserDetailAdapter adapter = (UserDetailAdapter) binding.recyclerView.getAdapter();
        // the activated row, one business, the dynamic row
        assertEquals(3, adapter.getItemCount());

        // The click sends the change to the server behind a progress dialog, and the latest dialog
        // is that one. Once it hides, the request has finished and the server holds the new state.
        adapter.footerBinding.lookSwitch.performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !progress.isShowing());

        // A freshly built activity has no view state from the first screen, so a checked switch
        // here can only come from the server. The wait covers the switch being set after the load.
        final UserDetailAdapter again = (UserDetailAdapter) open().recyclerView.getAdapter();
        TestServer.waitUntil(() -> again.footerBinding.lookSwitch.isChecked());
    }

    @Test
    public void latestDynamicOpensTheirDynamics() throws Exception {
        // User 3 is opened so the dynamic row and the intent extras can be checked against a known
        // id and name.
        ActivityUserDetailBinding binding = open(3, "陈雨");
        TextView latest = ((UserDetailAdapter) binding.recyclerView.getAdapter()).footerBinding.dynamicContent;
        assertEquals("新做的原木风客厅方案 #设计分享#", latest.getText().toString());
        // the row to tap lies whole inside the screen once the page is scrolled up to it
        binding.appBarLayout.setExpanded(false, false);
        binding.recyclerView.scrollToPosition(binding.recyclerView.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view shows. A visible width equal
        // to the view's width means the row is not clipped sideways, so the click lands on a fully
        // laid-out row.
        assertTrue(latest.getGlobalVisibleRect(shown) && shown.width() == latest.getWidth());

        latest.performClick();
        // The shadow application records started activities instead of launching them, and
        // getNextStartedActivity takes the one the click produced.
        Intent dynamics = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        // The default of 0 makes a missing uid extra fail against 3.
        assertEquals(3, dynamics.getLongExtra("uid", 0));
        assertEquals("陈雨", dynamics.getStringExtra("username"));
    }
}

package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.MyFragmentBinding;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PersonalDynamicActivity;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.features.my.ui.MyFragment;
import com.valtefen.xsoft.x6.features.my.ui.account.SwitchBusinessFragment;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditMyInfoActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my tab of the main screen: my name, my businesses from the login and again after a refresh
 * from the server, shown side by side and in their row, and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // As the login's business choice leaves it.
        UserPreferences.instance.setLoggedIn(true);
        MainApplication.setReady(false);
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void myTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        final MyFragmentBinding binding = DataBindingUtil.getBinding(fragment.getView());
        binding.executePendingBindings();
        assertEquals("周明", binding.username.getText().toString());
        // the businesses of the login answer, before any refresh
        assertEquals("共1个公司", binding.businessCount.getText().toString());

        binding.refreshLayout.setRefreshing(true);
        ((MyFragment) fragment).onRefresh();
        TestServer.waitUntil(() -> !binding.refreshLayout.isRefreshing());
        assertEquals("共1个公司", binding.businessCount.getText().toString());

        // the header shows the name and 个人资料 side by side; the business row shows its businesses
        ShadowLooper.idleMainLooper();
        assertEquals("个人资料", binding.header.getText().toString());
        assertFalse(Rect.intersects(shown(binding.username), shown(binding.header)));
        assertTrue(shown(binding.clickableRow).contains(shown(binding.businessCount)));
        assertTrue(shown(binding.clickableRow).contains(shown(binding.businessGrid.getChildAt(0))));

        assertEquals(EditMyInfoActivity.class.getName(), opened(main, binding.header).getComponent().getClassName());
        assertEquals(SwitchBusinessFragment.class, opened(main, binding.clickableRow).getSerializableExtra("fragment_class"));
        assertEquals(PersonalDynamicActivity.class.getName(), opened(main, binding.myItemDynamic.getRoot()).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), opened(main, binding.myItemSetting.getRoot()).getComponent().getClassName());
    }

    /** Where the view shows on screen; it must show. */
    private static Rect shown(View view) {
        Rect rect = new Rect();
        assertTrue(view.getGlobalVisibleRect(rect));
        return rect;
    }

    private static Intent opened(MainActivity main, View row) {
        row.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}

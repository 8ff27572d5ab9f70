package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valtefen.xsoft.x6.binding.MyFragmentBinding;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.my.ui.MyFragment;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my page: my name, my businesses after a refresh from the server, and the way to the
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void myPage() throws Exception {
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), MyFragment.class)).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
        final MyFragmentBinding binding = DataBindingUtil.getBinding(fragment.getView());
        assertEquals("周明", binding.username.getText().toString());

        binding.refreshLayout.setRefreshing(true);
        ((MyFragment) fragment).onRefresh();
        TestServer.waitUntil(() -> "共1个公司".contentEquals(binding.businessCount.getText()));

        binding.myItemSetting.getRoot().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}

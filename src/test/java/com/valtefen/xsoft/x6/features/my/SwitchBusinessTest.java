/*
 * Hosts the switch-business fragment in the common fragment screen against a logged-in test
 * server. The test waits for the pager to hold its single business page, taps that page's switch
 * button, and once the screen finishes checks the stored current business id.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.SwitchBusinessBinding;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.my.ui.account.SwitchBusinessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Switching business: my businesses come from the server one page each, and choosing one is told
 * to the server and stored as the current business.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchBusinessTest {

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
    public void choosingABusinessStoresIt() throws Exception {
        final CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), SwitchBusinessFragment.class)).setup().get();
        // The host adds the fragment with its class name as tag, which this lookup relies on.
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SwitchBusinessFragment.class.getName());
        final SwitchBusinessBinding binding = DataBindingUtil.getBinding(fragment.getView());

        // The adapter count and the child fragments both fill in later, so both must hold before
        // page 0 is read.
        TestServer.waitUntil(() -> binding.vPager.getAdapter() != null && binding.vPager.getAdapter().getCount() == 1
                && !fragment.getChildFragmentManager().getFragments().isEmpty());
        // The pager's pages are child fragments of the switch fragment, so the first of them is
        // the only business page.
        Fragment page = fragment.getChildFragmentManager().getFragments().get(0);
        FragmentBusinessItemBinding pageBinding = DataBindingUtil.getBinding(page.getView());
        TestServer.withText(pageBinding.getRoot(), "切换到该企业").performClick();
        // The screen finishes once the switch is done, so the stored id can be read afterwards.
        TestServer.waitUntil(activity::isFinishing);

        // Stored as a long under businessId; 1 is the id expected for the business on the single
        // page.
        assertEquals(1L, UserPreferences.instance.getLong("businessId"));
    }
}

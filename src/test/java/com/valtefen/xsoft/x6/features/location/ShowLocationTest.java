/*
 * One test grants location and phone-state permissions and installs one map app's package in the
 * package manager's shadow. It then opens ShowLocationActivity on a LatLngAddress built through
 * newIntent. After checking the address view, it clicks navigation and polls with
 * TestServer.waitUntil until an activity start is recorded, then reads the route URI's scheme and
 * its poiname parameter. The @After hook clears the fix property the test sets.
 */
package com.valtefen.xsoft.x6.features.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.location.ui.activity.ShowLocationActivity;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A location sent in a chat: its address is shown, and navigation opens the one map app installed
 * with a route to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLocationTest {

    @After
    public void clear() {
        // Removed so the fix set in this test does not carry over to later tests in the same JVM.
        System.clearProperty(LocationClient.LOCATION_SETTING);
    }

    @Test
    public void sentAddressShownAndNavigated() throws Exception {
        System.setProperty(LocationClient.LOCATION_SETTING, "30.2756,120.1402");
        // Granted before the activity is built, so any permission check made during setup finds
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.autonavi.minimap";
        // Only this package is installed, so navigation has one map app to route through, and the
        // route's scheme is that app's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        LatLngAddress sent = new LatLngAddress(30.2689, 120.1498, "杭州市西湖区桂香街8号");
        final ShowLocationActivity activity = Robolectric.buildActivity(ShowLocationActivity.class,
                ShowLocationActivity.newIntent(RuntimeEnvironment.getApplication(), sent)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("杭州市西湖区桂香街8号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        activity.findViewById(R.id.btn_navigation).performClick();
        // The start is awaited because it may be recorded after the click returns; peek leaves it
        // queued for getNextStartedActivity to take.
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("androidamap", route.getData().getScheme());
        assertEquals("杭州市西湖区桂香街8号", route.getData().getQueryParameter("poiname"));
    }
}

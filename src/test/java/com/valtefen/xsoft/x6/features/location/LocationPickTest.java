/*
 * The tests drive LocationActivity and the chat's picker through Robolectric, with the device
 * position given by the LocationClient.LOCATION_SETTING system property as a comma-separated
 * coordinate pair. Start builds the activity step by step and creates the options menu between
 * create and start. It then runs the main looper, so the fix and the search around it have landed
 * before a test reads the list. Rows are inflated straight from the adapters with getView, and the
 * chosen place is read back from the result intent on the activity's shadow. The @After hook
 * clears the property, so no test inherits another's fix.
 */
package com.valtefen.xsoft.x6.features.location;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.features.location.picker.LocationPickerFragment;
import com.valtefen.xsoft.x6.features.location.ui.activity.LocationActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a location: the places around the first fix are listed, or a place is searched for in
 * the fix's city, and the one tapped is sent back; the chat's picker searches places from its
 * search bar; a tap on the map lists the places around the point tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

    @After
    public void clear() {
        // Cleared so a test that sets no fix, such as the one calling start(null), begins without
        // one.
        System.clearProperty(LocationClient.LOCATION_SETTING);
    }

    @Test
    public void tappedPlaceSent() {
        LocationActivity activity = start();
        ListView places = (ListView) activity.findViewById(R.id.list);
        // Builds row 1 straight from the adapter instead of finding it on screen; clicking its
        // address area selects that place for the send item.
        View row = places.getAdapter().getView(1, null, places);
        row.findViewById(R.id.ll_address).performClick();
        // The send item's result is read from the shadow: the code must be RESULT_OK and the place
        // must be under RESULT_DATA.
        shadowOf(activity).clickMenuItem(R.id.menu_send);

        LatLngAddress sent = shadowOf(activity).getResultIntent().getParcelableExtra(LocationActivity.RESULT_DATA);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州市西湖区桂香街8号", sent.getAddress());
    }

    @Test
    public void searchedPlaceSent() {
        LocationActivity activity = start();
        // Opens the search panel, which holds et_search and the result list lv_list.
        activity.findViewById(R.id.ll_search).performClick();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("云帆");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The editor action on the field submits the query, and idling lets the search result
        // reach the list before it is counted.
        ShadowLooper.idleMainLooper();

        ListView found = (ListView) activity.findViewById(R.id.lv_list);
        // Exactly one match is expected, so row 0 below is that place.
        assertEquals(1, found.getAdapter().getCount());
        found.getAdapter().getView(0, null, found).findViewById(R.id.ll_address).performClick();
        // Idled before the send so any work the row click posted has run.
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.menu_send);

        LatLngAddress sent = shadowOf(activity).getResultIntent().getParcelableExtra(LocationActivity.RESULT_DATA);
        assertEquals("杭州市上城区云帆路100号", sent.getAddress());
    }

    @Test
    public void chatPickerSearchesPlace() {
        // the chat's 位置 item opens the picker; its 搜索地点 opens the search with its cancel button
        System.setProperty(LocationClient.LOCATION_SETTING, "30.2756,120.1402");
        // The picker is a fragment hosted in NoActionBarFragmentActivity and opened through the
        // fragment's own createIntent; the fix is set above, before it starts locating.
        Activity picker = Robolectric.buildActivity(NoActionBarFragmentActivity.class,
                LocationPickerFragment.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        picker.findViewById(R.id.search_view).performClick();
        // Robolectric only records the start for a result, so the search screen is built by hand
        // from the recorded intent.
        Intent searchIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(NoActionBarFragmentActivity.class, searchIntent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("取消", ((TextView) search.findViewById(R.id.btn_cancel)).getText().toString());

        ((SearchView) search.findViewById(R.id.v_search)).setQuery("云帆", true);
        ShadowLooper.idleMainLooper();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        assertEquals(1, found.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row; clicking it sets the search activity's result,
        // read under the "resultData" key as a PoiInfo.
        found.getChildAt(0).performClick();
        PoiInfo picked = shadowOf(search).getResultIntent().getParcelableExtra("resultData");
        assertEquals("杭州市上城区云帆路100号", picked.address);
    }

    @Test
    public void mapTapListsPlacesNearIt() {
        // The fix lies halfway between two housing estates; the tap is south-east of it, towards
        // the second one.
        LocationActivity activity = start("30.27225,120.1450");
        View map = activity.findViewById(R.id.bmapView);
        // Three quarters of each side puts the tap right of and below the map's centre; on a 400
        // by 800 map, x is 300 and y is 600.
        float x = map.getWidth() * 3 / 4f;
        float y = map.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time form a tap with no movement; both use
        // uptimeMillis, the clock MotionEvent times are based on.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        ListView nearby = (ListView) activity.findViewById(R.id.lv_list);
        String[] estates = {"桂香小区", "青禾小区", "绿洲小区"};
        // The count is checked first, so a short list fails here before getView is asked for a
        // missing position; the names must then come in this order.
        assertEquals(estates.length, nearby.getAdapter().getCount());
        for (int i = 0; i < estates.length; i++) {
            View row = nearby.getAdapter().getView(i, null, nearby);
            assertEquals(estates[i], ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        }
    }

    @Test
    public void placesFollowTheFirstGoodFix() {
        // No fix at first (the stand-in reports a failure); the next fix, 5 s later, is good.
        LocationActivity activity = start(null);
        // Set only after start, so just the later report sees it; idling the main looper five
        // seconds ahead reaches that report.
        System.setProperty(LocationClient.LOCATION_SETTING, "30.2756,120.1402");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        ListView places = (ListView) activity.findViewById(R.id.list);
        places.getAdapter().getView(1, null, places).findViewById(R.id.ll_address).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        LatLngAddress sent = shadowOf(activity).getResultIntent().getParcelableExtra(LocationActivity.RESULT_DATA);
        assertEquals("杭州市西湖区桂香街8号", sent.getAddress());
    }

    private static LocationActivity start() {
        return start("30.2756,120.1402");
    }

    /**
     * A null fix leaves LOCATION_SETTING as it is, which the no-fix test relies on.
     */
    private static LocationActivity start(String fix) {
        if (fix != null) {
            System.setProperty(LocationClient.LOCATION_SETTING, fix);
        }
        // Only create() runs here, so the menu can be built before the rest of the lifecycle, in
        // the order the comment below gives.
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).create();
        LocationActivity activity = controller.get();
        // As on a device, the menu is built before the first fix arrives (the stand-in reports as
        // soon as it is started, before the screen's first frame).
        activity.onCreateOptionsMenu(new RoboMenu(activity));
        // postCreate(null) passes no saved state; visible() attaches the window so views get
        // sizes, which the map-tap test reads.
        controller.start().postCreate(null).resume().visible();
        // Runs posted work, including the fix callback and the place search, before the activity
        // is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}

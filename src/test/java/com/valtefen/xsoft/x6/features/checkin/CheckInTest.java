/*
 * Drives the check-in screen under Robolectric against the local test server. The device location
 * comes from a JVM system property that each test sets before building the activity. Setup logs in
 * and widens the seeded point's punch window. Each test then taps views directly and uses
 * TestServer.waitUntil wherever a server reply fills a view. For a field punch the order is fixed:
 * start the upload, finish the picture sheet, hand its result back with receiveResult, then punch.
 * Teardown clears the location property and stops the server, so no test inherits another's fix.
 */
package com.valtefen.xsoft.x6.features.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.common.util.AppFileConfig;
import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MediaStoreFake;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.features.checkin.ui.activity.CheckInActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.UploadPictureActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.PreviewImageMoreDialog;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import localserver.SeedRows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check in: the attendance punch is taken only inside the office point's range (a punch tapped
 * without a location goes on at the next fix); a field punch is sent with its remark and picture,
 * listed among the field records, and its picture opens full screen with a menu to save or send it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * Latitude,longitude text. The first test expects a punch from here to be accepted at the
     * seeded point.
     */
    private static final String OFFICE = "30.2743,120.1552";
    /**
     * About 0.0257 degrees of latitude north of OFFICE, roughly 2.9 km. The first test expects a
     * punch from here to be refused as out of range.
     */
    private static final String FAR = "30.30,120.1551";

    @Before
    public void login() throws Exception {
        // The server starts first, because the login and the seed writes below act on it.
        TestServer.start();
        TestServer.login("13800000003");
        // Business 1 is the one whose points the screen loads here. attendanceWithoutPoints
        // switches to business 2 instead.
        UserPreferences.instance.putLong("businessId", 1);
        // The punch window of the seeded point holds at any day and hour the test runs.
        SeedRows.set("attendance_points", 1, "work_days", "1234567");
        SeedRows.set("attendance_points", 1, "card_time_early", "00:00:00");
        SeedRows.set("attendance_points", 1, "card_time_late", "23:59:59");
    }

    @After
    public void stop() {
        // A system property is shared by the whole JVM. It is cleared here so the next test
        // doesn't start with this test's location.
        System.clearProperty(LocationClient.LOCATION_SETTING);
        TestServer.stop();
    }

    @Test
    public void attendanceInsideOfficeOnly() throws Exception {
        // Set before the activity is built, so the first fix the screen gets is already out of
        // range.
        System.setProperty(LocationClient.LOCATION_SETTING, FAR);
        final CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        final Spinner points = (Spinner) activity.findViewById(R.id.sp_location);
        // The tap must wait for both the point list and a first fix. Otherwise the refusal could
        // come from a missing point or a missing location rather than from distance.
        TestServer.waitUntil(() -> points.getCount() == 1 && activity.currentLocation != null);

        activity.findViewById(R.id.btn_check_in_to_work).performClick();
        // The latest toast is the only sign of refusal that is checked.
        assertEquals(activity.getString(R.string.toast_not_in_attendance), ShadowToast.getTextOfLatestToast());

        // With the location lost, the punch waits for the next fix and then goes on.
        System.clearProperty(LocationClient.LOCATION_SETTING);
        // The location is asked for again while no property is set, so the screen is left without
        // a fix. Idling the main looper lets that request run.
        activity.findViewById(R.id.btn_location).performClick();
        ShadowLooper.idleMainLooper();
        // This tap comes while no fix is held, so the punch is kept pending instead of being
        // refused.
        activity.findViewById(R.id.btn_check_in_to_work).performClick();
        // The office location is set only after the tap. The idle then delivers the new fix, the
        // pending punch goes on, and it raises the confirm dialog clicked next.
        System.setProperty(LocationClient.LOCATION_SETTING, OFFICE);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView point = (TextView) activity.findViewById(R.id.tv_to_work_point);
        // The point name is filled in only once the server accepts the punch, so waiting for any
        // text waits for that round trip.
        TestServer.waitUntil(() -> point.getText().length() > 0);
        assertEquals("青禾装饰总部", point.getText().toString());
    }

    @Test
    public void attendanceWithoutPoints() throws Exception {
        // The user works for 木语 too, whose business has no attendance point.
        Map<String, Object> business = new HashMap<>();
        business.put("bussinessid", 2L);
        // execute() finishes the call before the next line, so the server has switched the user's
        // business before the local preference and the screen follow it.
        ApiManager.getApi().setBusiness(business).execute();
        UserPreferences.instance.putLong("businessId", 2);
        // A location is given so that currentLocation is set and the only thing missing is a
        // point.
        System.setProperty(LocationClient.LOCATION_SETTING, OFFICE);
        final CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        final Spinner points = (Spinner) activity.findViewById(R.id.sp_location);
        // The test waits for the adapter rather than a count, because a business with no points
        // leaves the spinner empty.
        TestServer.waitUntil(() -> points.getAdapter() != null && activity.currentLocation != null);

        activity.findViewById(R.id.btn_check_in_to_work).performClick();
        assertEquals(activity.getString(R.string.toast_please_select_attendance), ShadowToast.getTextOfLatestToast());
    }

    @Test
    // A real picture: the upload reads the file's type as the device's decoder reports it.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldPunchListedWithItsPicture() throws Exception {
        // Written into the app's picture directory, so the upload sheet can read the file by its
        // path.
        File site = new File(AppFileConfig.getPictureDir(), "site.jpg");
        // A 40 by 30 all-black RGB JPEG is enough: the test only needs a file that decodes and has
        // a known type.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", site);
        // Registers the file in the fake media store under a Camera bucket, with the current time
        // in seconds, so it appears among the recent pictures.
        MediaStoreFake.install().add(site.getPath(), "Camera", System.currentTimeMillis() / 1000);
        // A field punch is taken away from the office, so the far location is used.
        System.setProperty(LocationClient.LOCATION_SETTING, FAR);
        final CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling lets the newly selected tab build its page before any of its views are read.
        ShadowLooper.idleMainLooper();
        final TextView place = (TextView) activity.findViewById(R.id.tv_location);
        // The place text fills once the location resolves, and the punch needs it.
        TestServer.waitUntil(() -> place.getText().length() > 0);

        // The add button opens the upload sheet, whose recent row is the device's picture.
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.picture_list);
        // While no picture is picked, position 0 of the picture list holds the add button.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        // The intent is kept, because receiveResult later has to match the result to this same
        // request.
        Intent upload = shadowOf(activity).getNextStartedActivity();
        // delivered() passes the intent through a Parcel, so the sheet reads its extras as a real
        // launch would.
        final UploadPictureActivity sheet = Robolectric.buildActivity(UploadPictureActivity.class, delivered(upload)).setup().get();
        final RecyclerView recent = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        // Waits until the adapter exists and its first row is bound to a view holder.
        TestServer.waitUntil(() -> recent.getAdapter() != null && recent.findViewHolderForAdapterPosition(0) != null);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.btn_upload_original).performClick();
        // The sheet finishes itself once the upload is done, so isFinishing marks the end of the
        // upload.
        TestServer.waitUntil(sheet::isFinishing);
        // Robolectric doesn't carry results between activities that were built separately. The
        // sheet's result code and data are handed to the check-in screen here, before the punch.
        shadowOf(activity).receiveResult(upload, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        ((EditText) activity.findViewById(R.id.et_remark)).setText("上门量房");
        activity.findViewById(R.id.btn_check_in).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the success toast, which appears only after the server accepts the punch.
        TestServer.waitUntil(() -> activity.getString(R.string.field_check_in_success).equals(ShadowToast.getTextOfLatestToast()));

        // The records open from the toolbar's only item.
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // The intent started by the menu action becomes the records screen built on the next line.
        Intent records = shadowOf(activity).getNextStartedActivity();
        CommonFragmentActivity list = Robolectric.buildActivity(CommonFragmentActivity.class, records).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The count of 2 includes one record that was already there. The new punch is at position
        // 1, which the remark check below confirms.
        TestServer.waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("上门量房", ((TextView) row.findViewById(R.id.tv_remark)).getText().toString());

        // A tap on its picture shows it full screen.
        RecyclerView grid = (RecyclerView) row.findViewById(R.id.picture_list);
        // The first cell of the row's picture grid is the punch's one picture.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        NoActionBarFragmentActivity viewer = Robolectric.buildActivity(NoActionBarFragmentActivity.class, detail).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.v_images);
        // A single page in the pager means only that punch's one picture is shown.
        assertEquals(1, pager.getAdapter().getCount());

        // The more item on its toolbar offers to save or send the picture.
        viewer.findViewById(R.id.menu_more).performClick();
        // The menu click must have opened the save-or-send dialog, not some other dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewImageMoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Two pictures picked for a field punch stand beside the add button in cells of one width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldPicturesShareOneWidth() throws Exception {
        // Two pictures are written and registered the same way as in the single-picture test.
        MediaStoreFake store = MediaStoreFake.install();
        for (String name : new String[]{"hall.jpg", "kitchen.jpg"}) {
            File picture = new File(AppFileConfig.getPictureDir(), name);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            store.add(picture.getPath(), "Camera", System.currentTimeMillis() / 1000);
        }
        System.setProperty(LocationClient.LOCATION_SETTING, FAR);
        final CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.picture_list);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        final UploadPictureActivity sheet = Robolectric.buildActivity(UploadPictureActivity.class, delivered(upload)).setup().get();
        final RecyclerView recent = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        // Waits for position 1 to be bound, so both recent pictures can be tapped.
        TestServer.waitUntil(() -> recent.getAdapter() != null && recent.findViewHolderForAdapterPosition(1) != null);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The holder is looked up again after the first tap instead of being reused, because the
        // tap can change the rows.
        TestServer.waitUntil(() -> recent.findViewHolderForAdapterPosition(1) != null);
        recent.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.btn_upload_original).performClick();
        TestServer.waitUntil(sheet::isFinishing);
        shadowOf(activity).receiveResult(upload, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Idling lets the picture list take in both returned pictures before it is measured.
        ShadowLooper.idleMainLooper();

        // A fixed width of 999 px gives the cells a known space to share. The height is left free
        // so every cell fits.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        pictures.layout(0, 0, 999, pictures.getMeasuredHeight());
        // Three children: the two picked pictures and the add cell.
        assertEquals(3, pictures.getChildCount());
        assertEquals(pictures.getChildAt(0).getWidth(), pictures.getChildAt(1).getWidth());
        assertEquals(pictures.getChildAt(0).getWidth(), pictures.getChildAt(2).getWidth());
    }

    /** The intent as the started screen gets it: in a parcel, not as the caller's own objects. */
    private static Intent delivered(Intent intent) {
        // Takes a parcel from the platform's pool to write into.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start. Without this, createFromParcel would begin reading at
        // the end of the data just written.
        parcel.setDataPosition(0);
        // The copy holds its extras as parcelled data, the way a launched activity receives them.
        return Intent.CREATOR.createFromParcel(parcel);
    }
}

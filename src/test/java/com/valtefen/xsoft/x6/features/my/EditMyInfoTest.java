/*
 * Exercises the screen for editing the user's info against a logged-in test server. Each test taps
 * a row, takes the intent it started, builds that screen by hand, edits, submits and waits for it
 * to finish. The shown helper then brings the info screen back to front and reads the row's value,
 * which is compared with what a fresh server login returns. The avatar test feeds the picker and
 * crop results back by hand, then downloads the stored picture from the server to compare its
 * bytes.
 */
package com.valtefen.xsoft.x6.features.my;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.ui.activity.ChoiceCityActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditBirthdayActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditGenderActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditMyInfoActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditUsernameActivity;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.android.common.util.AppFileConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my info: each row opens its screen, the change is saved on the server and shows in the
 * row on return; a new avatar is uploaded to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoTest {

    /**
     * Kept as a controller rather than an activity, so shown can pause and resume it after the
     * edit screens finish.
     */
    private ActivityController<EditMyInfoActivity> info;

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Built after login, so the screen reads the logged-in user when it is created.
        info = Robolectric.buildActivity(EditMyInfoActivity.class).setup();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /** Taps the row and starts the screen it asks for. */
    private <T extends Activity> T open(int row, Class<T> type) {
        // The started activity is only recorded; its intent is checked for the expected class and
        // then used to build that screen, so any extras it carries reach it.
        info.get().findViewById(row).performClick();
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row's value once my info is back in front. */
    private String shown(int row) {
        // Pausing and resuming replays the info screen coming back to front, and idling the main
        // looper for 100 ms lets posted updates run before the row is read.
        info.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Expects each row to be a ViewGroup whose second child is the TextView holding the value.
        return ((TextView) ((ViewGroup) info.get().findViewById(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void name() throws Exception {
        EditUsernameActivity edit = open(R.id.v_username, EditUsernameActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("明哥");
        shadowOf(edit).clickMenuItem(R.id.menu_submit);
        // The edit screen finishes only after the save, so waiting on isFinishing orders the
        // checks after it.
        TestServer.waitUntil(edit::isFinishing);

        assertEquals("明哥", shown(R.id.v_username));
        // A fresh login returns the user as the server now stores it, proving the change reached
        // the server and not only the screen.
        assertEquals("明哥", TestServer.login("13800000002").getName());
    }

    @Test
    public void gender() throws Exception {
        EditGenderActivity edit = open(R.id.v_gender, EditGenderActivity.class);
        TestServer.withText(edit.getWindow().getDecorView(), "女").performClick();
        TestServer.waitUntil(edit::isFinishing);

        assertEquals("女", shown(R.id.v_gender));
        assertEquals("女", TestServer.login("13800000002").getGender());
    }

    @Test
    public void birthday() throws Exception {
        EditBirthdayActivity edit = open(R.id.v_birthday, EditBirthdayActivity.class);
        edit.findViewById(R.id.tv_birthday).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March, giving the expected value
        // 1991-03-03.
        picker.updateDate(1991, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(edit::isFinishing);

        assertEquals("1991-03-03", shown(R.id.v_birthday));
        assertEquals("1991-03-03", TestServer.login("13800000002").getBirthday());
    }

    @Test
    public void city() throws Exception {
        ChoiceCityActivity edit = open(R.id.v_city, ChoiceCityActivity.class);
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.recycler_view);
        // The city list fills in later; the wait needs both the adapter and a laid-out holder at
        // position 1 before tapping it.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_ok);
        TestServer.waitUntil(edit::isFinishing);

        // The expected city is whatever row 1 held, so screen and server are compared with each
        // other instead of with a fixed name.
        String city = shown(R.id.v_city);
        assertEquals(city, TestServer.login("13800000002").getCity());
    }

    @Test
    public void cityListShownWithoutLoading() throws Exception {
        ChoiceCityActivity edit = open(R.id.v_city, ChoiceCityActivity.class);
        View loading = edit.findViewById(R.id.v_loading);
        // Waits until more than one city is listed and the progress view is gone; the whole
        // loading view must then be gone as well.
        TestServer.waitUntil(() -> ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1
                && loading.findViewById(R.id.progress_view).getVisibility() == View.GONE);

        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void cityLeftByBackArrowWithoutChoosing() throws Exception {
        ChoiceCityActivity edit = open(R.id.v_city, ChoiceCityActivity.class);
        // android.R.id.home is the toolbar's up arrow; with no row chosen it must still finish the
        // screen.
        shadowOf(edit).clickMenuItem(android.R.id.home);

        assertTrue(edit.isFinishing());
    }

    @Test
    public void avatar() throws Exception {
        // FileProvider keeps the folders of the first test that used it (each test has its own).
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The picked file only needs to exist in the image folder; its content differs from the
        // cropped file's, so the upload check can tell them apart.
        File picked = new File(AppFileConfig.getImageDir(), "picked.jpg");
        Files.write(picked.toPath(), "picked".getBytes(StandardCharsets.UTF_8));
        // The avatar row starts the picker for a result, which is answered with a MediaImage list
        // under resultData pointing at the picked file.
        info.get().findViewById(R.id.v_item_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info.get()).getNextStartedActivityForResult();
        ArrayList<MediaImage> images = new ArrayList<>();
        images.add(new MediaImage(picked.getPath()));
        shadowOf(info.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("resultData", images));

        // The crop screen writes its square to the file it was given.
        byte[] cropped = "cropped".getBytes(StandardCharsets.UTF_8);
        // Must exist before the crop result is delivered, because that result, which carries no
        // data, is what leads the screen to use this file.
        Files.write(new File(AppFileConfig.getBaseDir(), "avatar").toPath(), cropped);
        ShadowActivity.IntentForResult crop = shadowOf(info.get()).getNextStartedActivityForResult();
        shadowOf(info.get()).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The stored logo stays empty until the upload's answer updates the local user.
        TestServer.waitUntil(() -> !"".equals(DaoProvider.getUserDao().loadCurrentUser().getLogo()));

        User server = TestServer.login("13800000002");
        // Downloads the picture by the logo name the server now holds; equal bytes show that the
        // cropped file, not the picked one, was uploaded.
        byte[] stored = AppConstants.HttpClients.client.newCall(new Request.Builder()
                .url(AppConstants.HttpClients.baseUrl + "api/pic/download/" + server.getLogo()).build()).execute().body().bytes();
        assertArrayEquals(cropped, stored);
    }
}

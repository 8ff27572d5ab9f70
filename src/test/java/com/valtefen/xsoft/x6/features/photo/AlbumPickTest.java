/*
 * Runs the photo picker end to end on a fake media store holding three images in two buckets. The
 * picker is built from its own builder's intent and waits until both lists are filled. The test
 * then switches to the Camera album, taps two photos and opens the preview. The previewer's
 * confirm result is fed back to the picker, whose own result should carry the two chosen items in
 * tap order.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.MediaStoreFake;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing photos: the albums are read from the media store, an album's photos are picked, the
 * preview confirms them and the choice is handed back to the screen that opened the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {

    @Test
    public void albumPhotosPickedPreviewedAndReturned() throws Exception {
        // The fake must be installed and filled before the activity is built, because the picker
        // queries the store while it starts.
        MediaStoreFake media = MediaStoreFake.install();
        // Times are in seconds: 1.jpg at now−30, 2.jpg at now−20 and 3.png at now−10, so 3.png is
        // newest and 2.jpg is the newer of the Camera pair.
        long now = System.currentTimeMillis() / 1000;
        media.add("/sdcard/DCIM/Camera/1.jpg", "Camera", now - 30);
        media.add("/sdcard/DCIM/Camera/2.jpg", "Camera", now - 20);
        media.add("/sdcard/Pictures/Screenshots/3.png", "Screenshots", now - 10);
        // Both permissions are granted up front so the picker never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        AlbumPreviewFragment.Builder builder = new AlbumPreviewFragment.Builder(RuntimeEnvironment.getApplication());
        builder.mediaType = AlbumPreviewFragment.Builder.MEDIA_TYPE_IMAGE;
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, builder.build()).setup().get();
        final RecyclerView albums = (RecyclerView) activity.findViewById(R.id.list_album);
        final RecyclerView photos = (RecyclerView) activity.findViewById(R.id.list_photo);
        // Three albums means all photos plus Camera plus Screenshots. Three photos means the
        // all-photos view shows every image.
        TestServer.waitUntil(() -> albums.getAdapter().getItemCount() == 3 && photos.getAdapter().getItemCount() == 3);

        // The album list: all photos, then one album a bucket, the newest photo's first.
        activity.findViewById(R.id.tv_spinner).performClick();
        // Idling lets the album popup lay out, so a view holder exists at the position about to be
        // tapped.
        ShadowLooper.idleMainLooper();
        // Position 2 is Camera: all photos sits at 0, Screenshots at 1 (its newest is now−10) and
        // Camera at 2 (its newest is now−20).
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Camera holds 1.jpg and 2.jpg, so the photo list drops to two.
        TestServer.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.tv_spinner)).getText().toString());

        // Idling rebinds the photo list to the Camera album before its holders are looked up.
        ShadowLooper.idleMainLooper();
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView preview = (TextView) activity.findViewById(R.id.btn_preview);
        // Two taps select two photos, and the button label is format_preview filled with that
        // count.
        assertEquals(activity.getString(R.string.format_preview, 2), preview.getText().toString());

        // The preview is confirmed as it is; the picker hands its choice back.
        preview.performClick();
        // The previewer is built from the intent the picker started, so it receives exactly the
        // chosen list.
        Intent previewIntent = shadowOf(activity).getNextStartedActivity();
        ImagePreviewActivity previewer = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        shadowOf(previewer).clickMenuItem(R.id.menu_ok);
        // receiveResult delivers the previewer's code and data to the picker as onActivityResult
        // would, and only then does the picker set its own result.
        shadowOf(activity).receiveResult(previewIntent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<MediaItem> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("resultData");
        assertEquals(2, chosen.size());
        // 2.jpg, the newer Camera photo, sat at position 0 and was tapped first, so it leads the
        // returned list.
        assertEquals("/sdcard/DCIM/Camera/2.jpg", chosen.get(0).path);
    }
}

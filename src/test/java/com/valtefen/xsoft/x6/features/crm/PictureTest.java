/*
 * Drives the picture upload sheet (UploadPictureActivity) against the logged-in CrmServer. Setup
 * first waits for the business list to load and sets a location property that teardown clears.
 * Each test builds the sheet through openSheet, and most first write an image into the picture
 * directory and register it in MediaStoreFake. Pictures are picked from the sheet's recent row or
 * through the album picker, whose result the test hands back by hand. The upload tests end in
 * assertUploaded or a content-type check, which download by the returned service name. The camera
 * test supplies the shot file itself and then runs WatermarkActivity, finding its output through
 * the media scanner shadow.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.android.common.util.AppFileConfig;
import com.baidu.location.LocationClient;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.MediaStoreFake;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.ui.activity.UploadPictureActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WatermarkActivity;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessView;
import com.valtefen.xsoft.x6.features.login.remote.BusinessPresenter;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures: one of the device's, picked in the upload sheet's recent row or its album picker, goes
 * to the server; a photo taken in the sheet with watermarking on gets its watermark where the
 * device is.
 */
@RunWith(RobolectricTestRunner.class)
// Real pictures: the upload reads the file's type as the device's decoder reports it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

    /**
     * Each test runs with account 13800000002 logged in on CrmServer.
     */
    @Rule
    public final ExternalResource server = CrmServer.loggedIn("13800000002");

    /**
     * Only the presenter's callbacks tell when loading is done, so the result is recorded in a
     * flag and polled. The location property is set only after that wait.
     */
    @Before
    public void start() throws Exception {
        // The login's business step stores the user's businesses, whose names the watermark shows.
        final boolean[] stored = new boolean[1];
        // The view answers loadBusinessList: success sets the flag, and an error fails the test
        // before it starts.
        new BusinessPresenter(new BusinessView.BusinessListView() {
            @Override
            public void showBusinesses(ArrayList<Business> data) {
                // A one-element array is used because the anonymous class can only capture an
                // effectively final local.
                stored[0] = true;
            }

            @Override
            public void showBusinessError(String err) {
                // Throwing here fails setup at once, rather than leaving the wait below to time
                // out.
                throw new AssertionError(err);
            }

            @Override
            public void onBusinessSelected(Business business) {
            }

            @Override
            public void showName(String name) {
            }
        }).loadBusinessList();
        CrmServer.waitUntil(() -> stored[0]);
        System.setProperty(LocationClient.LOCATION_SETTING, "30.2741,120.1551");
    }

    @After
    public void stop() {
        // The property is JVM-wide, so it is cleared to keep it from reaching later tests.
        System.clearProperty(LocationClient.LOCATION_SETTING);
    }

    /**
     * Builds the sheet with the given watermark flag, an empty PhotoItem list and 9. It returns
     * only after the recent-picture list has an adapter, because the tests click its rows right
     * away.
     */
    private static UploadPictureActivity openSheet(boolean watermark) throws Exception {
        final UploadPictureActivity sheet = Robolectric.buildActivity(UploadPictureActivity.class, UploadPictureActivity
                .createIntentWithWatermark(RuntimeEnvironment.getApplication(), watermark, new ArrayList<WebPhoto.PhotoItem>(), 9))
                .setup().get();
        CrmServer.waitUntil(() -> ((RecyclerView) sheet.findViewById(R.id.recycler_view)).getAdapter() != null);
        return sheet;
    }

    /** A picture on the device: its file, and its row in the media store. */
    private static File picture(String name) throws Exception {
        // Writes a blank 400×300 RGB JPEG and registers its path in MediaStoreFake under the
        // "Pictures" bucket. The date is in seconds, taken from currentTimeMillis divided by 1000.
        File picture = new File(AppFileConfig.getPictureDir(), name);
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        MediaStoreFake.install().add(picture.getPath(), "Pictures", System.currentTimeMillis() / 1000);
        return picture;
    }

    /**
     * Selects the first recent row, which the test expects to be the picture just written, and
     * uploads it uncompressed. assertUploaded then requires the server's bytes to match the file
     * exactly.
     */
    @Test
    public void recentPictureIsUploaded() throws Exception {
        File picture = picture("living-room.jpg");
        UploadPictureActivity sheet = openSheet(false);
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.btn_upload_original).performClick();
        assertUploaded(sheet, picture);
    }

    /** A picture deleted from the device after it was picked is not sent: the sheet says so and stays. */
    @Test
    public void deletedPictureIsNotSent() throws Exception {
        File picture = picture("living-room.jpg");
        UploadPictureActivity sheet = openSheet(false);
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The assertion makes sure the file is really gone, so the toast check below does not pass
        // for another reason.
        assertTrue(picture.delete());
        sheet.findViewById(R.id.btn_upload_original).performClick();
        assertEquals("所选图片不存在！", ShadowToast.getTextOfLatestToast());
        // The sheet must not finish, so the selection can still be changed.
        assertFalse(sheet.isFinishing());
    }

    /**
     * Picks the picture through the album picker, then uploads it. Only the gallery tests grant
     * these two permissions, and they do so before the sheet is built.
     */
    @Test
    public void galleryPictureIsUploaded() throws Exception {
        File picture = picture("living-room.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UploadPictureActivity sheet = openSheet(false);
        sheet.findViewById(R.id.btn_gallery).performClick();
        // The sheet starts the album for a result; that intent both builds the picker and is later
        // passed back with the result.
        Intent album = shadowOf(sheet).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity picker = Robolectric.buildActivity(AlbumPreviewActivity.class, album).setup().get();
        final RecyclerView photos = (RecyclerView) picker.findViewById(R.id.list_photo);
        // A row can be clicked only once its view holder exists, so the wait needs both one item
        // and a bound holder at position 0.
        CrmServer.waitUntil(() -> photos.getAdapter().getItemCount() == 1 && photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_ok, 0);
        // Robolectric does not carry results between separately built activities, so the picker's
        // result code and intent are delivered to the sheet here.
        shadowOf(sheet).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertUploaded(sheet, picture);
    }

    /** 相册 tapped before the device's pictures are listed still opens the picker. */
    @Test
    public void galleryOpensBeforeThePicturesAreListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The media store query waits on a scheduler that never runs.
        rx.plugins.RxJavaHooks.setOnIOScheduler(io -> new rx.schedulers.TestScheduler());
        // The finally block resets the hooks so that later tests get real schedulers even if an
        // assertion fails.
        try {
            // The sheet is built directly, without openSheet's wait for the picture list's
            // adapter.
            UploadPictureActivity sheet = Robolectric.buildActivity(UploadPictureActivity.class, UploadPictureActivity
                    .createIntentWithWatermark(RuntimeEnvironment.getApplication(), false, new ArrayList<WebPhoto.PhotoItem>(), 9))
                    .setup().get();
            sheet.findViewById(R.id.btn_gallery).performClick();
            assertEquals(AlbumPreviewActivity.class.getName(),
                    shadowOf(sheet).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
    }

    @Test
    public void compressedPictureIsSentAsJpeg() throws Exception {
        // Same setup as picture(), but with a PNG file. This shows that a compressed upload
        // changes the format to JPEG, not merely keeps it.
        File picture = new File(AppFileConfig.getPictureDir(), "floor-plan.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        MediaStoreFake.install().add(picture.getPath(), "Pictures", System.currentTimeMillis() / 1000);
        UploadPictureActivity sheet = openSheet(false);
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.btn_upload_compress).performClick();
        CrmServer.waitUntil(sheet::isFinishing);
        ArrayList<WebPhoto.PhotoItem> uploaded = shadowOf(sheet).getResultIntent().getParcelableArrayListExtra("resultData");
        // The path "pic/download/<service>" is resolved against the API base URL, and the file is
        // fetched with a plain HttpURLConnection.
        HttpURLConnection download = (HttpURLConnection) AppConstants.HttpClients.apiUrl
                .resolve("pic/download/" + uploaded.get(0).getService()).url().openConnection();
        assertEquals(200, download.getResponseCode());
        assertEquals("image/jpeg", download.getContentType());
    }

    /** The sheet closes with the picture uploaded: the server hands back its bytes. */
    private static void assertUploaded(UploadPictureActivity sheet, File picture) throws Exception {
        // The sheet finishing marks the end of the upload; its result carries the uploaded items
        // under "resultData".
        CrmServer.waitUntil(sheet::isFinishing);
        ArrayList<WebPhoto.PhotoItem> uploaded = shadowOf(sheet).getResultIntent().getParcelableArrayListExtra("resultData");
        // The first item's local path must be the picked file's absolute path.
        assertEquals(picture.getAbsolutePath(), uploaded.get(0).getLocal());
        HttpURLConnection download = (HttpURLConnection) AppConstants.HttpClients.apiUrl
                .resolve("pic/download/" + uploaded.get(0).getService()).url().openConnection();
        // getInputStream throws on an error status, so a failed download surfaces as an exception
        // before the status assertion.
        try (InputStream in = download.getInputStream()) {
            assertEquals(200, download.getResponseCode());
            assertArrayEquals(Files.readAllBytes(picture.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    /**
     * With watermarking on, a camera shot goes through WatermarkActivity. The test plays the
     * camera's part by writing the file the sheet asked for.
     */
    @Test
    public void cameraPhotoGetsWatermark() throws Exception {
        UploadPictureActivity sheet = openSheet(true);
        sheet.findViewById(R.id.btn_camera).performClick();

        // The camera writes its photo where the sheet asked it to.
        Intent camera = shadowOf(sheet).getNextStartedActivityForResult().intent;
        // Only the last segment of the EXTRA_OUTPUT URI is used, joined to the picture directory,
        // so the test assumes the sheet points the camera there.
        File shot = new File(AppFileConfig.getPictureDir(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The result carries no data intent, as with a camera given EXTRA_OUTPUT; the sheet has to
        // read the file from the URI it supplied.
        shadowOf(sheet).receiveResult(camera, Activity.RESULT_OK, null);

        // Receiving the shot makes the sheet start the watermark screen for a result, checked by
        // class name.
        Intent stamp = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(WatermarkActivity.class.getName(), stamp.getComponent().getClassName());
        Robolectric.buildActivity(WatermarkActivity.class, stamp).setup();
        // The stamped copy is saved beside the app's images and handed to the media scanner.
        CrmServer.waitUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // The first path handed to the media scanner is taken to be the stamped copy.
        File stamped = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(AppFileConfig.getImageDir(), stamped.getParentFile());
        // The copy decodes at width 400, the shot's width, so it is a full-size image rather than
        // a thumbnail.
        assertEquals(400, BitmapFactory.decodeFile(stamped.getPath()).getWidth());
    }
}

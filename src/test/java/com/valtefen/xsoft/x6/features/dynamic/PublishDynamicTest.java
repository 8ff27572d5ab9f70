package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PreviewDynamicImagesActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PublishDynamicActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicListFragment;
import com.android.common.entity.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures picked from the gallery show on the form and can be taken out again; a new dynamic's
 * text goes to the server with its #topic# and the pictures left, and the screen closes with
 * success; the dynamic's picture opens in the preview from the feed.
 */
@RunWith(RobolectricTestRunner.class)
// Real pictures: the upload reads the file's type as the device's decoder reports it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishDynamicTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    /** A picture of the given width put in the gallery, which names the file that holds it. */
    private static Uri galleryPicture(String name, int width) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return uri;
    }

    @Test
    public void textAndTopicPublishedPicturesPickedAndPreviewed() throws Exception {
        final PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class,
                PublishDynamicActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // the text field and the public choice take their place on screen
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.et_content).getWidth() > 0 && activity.findViewById(R.id.cbtn_visible).getWidth() > 0);
        // picked pictures show with the tile that adds another, and a remove button takes one out
        for (Uri picked : new Uri[]{galleryPicture("removed.png", 40), galleryPicture("sent.png", 60)}) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_picture));
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(picked));
        }
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.et_content).getParent();
        RecyclerView pictures = (RecyclerView) form.getChildAt(1);
        assertEquals(3, pictures.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pictures.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        assertEquals(2, pictures.getAdapter().getItemCount());

        // the text, its topic and the picture left go to the server
        ((EditText) activity.findViewById(R.id.et_content)).setText("样板间完工 #新房开工#");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> params = new HashMap<>();
        params.put("topic", "#新房开工#");
        params.put("page", 0);
        params.put("size", 20);
        HttpResponse<TopicDynamicResponse> topic = ApiManager.getApi().getDynamicsByTopic(params).execute().body();
        Dynamic published = topic.getData().getDynamic().get(0);
        assertEquals("样板间完工 #新房开工#", published.getContent().toString());
        assertEquals(1, published.getImgs().size());
        HttpURLConnection download = (HttpURLConnection) AppConstants.HttpClients.apiUrl
                .resolve("pic/download/" + published.getImgs().get(0).getImg()).url().openConnection();
        try (InputStream in = download.getInputStream()) {
            assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
        }

        // in the feed, under the hot topic, its picture opens the preview
        AppCompatActivity feed = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        feed.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DynamicListFragment()).commitNow();
        final RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        ViewGroup grid = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_images);
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(feed).getNextStartedActivity();
        PreviewDynamicImagesActivity images = Robolectric.buildActivity(PreviewDynamicImagesActivity.class, preview).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.v_images)).getAdapter().getCount());
    }
}

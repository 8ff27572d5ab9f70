package com.valtefen.xsoft.x6.features.dynamic;

import com.valtefen.xsoft.x6.TestServer;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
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
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures picked from the gallery show on the form and can be taken out again; a new dynamic's
 * text goes to the server with its #topic#, and the screen closes with success; a dynamic's
 * picture opens in the preview from the feed.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** A 40 x 30 picture put in the gallery, which names the file that holds it. */
    private static Uri galleryPicture(File file) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return uri;
    }

    @Test
    public void textAndTopicPublishedPicturesPickedAndPreviewed() throws Exception {
        final PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class,
                PublishDynamicActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // a picked picture shows with the tile that adds another, and its remove button takes it out
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_picture));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture(null)));
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.et_content).getParent();
        RecyclerView pictures = (RecyclerView) form.getChildAt(2);
        assertEquals(2, pictures.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pictures.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        assertEquals(0, pictures.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("样板间完工 #新房开工#");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        TestServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> params = new HashMap<>();
        params.put("topic", "#新房开工#");
        params.put("page", 0);
        params.put("size", 20);
        HttpResponse<TopicDynamicResponse> topic = ApiManager.getApi().getDynamicsByTopic(params).execute().body();
        assertEquals("样板间完工 #新房开工#", topic.getData().getDynamic().get(0).getContent().toString());

        // a dynamic with a picture: in the feed, under the hot topic, the picture opens the preview
        File picture = File.createTempFile("shown", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ApiManager.getApi().postDynamic(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", picture.getName(), RequestBody.create(MediaType.parse("image/png"), picture))
                .addFormDataPart("content", "客厅").build()).execute();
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

/*
 * Builds the image previewer directly from its intent with three images. It unchecks the picture
 * on the second page, confirms through the menu and checks that the result carries the other two
 * with the ok flag set.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Previewing the chosen pictures: a picture unchecked on its page is left out when the preview is
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void uncheckedPictureLeftOut() {
        // Each image gets a distinct path and a media id from 1 to 3, so the kept items can be
        // told apart by id.
        ArrayList<MediaItem> chosen = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            MediaImage image = new MediaImage("/sdcard/DCIM/" + id + ".jpg");
            image.mediaId = id;
            chosen.add(image);
        }
        Intent intent = ImagePreviewActivity.newIntent(RuntimeEnvironment.getApplication(), chosen, 9);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // Idling lets the pager create its pages before the test switches pages and the checkbox
        // is read for the current one.
        ShadowLooper.idleMainLooper();

        ((ViewPager) activity.findViewById(R.id.v_pager)).setCurrentItem(1, false);
        ((CheckBox) activity.findViewById(R.id.cbtn_picture)).setChecked(false);
        // Confirming through the menu sets the activity's result code and intent, which the shadow
        // exposes without finishing.
        shadowOf(activity).clickMenuItem(R.id.menu_ok);

        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<MediaItem> kept = result.getParcelableArrayListExtra("resultData");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("isClickOk", false));
        assertEquals(2, kept.size());
        // With the second image dropped, the list holds ids 1 and 3, so index 1 is 3.
        assertEquals(3, kept.get(1).mediaId);
    }
}

package com.android.common.views.zoomable;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.valtefen.xsoft.x6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A page of the image viewers: zooming stays within the limit and keeps the image on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomableDraweeViewTest {

    @Test
    public void zoomIsLimitedAndImageStaysOnThePage() {
        ZoomableDraweeView view = (ZoomableDraweeView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.list_dynamic_preview_image_item, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        GestureZoomableController controller = view.getZoomableController();
        controller.setImageBounds(new RectF(0, 200, 400, 600));
        controller.setEnabled(true);
        controller.maxScaleFactor = 6.0F;

        // Zooming at the corner would push the image off the page; it is moved back to fill it.
        controller.zoomToPoint(2.0F, new PointF(0, 0));
        RectF shown = new RectF(0, 200, 400, 600);
        controller.getTransform().mapRect(shown);
        assertEquals(new RectF(0, 0, 800, 800), shown);

        controller.zoomToPoint(10.0F, new PointF(200, 400));
        assertEquals(6.0F, controller.getScaleFactor(), 0.001F);
    }
}

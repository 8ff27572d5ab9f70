package com.android.common.views.zoomable;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap listener for a ZoomableDraweeView: a double tap zooms in on the tapped point, or back out
 * when the image is already zoomed. Subclasses add single tap and long press handling.
 */
public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2.0F;

    private final ZoomableDraweeView draweeView;

    public TapGestureListener(ZoomableDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        GestureZoomableController controller = draweeView.getZoomableController();
        if (controller == null || !controller.isEnabled()) {
            return false;
        }
        if (controller.getScaleFactor() > controller.minScaleFactor) {
            controller.zoomToPoint(controller.minScaleFactor, new PointF(e.getX(), e.getY()));
        } else {
            float scale = Math.min(DOUBLE_TAP_SCALE, controller.maxScaleFactor);
            controller.zoomToPoint(scale, new PointF(e.getX(), e.getY()));
        }
        return true;
    }
}

/*
 * Draws a Fresco image through the zoom controller's matrix. Each transform change invalidates the
 * view, and onDraw concatenates the matrix before the image is drawn. Image and view bounds are
 * pushed to the controller after layout, when the controller is swapped and when the final image
 * arrives. The controller is enabled on that final image and disabled on release, which resets the
 * transform. Touches go to the optional tap detector first, then to the zoom controller.
 */
package com.android.common.views.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * A DraweeView whose image can be zoomed and moved with a GestureZoomableController. Zooming is
 * possible once the image is shown. A tap listener gets single taps, double taps and long presses.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    /**
     * Installed by init from every constructor, so onDraw and onTouchEvent use it directly.
     */
    private GestureZoomableController zoomableController;
    /**
     * Stays null until setTapListener is called, and taps go undetected until then.
     */
    private GestureDetector tapDetector;

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();

    private final GestureZoomableController.Listener zoomableListener = new GestureZoomableController.Listener() {
        @Override
        public void onTransformChanged(Matrix transform) {
            // The redraw lets onDraw apply the new matrix.
            invalidate();
        }
    };

    private final ControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Bounds are refreshed before enabling, so the controller limits movement against the
            // image just set.
            updateZoomableControllerBounds();
            zoomableController.setEnabled(true);
        }

        @Override
        public void onRelease(String id) {
            // Disabling also resets the transform, so the next image starts unzoomed.
            zoomableController.setEnabled(false);
        }
    };

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The fresco: attributes of the layout (placeholder, scale type...) build the hierarchy.
        setHierarchy(GenericDraweeHierarchyInflater.inflateHierarchy(context, attrs));
        setZoomableController(GestureZoomableController.newInstance(context));
    }

    public void setZoomableController(GestureZoomableController controller) {
        // Clearing the old controller's listener stops its later changes from invalidating this
        // view.
        if (zoomableController != null) {
            zoomableController.setListener(null);
        }
        zoomableController = controller;
        controller.setListener(zoomableListener);
        // Before the first layout the width and height are 0, so the view bounds stay empty until
        // onLayout sets them.
        updateZoomableControllerBounds();
    }

    public GestureZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        // Each call builds a new detector, which replaces any earlier listener.
        tapDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public void setController(DraweeController controller) {
        // The listener moves from the old image controller to the new one, so only the current
        // image's events reach the zoom controller. A controller that is not an
        // AbstractDraweeController gets no listener and never enables zooming.
        DraweeController old = getController();
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(controllerListener);
        }
        super.setController(controller);
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is applied only between save and restore, so it moves the image and nothing
        // drawn afterwards.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // With a detector present the event counts as handled. The view then keeps getting the
        // rest of the gesture, so a double tap can be recognised.
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
            handled = true;
        }
        if (zoomableController.onTouchEvent(event)) {
            // While zoomed in, drags move the image instead of paging the parent.
            if (zoomableController.getScaleFactor() > zoomableController.minScaleFactor) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            handled = true;
        }
        // super.onTouchEvent runs only when neither the detector nor the controller took the
        // event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are valid only after layout, so the view bounds are refreshed here.
        updateZoomableControllerBounds();
    }

    private void updateZoomableControllerBounds() {
        if (zoomableController == null) {
            return;
        }
        // These are the bounds after the scale type is applied. For example, with fitCenter a
        // 100x50 image in a 200x200 view gives 0,50 to 200,150.
        getHierarchy().getActualImageBounds(imageBounds);
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }
}

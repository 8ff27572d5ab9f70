package com.android.common.views.zoomable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.android.common.views.zoomable.gesture.TouchGestureHelper;

/**
 * Turns pinch and drag gestures into a transform matrix for a ZoomableDraweeView. The scale stays
 * between minScaleFactor and maxScaleFactor, and the image is kept covering the view where it is
 * larger than the view, centred where it is smaller.
 */
public class GestureZoomableController implements TouchGestureHelper.GestureCallback {

    /**
     * Told of every change of the transform.
     */
    public interface Listener {
        void onTransformChanged(Matrix transform);
    }

    public float minScaleFactor = 1.0F;
    public float maxScaleFactor = 2.0F;

    private final TouchGestureHelper gestureHelper;
    private Listener listener;
    private boolean enabled = false;

    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final RectF transformedBounds = new RectF();
    private final Matrix previousTransform = new Matrix();
    private final Matrix activeTransform = new Matrix();
    private final float[] matrixValues = new float[9];

    private GestureZoomableController(TouchGestureHelper gestureHelper) {
        this.gestureHelper = gestureHelper;
        gestureHelper.setCallback(this);
    }

    public static GestureZoomableController newInstance(Context context) {
        return new GestureZoomableController(TouchGestureHelper.create());
    }

    /**
     * Disabling also resets the transform.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Where the image is drawn in the view when untransformed.
     */
    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public Matrix getTransform() {
        return activeTransform;
    }

    public float getScaleFactor() {
        activeTransform.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Returns whether the event was used: only while enabled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return enabled && gestureHelper.handleTouchEvent(event);
    }

    public void reset() {
        gestureHelper.resetTracker();
        previousTransform.reset();
        activeTransform.reset();
        notifyTransformChanged();
    }

    /**
     * Scales to scale (relative to the untransformed image) about the given point of the view,
     * within the limits.
     */
    public void zoomToPoint(float scale, PointF viewPoint) {
        activeTransform.setScale(scale, scale, viewPoint.x, viewPoint.y);
        limitScale(viewPoint.x, viewPoint.y);
        limitTranslation();
        previousTransform.set(activeTransform);
        notifyTransformChanged();
        gestureHelper.commitPositions();
    }

    @Override
    public void onGestureStart(TouchGestureHelper gs) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onGestureUpdate(TouchGestureHelper gs) {
        activeTransform.set(previousTransform);
        float pivotX = gs.getStartCenterX();
        float pivotY = gs.getStartCenterY();
        float scale = gs.getScaleFactor();
        activeTransform.postScale(scale, scale, pivotX, pivotY);
        limitScale(pivotX, pivotY);
        activeTransform.postTranslate(gs.getTranslationX(), gs.getTranslationY());
        boolean limited = limitTranslation();
        notifyTransformChanged();
        if (limited) {
            // Starts the gesture again from here, so moving back does not first undo the overshoot.
            gs.commitPositions();
        }
    }

    @Override
    public void onGestureEnd() {
    }

    private void limitScale(float pivotX, float pivotY) {
        float current = getScaleFactor();
        float target = Math.max(minScaleFactor, Math.min(maxScaleFactor, current));
        if (target != current && current > 0) {
            float correction = target / current;
            activeTransform.postScale(correction, correction, pivotX, pivotY);
        }
    }

    /**
     * Returns whether the translation had to be corrected.
     */
    private boolean limitTranslation() {
        RectF bounds = transformedBounds;
        bounds.set(imageBounds.isEmpty() ? viewBounds : imageBounds);
        activeTransform.mapRect(bounds);
        float dx = offset(bounds.left, bounds.right, viewBounds.left, viewBounds.right);
        float dy = offset(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom);
        if (dx != 0 || dy != 0) {
            activeTransform.postTranslate(dx, dy);
            return true;
        }
        return false;
    }

    /**
     * The shift that centres [start, end] in [limitStart, limitEnd] when it is smaller, or else
     * closes any gap at either side.
     */
    private static float offset(float start, float end, float limitStart, float limitEnd) {
        float size = end - start;
        float limitSize = limitEnd - limitStart;
        if (size <= limitSize) {
            return (limitStart + limitEnd) / 2 - (start + end) / 2;
        }
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0;
    }

    private void notifyTransformChanged() {
        if (listener != null) {
            listener.onTransformChanged(activeTransform);
        }
    }
}

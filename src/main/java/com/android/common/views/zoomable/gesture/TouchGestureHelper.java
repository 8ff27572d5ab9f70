/*
 * Feeds MotionEvents into a MultiTouchTracker and derives pan, pinch scale and rotation from its
 * start and current positions for up to two pointers. The helper installs itself as the tracker's
 * listener, so each start, update and end from the tracker is forwarded to a GestureCallback,
 * which receives the helper to query values. handleTouchEvent applies the tracker's event rules
 * directly to its public fields. All derived values are measured from the positions captured when
 * the gesture last started, and commitPositions moves that baseline to the present.
 */
package com.android.common.views.zoomable.gesture;

import android.view.MotionEvent;

public final class TouchGestureHelper implements MultiTouchTracker.TouchStateListener {
    /**
     * Shared state: this class reads and writes the tracker's public arrays and counters directly.
     */
    public final MultiTouchTracker tracker;
    /**
     * May be null, in which case forwarded events are dropped.
     */
    public TouchGestureHelper.GestureCallback callback = null;

    private TouchGestureHelper(MultiTouchTracker tracker) {
        super();

        this.tracker = tracker;
        // This registration is what routes tracker transitions to the callback; replacing
        // tracker.listener later cuts that link.
        this.tracker.listener = this;
    }

    public static TouchGestureHelper create() {
        final TouchGestureHelper gestureHelper = new TouchGestureHelper(new MultiTouchTracker());

        return gestureHelper;
    }

    public void setCallback(TouchGestureHelper.GestureCallback listener) {
        this.callback = listener;
    }

    /**
     * Empties the slots without an end callback, so the callback may see a new start with no end
     * before it.
     */
    public void resetTracker() {
        this.tracker.reset();
    }

    /**
     * Always returns true, so every event is reported as consumed.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        MultiTouchTracker tracker = this.tracker;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int eventPointers = event.getPointerCount();
                int action = event.getActionMasked();
                // Pointers still down: ACTION_POINTER_UP with three pointers gives 2.
                tracker.pointerCount = (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) ? eventPointers - 1 : eventPointers;
                // Ending and restarting around the slot rebuild makes translation read 0 and scale
                // 1 right after any finger is added or lifted, instead of jumping because the set
                // of slots changed.
                tracker.endGesture();
                tracker.activePointers = 0;
                for (int i = 0; i < 2; i++) {
                    eventPointers = event.getPointerCount();
                    action = event.getActionMasked();
                    int actionIdx = event.getActionIndex();

                    int indexToUse;
                    // The lifting pointer is skipped: ACTION_POINTER_UP with three pointers and
                    // action index 0 fills slots from indices 1 and 2.
                    if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) && i >= actionIdx) {
                        indexToUse = i + 1;
                    } else {
                        indexToUse = i;
                    }

                    if (indexToUse >= eventPointers) {
                        indexToUse = -1;
                    }
                    if (indexToUse == -1) {
                        tracker.pointerIds[i] = -1;
                    } else {
                        tracker.pointerIds[i] = event.getPointerId(indexToUse);
                        tracker.currentX[i] = tracker.startX[i] = event.getX(indexToUse);
                        tracker.currentY[i] = tracker.startY[i] = event.getY(indexToUse);
                        ++tracker.activePointers;
                    }
                }
                if (tracker.activePointers > 0) {
                    tracker.startGesture();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < 2; i++) {
                    int idx = event.findPointerIndex(tracker.pointerIds[i]);
                    if (idx != -1) {
                        tracker.currentX[i] = event.getX(idx);
                        tracker.currentY[i] = event.getY(idx);
                    }
                }
                if (!tracker.tracking && tracker.activePointers > 0) {
                    tracker.startGesture();
                }
                if (tracker.tracking && tracker.listener != null) {
                    // The listener is this helper unless the field was replaced, so this reaches
                    // callback.onGestureUpdate.
                    tracker.listener.onGestureUpdate();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                tracker.pointerCount = 0;
                tracker.endGesture();
                tracker.reset();
                break;
            }

            default:
                break;
        }

        return true;
    }

    @Override
    public final void onGestureStart() {
        if (this.callback != null) {
            this.callback.onGestureStart(this);
        }

    }

    @Override
    public final void onGestureUpdate() {
        if (this.callback != null) {
            this.callback.onGestureUpdate(this);
        }

    }

    @Override
    public final void onGestureEnd() {
        if (this.callback != null) {
            this.callback.onGestureEnd();
        }

    }

    /**
     * Mean of the first length entries, 0 when length is 0 so an empty tracker reports no center
     * or shift. Example: {10, 30} with length 2 gives 20.
     */
    public static float average(float[] coords, int length) {
        float sum = 0.0F;

        int i;
        for (i = 0; i < length; ++i) {
            sum += coords[i];
        }

        return length > 0 ? sum / length : 0.0F;
    }

    /**
     * The callback sees onGestureEnd then onGestureStart, and later translation and scale count
     * from the current positions; does nothing when not tracking.
     */
    public final void commitPositions() {
        if (this.tracker.tracking) {
            this.tracker.endGesture();

            for (int i = 0; i < 2; i++) {
                this.tracker.startX[i] = this.tracker.currentX[i];
                this.tracker.startY[i] = this.tracker.currentY[i];
            }

            this.tracker.startGesture();
        }

    }

    private boolean isActive() {
        return this.tracker.tracking;
    }

    private int getPointerCount() {
        return this.tracker.pointerCount;
    }

    private int getActivePointers() {
        return this.tracker.activePointers;
    }

    /**
     * Centroid of the filled slots at the start of the gesture.
     */
    public final float getStartCenterX() {
        return average(this.tracker.startX, this.tracker.activePointers);
    }

    public final float getStartCenterY() {
        return average(this.tracker.startY, this.tracker.activePointers);
    }

    /**
     * Shift of the centroid since the start. Example: two pointers starting at x 100 and 200 and
     * now at 120 and 240 give 180 - 150 = 30.
     */
    public float getTranslationX() {
        return average(this.tracker.currentX, this.tracker.activePointers) - average(this.tracker.startX, this.tracker.activePointers);
    }

    public float getTranslationY() {
        return average(this.tracker.currentY, this.tracker.activePointers) - average(this.tracker.startY, this.tracker.activePointers);
    }

    /**
     * Ratio of the current finger distance to the start distance, 1 with fewer than two filled
     * slots. Example: start points (0,0) and (30,40) are 50 apart, current (0,0) and (60,80) are
     * 100 apart, giving 2.
     */
    public float getScaleFactor() {
        float factor = 1.0F;
        if (this.tracker.activePointers >= 2) {
            float dStartX = this.tracker.startX[1] - this.tracker.startX[0];
            float dStartY = this.tracker.startY[1] - this.tracker.startY[0];
            float dCurrentX = this.tracker.currentX[1] - this.tracker.currentX[0];
            float dCurrentY = this.tracker.currentY[1] - this.tracker.currentY[0];
            float startPinchDist = (float) Math.hypot(dStartX, dStartY);
            float currentPinchDist = (float) Math.hypot(dCurrentX, dCurrentY);
            factor = currentPinchDist / startPinchDist;
        }

        return factor;
    }

    /**
     * Change in radians of the angle of the line from slot 0 to slot 1, 0 with fewer than two
     * slots. Example: a start vector (10,0) and current vector (0,10) give atan2 values 0 and π/2,
     * so the result is π/2; it is not wrapped, so it can range over about -2π to 2π.
     */
    private float getRotation() {
        float rotation = 0.0F;
        if (this.tracker.activePointers >= 2) {
            float dStartX = this.tracker.startX[1] - this.tracker.startX[0];
            float dStartY = this.tracker.startY[1] - this.tracker.startY[0];
            float dCurrentX = this.tracker.currentX[1] - this.tracker.currentX[0];
            float dCurrentY = this.tracker.currentY[1] - this.tracker.currentY[0];
            float theta1 = (float) Math.atan2(dStartY, dStartX);
            float theta2 = (float) Math.atan2(dCurrentY, dCurrentX);
            rotation = theta2 - theta1;
        }

        return rotation;
    }

    /**
     * Start and update pass the helper so values can be read during the call; the end call carries
     * no helper.
     */
    public interface GestureCallback {
        void onGestureStart(TouchGestureHelper gs);

        void onGestureUpdate(TouchGestureHelper gs);

        void onGestureEnd();
    }
}

/*
 * Tracks at most two pointers of a touch stream, keeping for each slot a pointer id, the position
 * where the current gesture segment began and the latest position. Down, pointer-down, pointer-up
 * and up events end any running gesture, refill the slots from the pointers still down, copy their
 * positions into both the start and current arrays, and start again if any slot is filled. Move
 * events only refresh current positions and report an update, while cancel ends the gesture and
 * empties the slots. The listener's start fires only when startGesture turns tracking on, and its
 * end only when endGesture turns it off.
 */
package com.android.common.views.zoomable.gesture;

import android.view.MotionEvent;

public final class MultiTouchTracker {
    /**
     * Only two slots exist; pointers beyond the two stored ones are ignored here, though they
     * still count in pointerCount.
     */
    private static final int MAX_POINTERS = 2;
    /**
     * True between a start callback and the matching end, and also cleared silently by reset.
     */
    public boolean tracking;
    /**
     * Number of filled slots, 0 to MAX_POINTERS, set only when slots are rebuilt or reset, so
     * moves never change it.
     */
    public int activePointers;
    /**
     * Pointers still down after the last down or up event, uncapped, so it can exceed
     * activePointers; cancel sets it to 0.
     */
    public int pointerCount;
    /**
     * Pointer id per slot, -1 when empty; moves look positions up by these ids rather than by
     * index, because indices shift as fingers come and go.
     */
    public final int[] pointerIds = new int[MAX_POINTERS];
    /**
     * Per-slot start positions, rewritten when slots are rebuilt or a gesture restarts; entries of
     * empty slots keep their old values.
     */
    public final float[] startX = new float[MAX_POINTERS];
    public final float[] startY = new float[MAX_POINTERS];
    /**
     * Latest per-slot positions, equal to the start values right after a rebuild.
     */
    public final float[] currentX = new float[MAX_POINTERS];
    public final float[] currentY = new float[MAX_POINTERS];
    /**
     * May be null, in which case state changes still happen but nothing is notified.
     */
    public MultiTouchTracker.TouchStateListener listener = null;

    public MultiTouchTracker() {
        super();

        // Begins with every slot empty and no gesture running.
        this.reset();
    }

    private static MultiTouchTracker newInstance() {
        final MultiTouchTracker tracker = new MultiTouchTracker();

        return tracker;
    }

    private void setListener(MultiTouchTracker.TouchStateListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the slots without notifying the listener, so callers that need an end callback call
     * endGesture first, as the cancel branch does; positions and pointerCount are left untouched.
     */
    public final void reset() {
        this.tracking = false;
        this.activePointers = 0;

        for (int i = 0; i < MAX_POINTERS; i++) {
            this.pointerIds[i] = -1;
        }
    }

    private static boolean alwaysTrue() {
        return true;
    }

    /**
     * The listener runs while tracking is still false and the flag is set afterwards; a call while
     * already tracking does nothing.
     */
    public final void startGesture() {
        if (!this.tracking) {
            if (this.listener != null) {
                this.listener.onGestureStart();
            }

            this.tracking = true;
        }
    }

    /**
     * Clears the flag before calling the listener, and does nothing when no gesture is running.
     */
    public final void endGesture() {
        if (this.tracking) {
            this.tracking = false;
            if (this.listener != null) {
                this.listener.onGestureEnd();
            }

        }
    }

    /**
     * Maps a slot to an event pointer index, skipping the pointer that is lifting. Example:
     * ACTION_POINTER_UP with three pointers and action index 1 maps slot 0 to index 0 and slot 1
     * to index 2; ACTION_UP with one pointer maps slot 0 to index 1, which is out of range and
     * becomes -1.
     */
    private static int adjustPointerIndex(MotionEvent event, int index) {
        int eventPointers = event.getPointerCount();
        int action = event.getActionMasked();
        int actionIdx = event.getActionIndex();
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            if (index >= actionIdx) {
                ++index;
            }
        }

        if (index >= eventPointers) {
            index = -1;
        }

        return index;
    }

    /**
     * Pointers still down after this event, so ACTION_UP with one pointer yields 0.
     */
    private static int getActivePointerCount(MotionEvent event) {
        int eventPointers = event.getPointerCount();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            eventPointers--;
        }

        return eventPointers;
    }

    /**
     * Rebuilds each slot from the pointers still down, copying each position into both start and
     * current so deltas restart from zero; activePointers ends as the number of slots filled.
     */
    private void updatePointers(MotionEvent event) {
        this.activePointers = 0;
        for (int i = 0; i < MAX_POINTERS; i++) {
            int eventPointers = event.getPointerCount();
            int action = event.getActionMasked();
            int actionIdx = event.getActionIndex();

            int indexToUse;
            if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) && i >= actionIdx) {
                indexToUse = i + 1;
            } else {
                indexToUse = i;
            }

            if (indexToUse >= eventPointers) {
                indexToUse = -1;
            }
            if (indexToUse == -1) {
                this.pointerIds[i] = -1;
            } else {
                this.pointerIds[i] = event.getPointerId(indexToUse);
                this.currentX[i] = this.startX[i] = event.getX(indexToUse);
                this.currentY[i] = this.startY[i] = event.getY(indexToUse);
                ++this.activePointers;
            }
        }
    }

    /**
     * A slot whose id is not found in the event keeps its last position.
     */
    private void updatePointerPositions(MotionEvent event) {
        for (int i = 0; i < MAX_POINTERS; i++) {
            int idx = event.findPointerIndex(this.pointerIds[i]);
            if (idx != -1) {
                this.currentX[i] = event.getX(idx);
                this.currentY[i] = event.getY(idx);
            }
        }
    }

    /**
     * Always returns true, so every event is reported as consumed.
     */
    private boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int eventPointers = event.getPointerCount();
                int action = event.getActionMasked();
                this.pointerCount = (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) ? eventPointers - 1 : eventPointers;
                // Ending before the slots are rewritten lets the end callback still read the old
                // start and current values.
                this.endGesture();
                this.activePointers = 0;
                // Same slot mapping as adjustPointerIndex, written inline.
                for (int i = 0; i < MAX_POINTERS; i++) {
                    eventPointers = event.getPointerCount();
                    action = event.getActionMasked();
                    int actionIdx = event.getActionIndex();

                    int indexToUse;
                    if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) && i >= actionIdx) {
                        indexToUse = i + 1;
                    } else {
                        indexToUse = i;
                    }

                    if (indexToUse >= eventPointers) {
                        indexToUse = -1;
                    }
                    if (indexToUse == -1) {
                        this.pointerIds[i] = -1;
                    } else {
                        this.pointerIds[i] = event.getPointerId(indexToUse);
                        this.currentX[i] = this.startX[i] = event.getX(indexToUse);
                        this.currentY[i] = this.startY[i] = event.getY(indexToUse);
                        ++this.activePointers;
                    }
                }
                // After ACTION_UP no slot is filled, so the gesture stays ended.
                if (this.activePointers > 0) {
                    this.startGesture();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < MAX_POINTERS; i++) {
                    int idx = event.findPointerIndex(this.pointerIds[i]);
                    if (idx != -1) {
                        this.currentX[i] = event.getX(idx);
                        this.currentY[i] = event.getY(idx);
                    }
                }
                // Restarts tracking when slots are filled but no gesture runs, for example after
                // endGesture was called from outside.
                if (!this.tracking && this.activePointers > 0) {
                    this.startGesture();
                }
                if (this.tracking && this.listener != null) {
                    this.listener.onGestureUpdate();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Reports an end if one is running, then empties every slot.
                this.pointerCount = 0;
                this.endGesture();
                this.reset();
                break;
            }

            default:
                break;
        }

        return true;
    }

    /**
     * Moves the baseline to the current positions between an end and a new start callback, so
     * later deltas count from here; does nothing when not tracking.
     */
    private void restartGesture() {
        if (this.tracking) {
            this.endGesture();

            for (int i = 0; i < MAX_POINTERS; i++) {
                this.startX[i] = this.currentX[i];
                this.startY[i] = this.currentY[i];
            }

            this.startGesture();
        }
    }

    private boolean isActive() {
        return this.tracking;
    }

    private int getPointerCount() {
        return this.pointerCount;
    }

    private int getActivePointers() {
        return this.activePointers;
    }

    /**
     * Returns the backing array itself, so callers see later updates and their writes land in the
     * tracker.
     */
    private float[] getStartXs() {
        return this.startX;
    }

    private float[] getStartYs() {
        return this.startY;
    }

    private float[] getCurrentXs() {
        return this.currentX;
    }

    private float[] getCurrentYs() {
        return this.currentY;
    }

    /**
     * Updates come only from move events while tracking; reset can end tracking without
     * onGestureEnd.
     */
    public interface TouchStateListener {
        void onGestureStart();

        void onGestureUpdate();

        void onGestureEnd();
    }
}

/*
 * Lays out two children side by side, the first filling the row and the second placed just past
 * its right edge, so the second is revealed when the first is dragged left. A ViewDragHelper, fed
 * by the intercept and touch handlers, moves whichever child is dragged and shifts the other by
 * the same amount, so the pair slides as one strip. On release the callback picks the open or
 * closed end from fling speed and distance moved, and slideTo animates there while computeScroll
 * drives each frame. When motion goes idle the open state is recomputed from the content's left
 * edge and a listener hears of any change. Children must be inflated and measured before slideTo
 * or any drag.
 */
package com.android.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlideItemLayout extends ViewGroup {

    private static final String TAG = "SlideItemLayout";

    private ViewDragHelper dragHelper;
    private View contentView;
    private View behindView;
    /**
     * Last settled state, updated only when the drag helper returns to idle, unlike isPanelOpen,
     * which reads the live position.
     */
    private boolean isOpen = false;
    /**
     * Set from the sign of dx on each clamp, kept true in onViewPositionChanged once set, and
     * reset after every release.
     */
    private boolean isDraggingLeft = false;
    /**
     * Measured width of the second child, or 0 when it is GONE; the content's left edge stays
     * between -behindWidth and 0.
     */
    private int behindWidth;
    private int contentWidth;

    private PanelSlideListener panelSlideListener;

    public SlideItemLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public SlideItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();

    }

    @TargetApi(11)
    public SlideItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @TargetApi(21)
    public SlideItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    private void initDragHelper(){
        DragCallback callback = new DragCallback();
        dragHelper = ViewDragHelper.create(this, 1f, callback);
    }

    /**
     * Open this panel.
     *
     * @see #close()
     */
    private void open() {
        slideTo(1.f);
    }

    /**
     * Close this panel.
     *
     * @see #open()
     */
    private void close() {
        slideTo(0.f);
    }


    /**
     * Turns an offset from 0 (closed) to 1 (fully open) into the content's target left edge and
     * starts a smooth slide. For example, in left-to-right layout with no padding or margin and
     * behindWidth 120, offset 1 gives -120 and offset 0 gives 0. It returns false when the view
     * already sits at the target, and then no frame is posted.
     */
    public final boolean slideTo(float slideOffset) {
        boolean isLayoutRtl = isLayoutRtl();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        int target;
        if (isLayoutRtl) {
            final int startBound = getPaddingRight() + lp.rightMargin;
            // Width 400, no padding or margin, behindWidth 120 and contentWidth 400 give 400 - (0
            // + 120 + 400) = -120 at offset 1, and 0 at offset 0.
            target = (int) (getWidth() - (startBound + behindWidth * slideOffset + contentWidth));
        } else {
            final int startBound = getPaddingLeft() + lp.leftMargin;
            target = (int) (startBound + -behindWidth * slideOffset);
        }

        final boolean smoothSlideViewTo =
                dragHelper.smoothSlideViewTo(contentView, target, contentView.getTop());

        if (smoothSlideViewTo) {
            // The posted frame leads to computeScroll, which keeps the slide moving.
            ViewCompat.postInvalidateOnAnimation(this);
        }

        return smoothSlideViewTo;
    }

    private static boolean isPointInView(float x, float y, View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewLeft = viewLocation[0];
        return x > viewLeft && x < viewLeft + view.getWidth()
                && y <= view.getHeight();
    }

    @Override
    public void computeScroll() {
        // Each call advances the captured view one step; true means steps remain, so another frame
        // is requested, and at the end the helper goes idle, which runs onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While open, the parent is told not to take this gesture; while closed it may
                // still intercept until a horizontal drag is clamped.
                getParent().requestDisallowInterceptTouchEvent(isOpen);
                break;
        }

        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
            // exceptions from the drag helper are ignored
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees the move
        // and up events.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is fixed: index 0 is the sliding content and index 1 is the view it reveals.
        contentView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because slideTo and onMeasure cast to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = contentView.getMeasuredWidth();

        if (behindView.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) behindView.getLayoutParams();
            final int childWidthSpec;
            childWidthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
            // The revealed view is forced to the content's exact height so both rows line up.
            final int childHeightSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
            behindView.measure(childWidthSpec, childHeightSpec);
            behindWidth = behindView.getMeasuredWidth();
        } else {
            measureChild(behindView, widthMeasureSpec, heightMeasureSpec);
            // With behindWidth 0 the content clamps to a left edge of 0, so the panel cannot open.
            behindWidth = 0;
        }

        setMeasuredDimension(width, widthMode == MeasureSpec.EXACTLY ? height : contentView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            // Children are placed at top 0 at their measured size, ignoring this view's padding
            // and the children's margins.
            child.layout(w, 0, w + child.getMeasuredWidth(), child.getMeasuredHeight());
            // the next child starts where this one ends
            w = child.getMeasuredWidth();
        }
    }


    public final boolean isPanelOpen() {
        // True as soon as the content has moved left at all, even mid-drag.
        return contentView.getLeft() < 0;
    }

    public boolean isLayoutRtl() {
        return android.support.v4.view.ViewCompat.getLayoutDirection(this)
                == android.support.v4.view.ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public void setOnPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        private int dragState;

        @Override
        public final boolean tryCaptureView(View view, int i) {
            // Either child may be captured, and the other one follows its moves.
            return true;
        }

        @Override
        public final void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);

            dragState = state;

            if (state == ViewDragHelper.STATE_IDLE) {
                // Any negative left edge at rest counts as open.
                boolean nextOpenState = contentView.getLeft() < 0;
                if (isOpen != nextOpenState) {
                    isOpen = nextOpenState;
                    if (panelSlideListener != null && isOpen) {
                        panelSlideListener.onPanelOpened(SlideItemLayout.this);
                    } else if (panelSlideListener != null) {
                        panelSlideListener.onPanelClosed(SlideItemLayout.this);
                    }
                }
            }

            new StringBuilder().append("onViewDragStateChanged state ").append(state).append(" left ").append(contentView.getLeft());
        }

        @Override
        public final int clampViewPositionHorizontal(View child, int left, int dx) {
            int newLeft = 0;

            new StringBuilder().append("clampViewPositionHorizontal left ").append(left).append(" dx ").append(dx).append(" mBehindViewWidth ").append(behindWidth);

            // Once a horizontal drag is being clamped, the parent may no longer intercept the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);

            isDraggingLeft = dx < 0;

            if (contentView == child) {
                // For example, with behindWidth 120, a requested left of -150 becomes -120 and 30
                // becomes 0.
                newLeft = Math.min(Math.max(left, -behindWidth), 0);
            } else if (behindView == child) {
                // With contentWidth 400 and behindWidth 120, the range is 280 to 400, matching
                // content positions -120 to 0, since the revealed view starts at the content's
                // right edge.
                newLeft = Math.min(Math.max(contentWidth - behindWidth, left), contentWidth);
            }

            return newLeft;
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            // Also becomes true when an already open panel is moved by the user rather than by
            // settling.
            isDraggingLeft =
                    isDraggingLeft || (isOpen && left >= -behindWidth && dx != 0 && dragState != ViewDragHelper.STATE_SETTLING);

            if (dx != 0) {
                if (changedView == behindView) {
                    // Moving the other child by the same dx keeps the two children adjacent.
                    contentView.offsetLeftAndRight(dx);
                } else if (changedView == contentView) {
                    behindView.offsetLeftAndRight(dx);
                }

                invalidate();
            }
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            int result = contentView.getLeft();

            // An open panel released without any leftward or user movement, such as a tap, closes.
            // Otherwise a left fling faster than 50 px/s opens, a right fling faster than 50
            // closes, and a slow release opens only when at least half is shown: with behindWidth
            // 120, a left edge of -70 opens and -50 closes.
            if ((isOpen && !isDraggingLeft && (result == -behindWidth || result >= -behindWidth / 2))) {
                slideTo(0);
            } else if (xvel < -50.0F) {
                slideTo(1.f);
            } else if (xvel > 50.0F) {
                slideTo(0);
            } else if (result <= -behindWidth / 2) {
                slideTo(1.f);
            } else {
                slideTo(0);
            }

            // Cleared so the next gesture starts without a stale direction.
            isDraggingLeft = false;
        }


        @Override
        public final int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement past touch slop as a drag
            // of the child.
            return contentWidth * 1000;
        }

    }


    /**
     * Called from onViewDragStateChanged, only when motion settles into a state that differs from
     * the previous one.
     */
    public interface PanelSlideListener {

        void onPanelClosed(SlideItemLayout panel);

        void onPanelOpened(SlideItemLayout panel);

    }

}

/*
 * Expandable list that asks for the next page when the user pulls up at its end. A GestureDetector
 * fed from both touch hooks records whether the finger moves up or down. checkLoadMore, run on
 * each scroll gesture and each computeScroll, fires onLoadMore once the last row sits flush with
 * the bottom edge while pulling up. setLoading shows or collapses a footer row, and a true loading
 * flag blocks further requests until the caller passes false.
 */
package com.android.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.android.common.R;

/**
 * R.layout.list_loading_footer
 * <p/>
 * 在Activity中为onLoadingListener赋值，并实现onLoadMore函数。onLoadMore中，在子线程取得下一个页面的数据，
 * 在主线程完成UI的更新。
 */
public class PageExpandableListView extends ExpandableListView {
    private ViewGroup footer;
    private boolean loading = false;
    private boolean loadingEnabled = true;
    private int STATE_IDLE = 1;
    private int STATE_PULL_UP = 2;
    private int STATE_PULL_DOWN = 3;
    /**
     * as default,the list hold STATE_IDLE state.
     */
    private int scrollState = STATE_IDLE;
    private GestureDetector gestureDetector;
    private OnLoadingListener loadingListener;

    public PageExpandableListView(Context context) {
        this(context, null);
    }

    public PageExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    private void initFooter() {
        gestureDetector = new GestureDetector(getContext(),
                new GestureListener());

        footer = createFooter();
        // Added as a non-selectable footer with no data object.
        addFooterView(footer, null, false);
        // Starts collapsed; the footer has not been laid out yet, so its height and the negative
        // padding are 0 here.
        setLoading(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private ViewGroup createFooter(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.list_loading_footer,
                this, false);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(footer);
        return linearLayout;
    }

    /**
     * 如果有更多数据，设置为true，ExpandableListview的底部会出现正在努力加载的提示。
     * 如果没有更多数据，设置为false，则底部的提示会隐藏起来。
     *
     * @param loading 是否正在加载或者是否一共加载完了，没有更多了
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            footer.setVisibility(VISIBLE);
            footer.setPadding(0, 0, 0, 0);
        } else {
            footer.setVisibility(View.GONE);
            // Negative bottom padding of the footer's measured height pulls its space in, e.g. a
            // 48 px footer gets -48.
            footer.setPadding(0, 0, 0, footer.getHeight() * -1);
        }
        // The footer divider follows the loading state, and the inflated row inside the wrapper is
        // given the wrapper's visibility on the next line.
        this.setFooterDividersEnabled(loading);
        ((LinearLayout)footer).getChildAt(0).setVisibility(footer.getVisibility());
    }

    private boolean isLoading() {
        return loading;
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Feeding the detector during interception too lets it see the down event of gestures that
        // start on a child row.
        gestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void updateScrollState(int dy) {
        // dy is the start y minus the current y, so a positive value means the finger moved up.
        if (dy > 0) {
            scrollState = STATE_PULL_UP;
        } else if (dy < 0) {
            scrollState = STATE_PULL_DOWN;
        } else if (dy == 0) {
            scrollState = STATE_IDLE;
        }
    }

    /**
     * 检查ExpandableListView是否滚动到了底部
     */
    private void checkLoadMore() {
        //正在上拉滑动（手指向上滑动且没有离开屏幕）
        if (scrollState == STATE_PULL_UP) {
            int count = getCount();
            int visibleCnt = getChildCount();
            View lastChild = getChildAt(visibleCnt - 1);

            // All must hold: the last adapter position, footer included, is on screen, its bottom
            // equals the list's inner bottom exactly, a listener exists, no load is running and
            // loading is enabled.
            if (visibleCnt > 0
                    && count == getLastVisiblePosition() + 1
                    && lastChild != null
                    && lastChild.getBottom() == getHeight() - getPaddingBottom()
                    && loadingListener != null
                    && !loading && loadingEnabled) {
                //if is loading,show the footer view
                setLoading(true);
                // count was read before setLoading, so this selects the last position, the footer.
                this.setSelection(count - 1);
                //reset the state.
                scrollState = STATE_IDLE;
                //call back
                loadingListener.onLoadMore();
            }
        }
    }

    /**
     * 设置正在加载更多时，是否禁用更多数据加载。
     *
     * @param enable true表示启用禁用更多加载，false表示禁用更多数据加载
     */
    public void setLoadingEnabled(boolean enable) {
        if (loadingEnabled != enable) {
            this.loadingEnabled = enable;
        }
    }

    @Override
    public void computeScroll() {
        // Runs on every scroll computation, so a fling reaching the end while the state is still
        // PULL_UP also triggers loading.
        checkLoadMore();
    }

    public interface OnLoadingListener {

        void onLoadMore();
    }

    public final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is what makes the detector report later scroll and fling events
            // for the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
                                float distY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distX, distY);
            }

            // e1 is the gesture's down event and e2 the current one; only the first pointer
            // counts, truncated to whole pixels.
            updateScrollState((int) (e1.getY(0) - e2.getY(0)));

            checkLoadMore();
            return super.onScroll(e1, e2, distX, distY);

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null) {
                return true;
            }

            // Records direction only; the load check for a fling happens in computeScroll as the
            // list moves.
            updateScrollState((int) (e1.getY(0) - e2.getY(0)));
            return true;

        }
    }

}

/*
 * Scroll listener that asks a LoadMoreRecyclerAdapter for more data. onScrolled records the latest
 * vertical delta, and every scroll state change runs checkLoadMore with that delta. Loading starts
 * when the list has at least 20 rows, the content is scrolled to its end, the last movement was
 * downward and scrolling has settled to idle. It then turns on the adapter's loading row, scrolls
 * toward it and calls onLoadMore. Passing new data to the adapter's addAll later clears the
 * loading state.
 */
package com.android.common.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

@SuppressWarnings("unused")
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "OnLoadMoreListener";
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int scrollDy;
    private int previousTotal = 0;
    private int[] lastPositions;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Keeps only the latest delta. A positive value means the content moved toward its end.
        scrollDy = dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
        checkLoadMore(recyclerView, scrollDy);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reset once idle, so a later state change without new movement does not count as a
            // downward scroll.
            scrollDy = 0;
        }
    }

    private void checkLoadMore(RecyclerView rv, int dy) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        LoadMoreRecyclerAdapter l;
        // Returns early when there is no adapter, while a load is running, or when load more is
        // disabled and the last movement was not downward. The adapter must be a
        // LoadMoreRecyclerAdapter for the cast to succeed.
        if ((l = (LoadMoreRecyclerAdapter) rv.getAdapter()) == null ||
                l.loading || !l.loadMoreEnabled && dy <= 0) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager)
                    layoutManager;
            // Sized once from the span count on first use, then reused.
            if (lastPositions == null) {
                lastPositions = new int[staggeredLayoutManager.getSpanCount()];
            }
            staggeredLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);
        } else {
            return;
        }
        View child = rv.getLayoutManager().findViewByPosition(lastVisibleItemPosition);
        if (child != null) {
            int visibleBottom = child.getBottom();
            int paddingBottom = rv.getBottom() - rv.getPaddingBottom();
            // True when the visible extent plus the scrolled offset covers the whole range, so
            // nothing is left below.
            boolean reachBottom = rv.computeVerticalScrollExtent() + rv
                    .computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
            if (totalItemCount >= 20 && reachBottom && !l.loading && l.loadMoreEnabled) {
                // Example: a downward fling ends at the bottom. dy stays positive until this idle
                // check, and is reset only afterwards.
                if (dy > 0 && RecyclerView.SCROLL_STATE_IDLE == scrollState) {
                    l.setLoading(true);
                    // Scrolls past the last index so the new footer row comes into view.
                    rv.smoothScrollToPosition(totalItemCount + 1);
                    onLoadMore();
                }
            }
            previousTotal = totalItemCount;
        }
    }

    public abstract void onLoadMore();

    private static int findMax(int[] lastPositions) {
        // Takes the highest per-column last visible position. For example, {17, 19} gives 19.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}

/*
 * A RecyclerView decoration that reserves gaps between items in getItemOffsets and paints a
 * drawable into them in onDraw. Vertical lists get a strip under each item and optionally one
 * above the first. Horizontal lists and grids get strips to the right of items, and grids also get
 * them below. onDraw casts the adapter to BaseRecyclerAdapter and skips its pull-refresh header
 * view. Staggered grids get offsets, but nothing is painted for them.
 */
package com.android.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.android.common.adapter.BaseRecyclerAdapter;

public final class DividerDecoration extends RecyclerView.ItemDecoration
{
    private static final String TAG = "DividerItemDecoration";

    /**
     * The divider thickness in pixels, rounded from the float given. Zero or less disables both
     * painting and offsets.
     */
    @Dimension private int dividerSize;
    /**
     * This is null with the size-only constructor: offsets are still reserved, but nothing is
     * painted.
     */
    private Drawable divider;

    private boolean alwaysDrawTop = false;
    /**
     * Adds a top gap and a strip above adapter position 0 in vertical lists.
     */
    public boolean topDividerEnabled = false;

    public DividerDecoration(@Dimension float dividerSize)
    {
        this.dividerSize = Math.round(dividerSize);
    }

    public DividerDecoration(@Dimension float dividerSize, @ColorInt int color)
    {
        this.dividerSize = Math.round(dividerSize);
        divider = new ColorDrawable(color);
    }

    public DividerDecoration(Context context)
    {
        this(context, (byte) 0);
    }

    private void enableTopDivider()
    {
        topDividerEnabled = true;
    }

    private DividerDecoration(Context context, byte unused)
    {
        // Takes the theme's listDivider drawable. It must be non-null because its intrinsic height
        // is read next, and a drawable reporting -1 leaves the decoration inert.
        final TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        divider = a.getDrawable(0);
        a.recycle();

        Drawable d = divider;
        dividerSize = d.getIntrinsicHeight();
        alwaysDrawTop = false;
    }

    @Override public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);

        if (divider == null || dividerSize <= 0)
        {
            return;
        }

        final int childCount = parent.getChildCount();
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter == null)
        {
            return;
        }

        final View pullView = adapter.pullRefreshHeader;

        View child;
        RecyclerView.LayoutParams params;
        for (int i = 0; i < childCount; i++)
        {
            child = parent.getChildAt(i);

            if (pullView == child)
            {
                continue;
            }

            params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Grid
            // items get a right strip here and then fall through to the bottom strip below.
            if (layoutManager instanceof GridLayoutManager)
            {
                drawVerticalDivider(c, child, params);
            }
            else if (layoutManager instanceof LinearLayoutManager)
            {

                final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                final int orientation = llm.getOrientation();

                // Horizontal lists get only the right strip, while vertical ones fall through.
                if (orientation == RecyclerView.HORIZONTAL)
                {
                    drawVerticalDivider(c, child, params);
                    continue;
                }
            }
            else
            {
                // Other managers, including StaggeredGridLayoutManager, are left unpainted.
                continue;
            }

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            int left = child.getLeft() - params.leftMargin;
            // Extending right by dividerSize covers the corner where this bottom strip meets the
            // item's right strip in a grid.
            int right = child.getRight() + params.rightMargin + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // This matches the top offset that getItemOffsets reserves, painting into the
            // dividerSize band just above the item.
            if (alwaysDrawTop || (params.getViewAdapterPosition() == 0 && topDividerEnabled))
            {
                top = child.getTop() - dividerSize;
                bottom = child.getTop();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawVerticalDivider(Canvas c, View child, RecyclerView.LayoutParams params)
    {
        final int top = child.getTop() - params.topMargin;
        // The strip runs dividerSize past the bottom margin so it joins the gap below the row.
        final int bottom = child.getBottom() + params.bottomMargin + dividerSize;
        final int left = child.getRight() + params.rightMargin;
        final int right = left + dividerSize;

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * Paints the same bottom and optional top strips as the vertical-list path of onDraw.
     */
    private void drawHorizontalDivider(Canvas c, View child, RecyclerView.LayoutParams params)
    {
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + dividerSize;
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight() + params.rightMargin + dividerSize;

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);

        if (alwaysDrawTop || (params.getViewAdapterPosition() == 0 && topDividerEnabled))
        {
            top = child.getTop() - dividerSize;
            bottom = child.getTop();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        final int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) arrives for views without an adapter position, such as one being
        // removed, and these get no offsets.
        if (position < 0 || dividerSize <= 0)
        {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {

            final GridLayoutManager llm = (GridLayoutManager) layoutManager;
            setGridOffsets(outRect, position, llm.getSpanCount(), parent.getWidth());
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            final StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            setGridOffsets(outRect, position, sglm.getSpanCount(), parent.getWidth());
        }
        else
        {

            // Any other manager is cast to LinearLayoutManager here, so it must be one.
            final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            final int orientation = llm.getOrientation();

            if (orientation == RecyclerView.HORIZONTAL)
            {

                // Only items after the first get a left gap, so n items have n - 1 gaps.
                if (position > 0)
                {
                    outRect.left = dividerSize;
                }
            }
            else
            {

                if (alwaysDrawTop || (position == 0 && topDividerEnabled))
                {
                    outRect.top = dividerSize;
                }

                // Every item, the last one included, gets a bottom gap.
                outRect.bottom = dividerSize;
            }
        }
    }

    private void setGridOffsets(Rect outRect, int position, int spanCount, int parentWidth)
    {
        // A one-pixel divider just puts a gap to the right of every column but the last and under
        // every item.
        if (dividerSize < 2)
        {
            if ((position + 1) % spanCount == 0)
            {
                outRect.set(0, 0, 0, dividerSize);
            }
            else
            {
                outRect.set(0, 0, dividerSize, dividerSize);
            }
        }
        else
        {
            // This is each item's share of the width once spanCount - 1 gaps are removed. With the
            // numbers below, (1080 - 36) / 4 = 261, and 270 - 261 gives heightOffset.
            int itemSize = (int) ((parentWidth - (float) dividerSize * (spanCount - 1)) / spanCount);
            int heightOffset = parentWidth / spanCount - itemSize;

            // The first row gets no top gap and later rows get dividerSize, so rows are separated
            // by exactly one divider. This assumes every item fills one span.
            if (position < spanCount)
            {
                outRect.top = 0;
            }
            else
            {
                outRect.top = dividerSize;
            }

            // The first column is checked first, so with spanCount 1 every item takes this branch
            // and heightOffset is 0.
            if (position % spanCount == 0)
            {
                outRect.left = 0;
                outRect.right = heightOffset;
            }
            else if ((position + 1) % spanCount == 0)
            {
                outRect.right = 0;
                outRect.left = heightOffset;
            }
            else
            {
                // Each column starts dividerSize - heightOffset further right than the one before,
                // so every item loses heightOffset and every gap is dividerSize. With width 1080,
                // 4 spans and size 12, heightOffset is 9 and the left/right offsets are 0/9, 3/6,
                // 6/3 and 9/0.
                outRect.left = position % spanCount * (dividerSize - heightOffset);
                outRect.right = heightOffset - outRect.left;
            }

            outRect.bottom = 0;
            new StringBuilder("position ").append(position).append("\n").append(outRect.toString());
        }
    }
}

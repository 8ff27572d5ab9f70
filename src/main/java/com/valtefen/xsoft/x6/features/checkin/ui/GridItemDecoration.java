/*
 * Gives items in the first two columns of each grid row a 10-pixel right gap, and items in any
 * later column none.
 */
package com.valtefen.xsoft.x6.features.checkin.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column is the adapter position modulo the span count. With spanCount 3, positions 0
        // and 1 get the gap and position 2 does not. Position 4 (4 % 3 = 1) gets it again.
        if (position % spanCount <= 1) {
            outRect.right = 10;
        }
    }
}

/*
 * Draws divider lines and gutter backgrounds for the CRM grid and reserves room under full-width
 * rows. A full-width item gets a divider under it, plus an edge line above it when the previous
 * child is a single cell. A single cell gets an edge line under it. When a single cell has no next
 * child, or is followed by a full-width item, the space to the parent's right edge is painted with
 * the item background and edged. Adapter position 0 is skipped in both drawing and offsets.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmHomeAdapter;

@SuppressWarnings("ConstantConditions")
final class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    private Drawable edgeDivider;
    private Drawable divider;

    private Drawable normalBackground;
    private int marginTop;

    GridDividerDecoration(Context context) {
        Resources resources = context.getResources();
        edgeDivider = new ColorDrawable(
                ContextCompat.getColor(context, R.color.list_edge_divider));
        divider = new ColorDrawable(
                ContextCompat.getColor(context, R.color.list_divider));

        normalBackground = new ColorDrawable(
                ContextCompat.getColor(context, R.color.item_normal));
        // Rounded so every band is a whole number of pixels tall.
        dividerHeight = Math.round(resources.getDimension(R.dimen.divider_height));
        marginTop = (int) resources.getDimension(R.dimen.crm_item_marginTop);
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Assumes the RecyclerView uses a GridLayoutManager; any other manager fails this cast.
        final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        final int childCount = parent.getChildCount();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < childCount; ++i) {
            // Only attached children are visited, in layout order, so index i-1 and i+1 are the
            // on-screen neighbours.
            final View view = parent.getChildAt(i);
            final GridLayoutManager.LayoutParams layoutParams =
                    (GridLayoutManager.LayoutParams) view.getLayoutParams();

            // This skips the banner at position 0 and also views with no adapter position (-1),
            // such as views being removed.
            if (layoutParams.getViewAdapterPosition() <= 0) {   // 监测第一项
                continue;
            }
            // The band sits directly under the view and spans its width. For example, a view
            // bottom of 300 with dividerHeight 2 gives a band from 300 to 302.
            final int top = view.getBottom();
            final int bottom = top + dividerHeight;
            final int left = view.getLeft();
            final int right = view.getRight();
            if (layoutParams.getSpanSize() == spanCount) {  // CrmCustomerRelatedItem
                final View sibling = parent.getChildAt(i - 1);  // 上一项
                // ViewGroup.getChildAt returns null for an index out of range. Then no edge line
                // is drawn above the item.
                if (sibling != null && ((GridLayoutManager.LayoutParams) sibling.getLayoutParams())
                        .getSpanSize() != spanCount) {  // 不是列表的第一项
                    // The band just above the full-width row separates the end of a block of cells
                    // from the row.
                    edgeDivider.setBounds(left, view.getTop() - dividerHeight, right, view.getTop());
                    edgeDivider.draw(canvas);
                }
                // 绘制下边缘线
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else {
                // A single cell gets an edge line in its bottom band.
                edgeDivider.setBounds(left, top, right, bottom);
                edgeDivider.draw(canvas);
                // Draw gutter background
                final View sibling = parent.getChildAt(i + 1);  // 下一项
                if (sibling == null                     // 当前是列表中最后一项或最后一列
                        || ((GridLayoutManager.LayoutParams) sibling.getLayoutParams())
                        .getSpanSize() == spanCount) {  // 下一项占满整行
                    // Covers the empty slots of an unfinished row, from the cell's right edge to
                    // the parent's right edge, across the cell's height.
                    normalBackground.setBounds(right, view.getTop(),
                            parent.getRight(), view.getBottom());
                    normalBackground.draw(canvas);
                    // 绘制边缘线
                    edgeDivider.setBounds(right, top, parent.getRight(), bottom);
                    edgeDivider.draw(canvas);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final CrmHomeAdapter adapter = (CrmHomeAdapter) parent.getAdapter();
        final int position = layoutParams.getViewAdapterPosition();
        // Position 0 and views with no position get no offset. Null items and other layouts are
        // left unchanged here.
        if (position > 0) {
            CrmItem item = adapter.getItem(position);
            if (item != null) {
                // 获取业务模块菜单项的Layout
                int layout = item.getLayout();
                if (layout == R.layout.list_crm_customer_related_item
                        || layout == R.layout.list_crm_customer_related_margin_top_item) {
                    outRect.bottom = dividerHeight; // 无论是否第一行，都需要留出空白
                }
            }
        }
    }
}

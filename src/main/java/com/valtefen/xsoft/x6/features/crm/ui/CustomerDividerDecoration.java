/*
 * Draws a strip of divider height under each visible row of a RecyclerView and reserves that space
 * through item offsets. Every visible child except the last gets a left segment in the item
 * background colour followed by the grey line. The last visible child gets a full-width line. The
 * row at adapter position 0 is skipped when drawFirst is false.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;

/**
 * 客户列表条目之间分割线
 */
public final class CustomerDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    private Drawable marginDrawable;
    private int dividerHeight;
    private boolean drawFirst = false;
    private int leftMargin;

    public CustomerDividerDecoration(Context context, boolean drawFirst) {
        // Rounded to the nearest pixel so the drawn strip and the reserved offset are the same
        // integer height.
        this.dividerHeight = Math.round(context.getResources().getDimension(R.dimen.divider_height));
        // Truncated by the cast, unlike the rounded divider height.
        this.leftMargin = (int) context.getResources().getDimension(R.dimen.customers_divider_margin_left);
        this.drawFirst = drawFirst;
        this.dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.c_dbdbdb));
        this.marginDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Paired with restore at the end so the canvas state leaves this method unchanged.
        canvas.save();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (null != adapter) {
            // Horizontal bounds are the parent's content area inside its padding.
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();

            View child;
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                boolean shouldDraw = true;
                child = parent.getChildAt(i);
                // Tested by adapter position, not child index, so after scrolling the first
                // visible child still gets a divider unless it really is item 0.
                if (parent.getChildAdapterPosition(child) == 0 && !drawFirst) {
                    shouldDraw = false;
                }
                if (shouldDraw) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The strip starts just below the child's bottom margin, inside the space
                    // getItemOffsets reserved; e.g. bottom 200, margin 0, height 1 draws from 200
                    // to 201.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + dividerHeight;
                    // Decided by child index, so the lowest visible row gets a full-width line
                    // even when more adapter items follow off screen.
                    if (i < childCount - 1) {
                        // Paints the indent with the item background colour so the line appears to
                        // start leftMargin pixels in.
                        marginDrawable.setBounds(left, top, left + leftMargin, bottom);
                        marginDrawable.draw(canvas);
                        dividerDrawable.setBounds(left + leftMargin, top, right, bottom);
                        dividerDrawable.draw(canvas);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(canvas);
                    }

                }

            }

        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (null != adapter) {
            // Reserved for every row, position 0 included, so when drawFirst is false that row
            // still keeps the gap and nothing is drawn in it.
            outRect.bottom = dividerHeight;
        }
    }
}

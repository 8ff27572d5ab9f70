/*
 * Draws a divider strip under every visible RecyclerView row and reserves the same height below
 * each row through getItemOffsets. Header rows, as the adapter reports them, get a divider running
 * from the parent's left padding to the child's right edge. Other rows get a block in the
 * item_normal colour leftMargin pixels wide, then the divider drawable for the rest of the width,
 * so their line looks indented. The strip height is the divider drawable's intrinsic height, read
 * once in the constructor.
 */
package com.valtefen.xsoft.x6.features.contacts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Dimension;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class ContactItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable leftDrawable;
    private Drawable dividerDrawable;
    private int dividerHeight;
    private int leftMargin;


    public ContactItemDecoration(Context context) {
        // The one-argument form reads the indent from the contact_item_line_margin_left dimension
        // and truncates the pixel value to int.
        this(context, (int) context.getResources().getDimension(R.dimen.contact_item_line_margin_left));
    }

    public ContactItemDecoration(Context context, @Dimension int leftMargin) {
        // The indent block is a plain colour fill, so it paints over the divider gap with the row
        // background colour instead of leaving it transparent.
        leftDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_drawable_divider);
        // This one value is used both as the drawn strip height and as the bottom offset, so the
        // strip exactly fills the gap between rows.
        dividerHeight = dividerDrawable.getIntrinsicHeight();
        this.leftMargin = leftMargin;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The adapter must be a BaseRecyclerAdapter, because isHeader is asked of it.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter != null) {
            int left = parent.getPaddingLeft();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts below the child's bottom margin, which is where the offset from
                // getItemOffsets begins.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int bottom = top + dividerHeight;
                // 当前item是ContactsTitle的分割线占满屏幕宽度
                if (adapter.isHeader(layoutParams.getViewAdapterPosition())) {
                    dividerDrawable.setBounds(left, top, child.getRight(), bottom);
                    dividerDrawable.draw(c);
                } else {
                    // 当前item是联系人item
                    leftDrawable.setBounds(left, top, left + leftMargin, bottom);
                    leftDrawable.draw(c);
                    dividerDrawable.setBounds(left + leftMargin, top, child.getRight(), bottom);
                    dividerDrawable.draw(c);
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, and the other sides keep what the superclass wrote.
        outRect.bottom = dividerHeight;// 只需要底部的Offset
    }
}

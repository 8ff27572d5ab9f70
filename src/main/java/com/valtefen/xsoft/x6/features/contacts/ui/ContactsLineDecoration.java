/*
 * Draws a filled rectangle dividerHeight tall below each visible row with one shared Paint, and
 * reserves that height as a bottom offset. Every row except the last visible one gets an
 * item_normal-coloured indent leftMargin wide, followed by the line colour up to the parent's
 * right padding. The last visible row's line spans the whole inner width. The paint colour is
 * switched for each rectangle, so it is set back to lineColor before every line segment.
 */
package com.valtefen.xsoft.x6.features.contacts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class ContactsLineDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept as a float so it can be drawn at fractional height. It is rounded to whole pixels only
     * for the offset.
     */
    private float dividerHeight;
    private Paint linePaint;
    private int lineColor;
    private float leftMargin;

    public ContactsLineDecoration(Context context, float dividerHeight, @ColorInt int lineColor) {
        this.dividerHeight = dividerHeight;
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        this.lineColor = lineColor;
        linePaint.setStyle(Paint.Style.FILL);
        // The indent uses the same dimension as ContactItemDecoration's default, so both
        // decorations indent lines by the same amount.
        leftMargin = context.getResources().getDimension(R.dimen.contact_item_line_margin_left);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 最后一个Item位置
        if (parent.getAdapter() != null) {
            // The layout manager must be a LinearLayoutManager, or this cast throws. The adapter
            // position it returns is compared below with each child's adapter position.
            int lastAdapterVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findLastVisibleItemPosition();

            int left = parent.getPaddingLeft();
            // The right edge comes from the parent's measured width minus its right padding, not
            // from each child's right edge.
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + layoutParams.bottomMargin;
                float ltop = top;
                float rbottom = ltop + dividerHeight;
                if (lastAdapterVisibleItemPosition != parent.getChildAdapterPosition(child)) {

                    // The indent colour is looked up from resources on every draw, then the paint
                    // goes back to lineColor for the line itself.
                    linePaint.setColor(parent.getResources().getColor(R.color.item_normal));
                    c.drawRect(left, ltop, left + leftMargin, rbottom, linePaint);
                    linePaint.setColor(lineColor);
                    c.drawRect(left + leftMargin, ltop, right, rbottom, linePaint);
                } else {
                    // 最后一个Item展示的分割线不要左边Padding
                    linePaint.setColor(lineColor);
                    c.drawRect(left, ltop, right, rbottom, linePaint);
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() != null) {
            // Adding 0.5 before the int cast rounds a non-negative height to the nearest pixel:
            // 1.5 becomes 2 and 1.4 becomes 1. With no adapter the offset stays as the superclass
            // set it.
            outRect.bottom = (int) (dividerHeight + 0.5);// 只需要底部的Offset
        }
    }
}

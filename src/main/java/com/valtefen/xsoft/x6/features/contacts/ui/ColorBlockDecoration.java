/*
 * Draws a thin divider strip under each visible row of a RecyclerView and reserves the room for
 * it. getItemOffsets adds a bottom gap of the divider height to every bound row, plus a top gap of
 * offsetTop for an Employee that directly follows a Department. onDraw then paints into that
 * bottom gap. Rows whose item is a BaseUser get an indented line: the first marginLeft pixels are
 * filled with the item_normal color and the rest with the divider color, while other rows get a
 * full-width line.
 */
package com.valtefen.xsoft.x6.features.contacts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class ColorBlockDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels of each painted strip and of the bottom gap reserved under each row.
     */
    private float dividerHeight;
    /**
     * Width of the lead-in painted in the item_normal color before the divider starts on BaseUser
     * rows.
     */
    private float marginLeft;
    /**
     * One Paint is shared by all rectangles, so its color is set before each fill.
     */
    private Paint paint;
    private float offsetTop;
    /**
     * Divider color, kept so the paint can be switched back after painting the item_normal
     * lead-in.
     */
    private int color;

    /**
     * Takes the indent directly and reads the divider color and height from resources.
     */
    private ColorBlockDecoration(Context context, float marginLeft) {
        paint = new Paint();
        color = context.getResources().getColor(R.color.d9d9d9);
        dividerHeight = context.getResources().getDimension(R.dimen.divider_height);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.marginLeft = marginLeft;
        this.offsetTop = context.getResources().getDimension(R.dimen.contact_item_line_offset_top);
    }

    /**
     * Takes the height and color directly and reads the indent from the
     * contact_item_line_margin_left dimension.
     */
    public ColorBlockDecoration(Context context, float dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(color);
        this.color = color;
        paint.setStyle(Paint.Style.FILL);
        this.marginLeft = context.getResources().getDimension(R.dimen.contact_item_line_margin_left);
        this.offsetTop = context.getResources().getDimension(R.dimen.contact_item_line_offset_top);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter != null) {
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = params.getViewAdapterPosition();
                // A view that is being removed or rebound reports NO_POSITION (-1), and
                // getItem(-1) must not be called.
                if (position < 0) {
                    continue;
                }
                Contacts contacts = (Contacts) adapter.getItem(position);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts at the child's bottom edge plus its margin, so it lands in the
                // gap getItemOffsets reserved.
                final float top = child.getBottom() + lp.bottomMargin;
                final float bottom = top + dividerHeight;
                // The lead-in covers left to left + marginLeft; for example, with a padding of 0
                // and marginLeft 16 the divider color starts at x = 16.
                if (contacts instanceof BaseUser) {
                    paint.setColor(parent.getResources().getColor(R.color.item_normal));
                    c.drawRect(left, top, left + marginLeft, bottom, paint);
                    paint.setColor(color);
                    c.drawRect(left + marginLeft, top, right, bottom, paint);
                } else {
                    paint.setColor(color);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int position = params.getViewAdapterPosition();
        if (adapter == null || position < 0) {
            return;
        }

        Contacts contacts = (Contacts) adapter.getItem(position);
        // Row 0 has no previous item to compare with.
        if (position != 0) {
            Contacts prev = (Contacts) adapter.getItem(position - 1);
            if (prev instanceof Department && contacts instanceof Employee) {
                outRect.top = (int) offsetTop;
            }
        }

        // Rounds to the nearest pixel: a height of 1.5 becomes (int) 2.0 = 2, and 1.2 becomes
        // (int) 1.7 = 1.
        outRect.bottom = (int) (dividerHeight + 0.5);
    }

}

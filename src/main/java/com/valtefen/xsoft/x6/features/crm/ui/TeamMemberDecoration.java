/*
 * Draws dividers for a list that mixes member rows with other rows, choosing the style from each
 * row's adapter item. Rows whose item is a BaseUser get an indented line below them, its left part
 * painted in the item background colour. Other rows get full-width lines both below and above.
 * getItemOffsets reserves a bottom strip for rows whose item is not a TeamMemberClass, and adds
 * topOffset above TeamMemberClass rows after position 1.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;
import com.android.common.adapter.BaseRecyclerAdapter;

/**
 * 团队成员分割线
 */
public final class TeamMemberDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    private Drawable marginDrawable;
    private int dividerHeight;
    private int leftMargin;
    private int topOffset;

    public TeamMemberDecoration(Context context) {
        Resources resources = context.getResources();
        dividerHeight = Math.round(resources.getDimension(R.dimen.divider_height));
        dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.d9d9d9));
        this.marginDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));

        leftMargin = Math.round(resources.getDimension(R.dimen.contact_item_line_margin_left));
        // Both margins are rounded to whole pixels so offsets and drawn bounds line up.
        topOffset = Math.round(resources.getDimension(R.dimen.contact_item_line_offset_top));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // The cast requires a BaseRecyclerAdapter; a null adapter casts without error and is
        // caught by the check that follows.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter == null) return;
        Object item;
        int position;
        RecyclerView.LayoutParams params;
        int top, bottom, left, right;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // Negative for views that are being removed or not yet bound, which are skipped.
            position = layoutParams.getViewAdapterPosition();
            if (position < 0) continue;
            item = adapter.getItem(position);
            params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // The bottom line fills the strip just below the child's bottom margin.
            top = childView.getBottom() + params.bottomMargin;
            bottom = top + dividerHeight;
            // Horizontal extent follows the child's own left and right, not the parent's padding.
            left = childView.getLeft();
            right = childView.getRight();
            if (item instanceof BaseUser) {
                // Indent of leftMargin painted in the item background colour so the grey line
                // appears to start further in.
                marginDrawable.setBounds(left, top, leftMargin + left, bottom);
                marginDrawable.draw(canvas);
                dividerDrawable.setBounds(leftMargin + left, top, right, bottom);
                dividerDrawable.draw(canvas);
            } else {
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(canvas);
                // Second line in the dividerHeight strip right above the child, framing non-user
                // rows on both sides.
                dividerDrawable.setBounds(left, childView.getTop() - dividerHeight, right, childView.getTop());
                dividerDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        // Negative when the view is not bound to an adapter item, in which case no offsets are
        // set.
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position < 0) return;
        Object item = adapter.getItem(position);
        // Only from position 2 on, e.g. a TeamMemberClass row at position 1 gets no top offset but
        // one at position 2 does.
        if (position > 1 && item instanceof TeamMemberClass) outRect.top = topOffset;
        // TeamMemberClass rows get no bottom strip; BaseUser and any other item do.
        if (!(item instanceof TeamMemberClass)) outRect.bottom = dividerHeight;
    }
}

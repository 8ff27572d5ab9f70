/*
 * getItemOffsets reserves space below each row except the last, and onDraw paints the divider into
 * that space. Both must therefore apply the same position test.
 */
package com.valtefen.xsoft.x6.features.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;

/**
 * Divider of the conversation lists: a line of the given height under every row but the last,
 * starting after the avatar column (conversation_divider_inset) and reaching the right edge.
 */
public final class ConversationDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Divider thickness in pixels. The offset rounds it up, so a height of 0.5 reserves 1 pixel
     * while only 0.5 is drawn.
     */
    private final float height;
    private final int inset;

    public ConversationDividerDecoration(Context context, float height) {
        this.height = height;
        this.inset = context.getResources().getDimensionPixelSize(R.dimen.conversation_divider_inset);
        paint.setColor(ContextCompat.getColor(context, R.color.d9d9d9));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION marks a view whose adapter position is unknown, such as one being removed;
        // such a view gets no space.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, (int) Math.ceil(height));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float left = parent.getPaddingLeft() + inset;
        float right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the last item and views with an unknown position, matching getItemOffsets.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation makes the line follow its row while the row is animated.
            float top = child.getBottom() + child.getTranslationY();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}

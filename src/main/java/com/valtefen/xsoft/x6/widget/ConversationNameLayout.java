/*
 * Lays its children out in one row from left to right, but measures them from last to first. Later
 * children therefore claim their preferred width, and earlier ones are squeezed into what remains.
 * A child is first measured from its own layout width; if that comes out wider than the remaining
 * space, it is measured again at exactly the remaining width. The row's height is its tallest
 * child, and its width is the parent's spec size. onLayout then places children in index order
 * from x = 0 at the top edge, without applying padding or margins.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConversationNameLayout extends ViewGroup {

    public ConversationNameLayout(Context context) {
        super(context);
    }

    public ConversationNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationNameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // leftWidth starts at the full spec width and shrinks as each child, taken from the end,
        // is measured.
        int leftWidth = totalWidth;

        int measuredWidth;
        int maxHeight = 0;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();

            int childWidth = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width);

            // Passing leftWidth as a non-negative size makes getChildMeasureSpec return an exact
            // spec of that width, minus padding when the parent is exact.
            int childWidth2 = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), leftWidth);

            // For example, with a width of 300 and a last child measuring 120, leftWidth becomes
            // 180. If the next child wants 250, it exceeds 180 and is re-measured at exactly 180.
            int w = MeasureSpec.getSize(childWidth2);
            int mHeight = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingBottom() + getPaddingTop(), lp.height);
            child.measure(childWidth, mHeight);
            // This is the width from this measure pass.
            measuredWidth = child.getMeasuredWidth();

            // Limit the child to the remaining width if its measured width does not fit
            if (measuredWidth > w) {
                childWidth = childWidth2;
                child.measure(childWidth, mHeight);
            }

            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            // The remaining width subtracts the widths of all children measured so far.
            leftWidth -= child.getMeasuredWidth();
        }

        // The width ignores the children; getDefaultSize yields the spec size for both AT_MOST and
        // EXACTLY specs.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), maxHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get margin-aware params, but onLayout never reads the margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        for (int i = 0, x = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Every child is placed at top 0 with its measured size, so padding does not offset
            // it.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            // x becomes the running sum of widths.
            x += child.getMeasuredWidth();
        }
    }
}

// Flexbox: replacement written for this project. A ViewGroup that places its children left to
// right in rows and starts a new row when the next child does not fit. Per child (LayoutParams):
// minWidth, flexGrow (share of the row's free width, 0 = none) and flexShrink (above 0, a child
// wider than a whole row is narrowed to the row).
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Children always wrap into rows placed left to right in this stub, while the library's
 * FlexboxLayout keeps them on a single line unless flexWrap is set, and it also offers direction,
 * justify and align settings, none of which exist here.
 */
public class FlexboxLayout extends ViewGroup {

    /**
     * Only flexGrow, flexShrink and minWidth are kept here, while the library's LayoutParams also
     * carries settings such as order, alignSelf, flexBasisPercent and maxWidth.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public float flexGrow = 0f;
        public float flexShrink = 1f;
        public int minWidth;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        /**
         * This stub does not read flex attributes such as layout_flexGrow from XML, so inflated
         * children keep the defaults, unlike the library, which reads them.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The rows of the last measure pass, each a list of children. */
    private final List<List<View>> rows = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rows.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int margins = lp.leftMargin + lp.rightMargin;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child.getMeasuredWidth() < lp.minWidth) {
                measureWidth(child, lp.minWidth, heightMeasureSpec);
            }
            if (lp.flexShrink > 0 && child.getMeasuredWidth() + margins > available) {
                measureWidth(child, Math.max(0, available - margins), heightMeasureSpec);
            }
            int width = child.getMeasuredWidth() + margins;
            if (!row.isEmpty() && rowWidth + width > available) {
                widest = Math.max(widest, grow(row, rowWidth, available, heightMeasureSpec));
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            widest = Math.max(widest, grow(row, rowWidth, available, heightMeasureSpec));
            rows.add(row);
        }

        int height = getPaddingTop() + getPaddingBottom();
        for (List<View> r : rows) {
            height += rowHeight(r);
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Shares the row's free width among its children by flexGrow; gives the row's new width.
     */
    private int grow(List<View> row, int rowWidth, int available, int heightMeasureSpec) {
        float totalGrow = 0;
        for (View child : row) {
            totalGrow += ((LayoutParams) child.getLayoutParams()).flexGrow;
        }
        int free = available - rowWidth;
        if (totalGrow <= 0 || free <= 0 || available == Integer.MAX_VALUE) {
            return rowWidth;
        }
        for (View child : row) {
            float share = ((LayoutParams) child.getLayoutParams()).flexGrow / totalGrow;
            if (share > 0) {
                measureWidth(child, child.getMeasuredWidth() + (int) (free * share), heightMeasureSpec);
            }
        }
        return available;
    }

    private void measureWidth(View child, int width, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    private static int rowHeight(List<View> row) {
        int height = 0;
        for (View child : row) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (List<View> row : rows) {
            // Rows always start at the left padding, even in right-to-left layouts, unlike the
            // library, which mirrors them for right-to-left direction.
            int left = getPaddingLeft();
            for (View child : row) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                left += lp.leftMargin;
                child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(),
                        top + lp.topMargin + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.rightMargin;
            }
            top += rowHeight(row);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}

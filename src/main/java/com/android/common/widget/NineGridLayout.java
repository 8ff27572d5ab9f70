/*
 * ViewGroup that shows views from an Adapter either as one image sized from its own dimensions or
 * as a grid of equal squares. A DataSetObserver on the adapter calls refreshViews, which gets a
 * view for each position, reusing the one cached for that position, attaches missing views, drops
 * extra children and requests a layout. onMeasure sizes the children and onLayout places them
 * directly. Clicks report the position a view is cached under.
 */
package com.android.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class NineGridLayout extends ViewGroup {

    private static final String TAG = "NineGridLayout";
    private Adapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Columns used for measuring, and for placing any child count except four.
     */
    private int columnCount = 3;
    /**
     * Gap between cells and rows, converted by dpToPx on each use.
     */
    private int spacing = 4;   // dp

    /**
     * Maps each adapter position to the view first created for it; entries are only added, so a
     * view trimmed when the count shrinks is reused if that position comes back.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Changed and invalidated data both rebuild the children the same way.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    /**
     * Moves the data observer from the old adapter to the new one and rebuilds the children. A
     * null adapter only detaches the old one.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            refreshViews();
        }
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With a single child, that view's tag must be an ImageTag holding the image's pixel width and
     * height, because measureSingleChild casts the tag to this type.
     */
    public static class ImageTag {
        public int width;
        public int height;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Cache keys are filled from 0 upward with no gaps, so the value index equals the
                // adapter position.
                itemClickListener.onItemClick(v, viewCache.indexOfValue(v));
            }
        }
    };

    /**
     * Needs a non-null adapter. Children past the adapter's count are removed from the end first;
     * each position then gets its view from getView, with the cached view passed as the
     * convertView when one exists, and views with no parent are appended.
     */
    final void refreshViews() {
        final int childCount = getChildCount();
        final int fillViewCount = adapter.getCount();

        if (childCount > fillViewCount) {
            removeViews(fillViewCount, childCount - fillViewCount);
        }

        View view;
        for (int adapterPosition = 0; adapterPosition < fillViewCount; adapterPosition++) {
            view = viewCache.get(adapterPosition);
            if (view == null) {
                view = adapter.getView(adapterPosition, null, this);
                // Only a newly created view gets the click listener and a cache entry.
                view.setOnClickListener(clickListener);
                viewCache.put(adapterPosition, view);
            } else {
                view = adapter.getView(adapterPosition, view, this);
            }

            if (view.getParent() == null) {
                addView(view, generateDefaultLayoutParams());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight;
        int expectChildSize;

        if (childCount == 1) {
            // Measure the only child
            View imageView = getChildAt(0);
            measureSingleChild(imageView, widthMeasureSpec, heightMeasureSpec);
        } else if (childCount > 1) {
            // Measure multiple children as a grid
            int sWidth = width - getPaddingLeft() - getPaddingRight();
            // Example: 5 children with 3 columns give ceil(5/3) = 2 rows.
            int totalRow = (int) Math.ceil(((float) childCount / (float) columnCount));
            // Example: a content width of 1080 at density 3 gives a 12 px gap, so each cell is
            // (1080 - 24) / 3 = 352 px.
            int expectChildWidth = (sWidth - dpToPx(spacing) * (columnCount - 1)) / columnCount;
            expectChildSize = expectChildWidth;
            for (int childIdx = 0; childIdx < childCount; childIdx++) {
                // Set child size as (width - spacings) / col_count
                View childAt = getChildAt(childIdx);
                // An exact non-negative size makes getChildMeasureSpec return that size as
                // EXACTLY.
                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight(),
                        expectChildWidth);
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom(),
                        expectChildSize);
                childAt.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
            // Set self width as the measured width, height as totalRow * childHeight + (totalRow - 1) * spacing
            totalHeight = expectChildSize * totalRow
                    + dpToPx(spacing) * (totalRow - 1)
                    + getPaddingTop() + getPaddingBottom();
            // Continuing the example, two rows give 352 * 2 + 12 = 716 px plus vertical padding.
            setMeasuredDimension(width, totalHeight);
        } else {
            // With no children, the layout takes the offered width and zero height.
            setMeasuredDimension(width, 0);
        }
    }

    /**
     * 给单个item设置宽高
     */
    private void measureSingleChild(View imageView, int widthMeasureSpec, int heightMeasureSpec) {
        int expectWidth;
        float realImageWidth;
        float realImageHeight;
        float ratio; // = width : height
        int imageWidth = ((ImageTag) imageView.getTag()).width;
        int imageHeight = ((ImageTag) imageView.getTag()).height;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        final int sWidth = w - getPaddingLeft() - getPaddingRight();
        // The image's width floor and height cap: 30% of the content width and 30% of the screen
        // height.
        final float minWidth = 0.3f * sWidth;         //image最小宽度
        final float maxHeight = 0.3f * dm.heightPixels;   //image最大高度

        ratio = (float) imageWidth / imageHeight;

        // 填充预定义的值
        realImageWidth = 0.5f * imageWidth;
        realImageHeight = realImageWidth / ratio;
        // The first estimate is half the image width, narrowed if its height would pass the cap.
        if (realImageHeight > maxHeight) {
            realImageWidth = maxHeight * ratio;
        }

        // 如果大于最大宽度除以高度
        float max = (ratio * sWidth) * 0.3f;
        // b is at least 1 for any positive image width, so the branch below then replaces the
        // first estimate. A ratio of about 3.33 or more makes max reach sWidth and gives 60% of
        // the content width; otherwise the width is imageWidth / b, integer-divided, times 0.5.
        int b = (int) Math.ceil((float) imageWidth / sWidth);
        if (b > 0) {
            if (max < sWidth) {
                realImageWidth = imageWidth / b * 0.5f;
            } else {
                realImageWidth = 0.6f * sWidth;
            }

            // Example: an 800 × 600 image in 1000 px of content on a 2000 px screen gives b = 1
            // and max = 400, so the width is 400 and the height 300, under the cap of 600.
            realImageHeight = realImageWidth / ratio;
        }

        // 小于最小宽高
        if (realImageWidth < minWidth) {
            realImageWidth = minWidth;
        }

        // If the height from the branch above passes the cap, the width is set so the height
        // equals maxHeight; in the example, expectWidth is 400 and expectHeight is 300.
        expectWidth = (int) (realImageHeight > maxHeight ? maxHeight * ratio : realImageWidth);

        int expectHeight = (int) (expectWidth / ratio);

        // Set child size to expectWidth and expectHeight
        int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight(),
                expectWidth);
        int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom(),
                expectHeight);
        imageView.measure(
                childWidthMeasureSpec, childHeightMeasureSpec
        );

        // The layout's own width is the full offered width; its height is the child's height plus
        // padding.
        setMeasuredDimension(w, expectHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 这里直接布局子控件， 不用进行二次布局
        int childCount = getChildCount();
        // A single child sits at the top-left padding corner at its measured size.
        if (childCount == 1) {
            // 单张图片处理
            View childAt = getChildAt(0);
            childAt.layout(getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingLeft() + childAt.getMeasuredWidth(),
                    getPaddingTop() + childAt.getMeasuredHeight());
        } else if(childCount > 1) {
            // 多张图片处理
            final int real_column_count = childCount == 4 ? 2 : columnCount;
            int left;
            int top;
            int row;
            int column;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                // Example: with 352 px cells and a 12 px gap, child 4 in three columns is row 1,
                // column 1, placed at left 364 and top 364 plus padding.
                row = i / real_column_count;
                column = i % real_column_count;
                top = row * (child.getMeasuredHeight() + dpToPx(spacing)) + getPaddingTop();
                left = column * (child.getMeasuredWidth() + dpToPx(spacing)) + getPaddingLeft();
                child.layout(left,
                        top,
                        left + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to whole pixels: 4 dp at density 2.625 is 10.5 and becomes 11.
        return Math.round(dp * density);
    }

    /**
     * The position is the adapter position the clicked view is cached under.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

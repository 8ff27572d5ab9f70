/*
 * Vertical layout that shows a formatted post text and a detail button that collapses it to six
 * lines or expands it. During measure, the text is first measured with no line limit to count its
 * lines. The button shows only when there are more than six, and unless the layout is expanded,
 * the text is measured again with a six-line cap and height. The expanded state is kept locally
 * when no adapter is bound. When an adapter is bound, its selectedPosition names the single
 * expanded row, and toggling rewrites it and asks the adapter to rebind rows. bind and setDynamic
 * rely on initViews having found the tv_content and btn_detail children.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;

public class DynamicContentLayout extends LinearLayout {

    /**
     * The line cap applied while collapsed, and the count above which the detail button appears.
     */
    private static final int MAX_LINES = 6;

    boolean expanded = false;

    /**
     * The adapter whose selectedPosition is shared by all rows; it stays null when only setDynamic
     * is used, and toggleExpand then flips the local flag.
     */
    DynamicListAdapter contentState;
    int position;
    private TextView contentView;
    TextView detailButton;
    private boolean attached = false;

    public DynamicContentLayout(Context context) {
        this(context, null);
    }

    public DynamicContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds the children and hooks the button only on the first inflate.
        if (contentView == null && detailButton == null) {
            initViews();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int count = getChildCount();

        int maxWidth = 0;
        int childState = 0;
        int totalHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are neither measured nor counted in height or width.
            if (child != null && child.getVisibility() != View.GONE) {

                // This cast needs margin-aware params; LinearLayout's own LayoutParams extend
                // MarginLayoutParams, so children inflated into it qualify.
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidthSpec = getPaddingLeft() + getPaddingRight() +
                        lp.leftMargin + lp.rightMargin;

                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, childWidthSpec, lp.width);

                int childHeightSpec = getPaddingTop() + getPaddingBottom() +
                        lp.topMargin + lp.bottomMargin;
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, childHeightSpec, lp.height);

                if (child == contentView) {
                    // The cap is lifted first so getLineCount reports the full text, not the six
                    // lines kept from an earlier collapsed pass.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                    // Visibility is set inside measurement, so the GONE check in this loop sees
                    // the new value only if the button comes after the text view.
                    detailButton.setVisibility(contentView.getLineCount() > MAX_LINES ? VISIBLE : GONE);
                    if (!expanded && contentView.getLineCount() > MAX_LINES) {

                        int heightSpec = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
                        // A non-negative size gives an exact height of six line heights. For
                        // example, a line height of 40 yields exactly 240 px.
                        childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, heightSpec, contentView.getLineHeight() * MAX_LINES);
                        contentView.setMaxLines(MAX_LINES);
                        contentView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                    }
                } else {
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }

                // Each visible child adds its height plus its vertical margins; padding is not
                // added to the total.
                totalHeight += Math.max(child.getMeasuredHeight(),
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

                childState = combineMeasuredStates(childState, child.getMeasuredState());
                maxWidth = Math.max(maxWidth,
                        lp.leftMargin + lp.rightMargin + child.getMeasuredWidth());
            }
        }

        totalHeight = Math.max(totalHeight, getSuggestedMinimumHeight());

        // The width is the widest child plus its horizontal margins. The child states are folded
        // in so a too-small parent spec is reported.
        setMeasuredDimension(
                resolveSizeAndState(Math.max(maxWidth, getSuggestedMinimumWidth()),
                        widthMeasureSpec, childState),
                resolveSizeAndState(totalHeight, heightMeasureSpec, 0)
        );

        new StringBuilder().append("getMeasuredHeight ").append(contentView.getMeasuredHeight()).append(" isExpended ").append(expanded);
    }

    /**
     * For adapter rows: the row is expanded only when the adapter's selectedPosition equals this
     * position, which also fixes the button label.
     */
    public final void bind(DynamicListAdapter state, BaseDynamic<?> entity, int position) {
        contentState = state;
        this.position = position;
        CharSequence formattedString = DynamicContentInputFilter.formatDynamic(getContext(), entity);
        contentView.setText(formattedString);
        // The whole layout hides when the raw content is empty, whatever the formatted string
        // holds.
        setVisibility(TextUtils.isEmpty(entity.getContent()) ? GONE : VISIBLE);
        if (contentState.selectedPosition == this.position) {
            expanded = true;
            detailButton.setText(R.string.collapse);
        } else {
            expanded = false;
            detailButton.setText(R.string.view_full_text);
        }
    }

    /**
     * Unlike bind, this leaves expanded as it is and only refreshes the text and the button label.
     */
    public void setDynamic(BaseDynamic<?> dynamic) {
        CharSequence formattedString = DynamicContentInputFilter.formatDynamic(getContext(), dynamic);
        contentView.setText(formattedString);
        setVisibility(TextUtils.isEmpty(dynamic.getContent()) ? GONE : VISIBLE);
        if (expanded) {
            detailButton.setText(R.string.collapse);
        } else {
            detailButton.setText(R.string.view_full_text);
        }
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
        detailButton = (TextView) findViewById(R.id.btn_detail);

        if (detailButton != null) {
            detailButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleExpand();
                }
            });
        }
    }

    private void toggleExpand() {
        // With no adapter, each tap flips expanded, and the label follows it.
        if (contentState == null) {
            if (!expanded) {
                expanded = true;
                detailButton.setText(R.string.collapse);
            } else {
                expanded = false;
                detailButton.setText(R.string.view_full_text);
            }
        } else {
            // -1 stands for no expanded row. Tapping the row that is currently expanded collapses
            // it; tapping any other row makes this position the single expanded one.
            int selected = -1;
            if (contentState.selectedPosition != -1 && contentState.selectedPosition == position) {
                expanded = false;
                detailButton.setText(R.string.view_full_text);
            } else {
                selected = position;
                expanded = true;
                detailButton.setText(R.string.collapse);
            }
            contentState.selectedPosition = selected;
            // Rebinding every row lets bind recompute expanded for each one, so the previously
            // expanded row collapses.
            contentState.notifyDataSetChanged();
        }
    }
}

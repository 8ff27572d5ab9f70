/*
 * Draws row dividers for a contacts list backed by a BaseRecyclerAdapter of Contacts and reserves
 * their space. Title rows draw nothing. A BaseUser row gets a line below, indented by marginLeft,
 * and when it follows a Department it also gets two lines in the edge color framing the gap above
 * it. Any other row except the first gets a full-width line at its top. getItemOffsets gives
 * titles a top gap from position 2 on and a bottom gap only when last, and gives every other row a
 * bottom gap plus a top gap for an Employee after a Department.
 */
package com.valtefen.xsoft.x6.features.contacts.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    /**
     * The indent is rounded to whole pixels when built, so the rectangle edges below are integers.
     */
    private int marginLeft;
    private int offsetTop;
    private ColorDrawable dividerColor;
    /**
     * Color for the pair of lines that frame the gap above the first BaseUser after a Department.
     */
    private ColorDrawable edgeDividerColor;
    /**
     * Fills the indent so the line under a BaseUser appears to start marginLeft in.
     */
    private ColorDrawable normalColor;

    public ListDividerDecoration(Context context, float margin) {
        Resources resources = context.getResources();
        this.dividerHeight = Math.round(resources.getDimension(R.dimen.divider_height));
        this.dividerColor = new ColorDrawable(ContextCompat.getColor(context, R.color.list_divider));
        this.edgeDividerColor = new ColorDrawable(ContextCompat.getColor(context, R.color.list_edge_divider));
        this.normalColor = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
        this.marginLeft = Math.round(margin);
        this.offsetTop = Math.round(resources.getDimension(R.dimen.contact_item_line_offset_top));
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
                if (position < 0) {
                    continue;
                }
                Contacts contacts = (Contacts) adapter.getItem(position);
                // Titles draw no lines of their own; lines near them come from neighbouring rows.
                if (contacts instanceof ContactsTitle) {
                    continue;
                }
                if (contacts instanceof BaseUser) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + lp.bottomMargin;
                    final int bottom = top + dividerHeight;
                    normalColor.setBounds(left, top, left + marginLeft, bottom);
                    normalColor.draw(c);
                    dividerColor.setBounds(left + marginLeft, top, right, bottom);
                    dividerColor.draw(c);

                    int prevPosition = position - 1;
                    if (prevPosition >= 0) {
                        Contacts prevContacts = (Contacts) adapter.getItem(prevPosition);
                        // With offsetTop 16, dividerHeight 1 and childTop 200, the lines cover
                        // 199–200 and 184–185. These are the two edges of the 16-pixel gap that
                        // getItemOffsets reserves above an Employee.
                        if (prevContacts instanceof Department) {
                            final int childTop = child.getTop();
                            edgeDividerColor.setBounds(left, childTop - dividerHeight, right, childTop);
                            edgeDividerColor.draw(c);

                            // The local offsetTop is the y position of the top of the reserved
                            // gap, not the field of the same name.
                            int offsetTop = childTop - this.offsetTop;
                            edgeDividerColor.setBounds(left, offsetTop, right, offsetTop + dividerHeight);
                            edgeDividerColor.draw(c);
                        }
                    }
                } else if (position != 0) {
                    //其他数据在顶部画分隔线
                    int bottom = child.getTop();
                    // Row 0 is left out, so nothing is drawn above the first item.
                    int top = bottom - dividerHeight;
                    dividerColor.setBounds(left, top, right, bottom);
                    dividerColor.draw(c);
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

        boolean isEnd = false;
        Contacts contacts = (Contacts) adapter.getItem(position);
        if (contacts instanceof ContactsTitle) {
            //标题上方留出偏移
            if (position > 1) {
                outRect.top = offsetTop;
            }
            // A title reserves bottom space only when it is the last item, for example row 9 of
            // 10.
            isEnd = position == adapter.getItemCount() - 1;
        } else {
            //部门后的第一个员工上方留出偏移
            if (position != 0) {
                Contacts prev = (Contacts) adapter.getItem(position - 1);
                if (prev instanceof Department && contacts instanceof Employee) {
                    outRect.top = offsetTop;
                }
            }
            // Every non-title row reserves a dividerHeight gap below for the line drawn in onDraw.
            isEnd = true;
        }
        if (isEnd) {
            outRect.bottom = dividerHeight;
        }
    }

}

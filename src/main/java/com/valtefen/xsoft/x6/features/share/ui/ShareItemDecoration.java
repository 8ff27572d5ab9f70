/*
 * Draws dividers for a contacts list backed by ContactsAdapter2 and reserves the space for them.
 * getItemOffsets leaves a gap below ordinary rows, above title and my-group rows, and above the
 * first row. onDraw then paints a line for each visible row, chosen by the type of that row's item
 * and of its neighbour. Both methods cast the RecyclerView's adapter to ContactsAdapter2, so the
 * decoration works only with that adapter. One ColorDrawable is re-bounded for every line, so its
 * bounds are set immediately before each draw.
 */
package com.valtefen.xsoft.x6.features.share.ui;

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
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.share.adapter.ContactsAdapter2;
import com.android.common.adapter.BaseRecyclerAdapter;

/**
 * 分享联系人列表的分割线: title、部门和普通 item 分别绘制
 */

public final class ShareItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    /**
     * Rounded from the float passed in; it serves both as the line thickness and as the reserved
     * offset.
     */
    private int dividerHeight;
    /**
     * Painted over the left indent of inner item dividers in the item_normal colour, so the
     * visible line starts at leftMargin.
     */
    private Drawable leftDrawable;
    /**
     * Top gap given to titles, my-group entries and an employee that directly follows a
     * department.
     */
    private int topOffset;
    /**
     * Width of the indent left of inner item dividers, in pixels from the dimension resource.
     */
    private float leftMargin;

    public ShareItemDecoration(Context context, float dividerHeight, int dividerColor) {
        this.dividerHeight = Math.round(dividerHeight);
        this.dividerDrawable = new ColorDrawable(dividerColor);

        Resources resources = context.getResources();
        this.leftMargin = resources.getDimension(R.dimen.contact_item_line_margin_left);
        this.topOffset = (int) resources.getDimension(R.dimen.contact_item_line_offset_top);
        this.leftDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        ContactsAdapter2 adapter = (ContactsAdapter2) parent.getAdapter();
        if (adapter != null) {
            final int childCount = parent.getChildCount();            // 显示的 item 总数
            final int itemCount = adapter.getItemCount();   // 所有 item 总数
            final int paddingLeft = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();


            for (int i = 0; i < childCount; i++) {      // 只遍历屏幕上显示的 item
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = params.getViewAdapterPosition();  // 获取相对应data数据集的position
                // getViewAdapterPosition returns a negative value (RecyclerView.NO_POSITION) when
                // a view's position is not known, for example while the view is being removed, so
                // such rows get no divider.
                if (position < 0) {
                    continue;
                }
                Object object = adapter.getItem(position);      // 获取实体
                // My-group and phone entries get an extra line just above their top edge, in
                // addition to the line drawn below them.
                if (object instanceof ContactsMyGroup || object instanceof ContactsPhone) {
                    drawTitleDivider(canvas, view, paddingLeft, right);
                }
                if (!(object instanceof ContactsTitle)) { // 只绘制其他item的分割线的
                    // 绘制 item 之间的分割线 --------------------------------------------------
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // The line sits directly under the view, past its bottom margin, inside the
                    // bottom gap that getItemOffsets reserved.
                    int top = view.getBottom() + layoutParams.bottomMargin;
                    int bottom = top + dividerHeight;

                    if (object instanceof Department) {  // 当是部门
                        dividerDrawable.setBounds(paddingLeft, top, right, bottom);
                        dividerDrawable.draw(canvas);
                    } else { // 当是item
                        // This test is false only for the adapter's last item. For example, with
                        // paddingLeft 0, leftMargin 48, right 720, bottom 200 and dividerHeight 1,
                        // an inner item gets the item_normal strip over [0,200,48,201] and the
                        // divider over [48,200,720,201].
                        if (position + 1 < itemCount) {     // 非最后一个item: 左侧留白 + 分割线
                            leftDrawable.setBounds(paddingLeft, top, (int) (paddingLeft + leftMargin), bottom);
                            leftDrawable.draw(canvas);
                            dividerDrawable.setBounds((int) (paddingLeft + leftMargin), top, right, bottom);
                            dividerDrawable.draw(canvas);
                        } else {
                            // 最后一个 item 绘制整条分割线
                            dividerDrawable.setBounds(paddingLeft, top, right, bottom);
                            dividerDrawable.draw(canvas);
                        }
                    }
                } else {// 是title
                    // item 底部
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // The next item may be off screen, so it is read from the adapter rather than
                    // from the next child. It is null past the last item, and null fails every
                    // instanceof test below.
                    final Contacts next = (position + 1 < itemCount) ? (Contacts) adapter.getItem(position + 1) : null;

                    // A title followed by another title, a my-group entry or a phone entry gets a
                    // bottom line; a title followed by any other item gets none.
                    if (next instanceof ContactsTitle || next instanceof ContactsMyGroup || next instanceof ContactsPhone) {
                        final int top2 = view.getBottom() + layoutParams.bottomMargin;
                        final int bottom2 = top2 + dividerHeight;
                        dividerDrawable.setBounds(paddingLeft, top2, right, bottom2);
                        dividerDrawable.draw(canvas);
                    }

                    // item 顶部
                    if (adapter.getDataPosition(position) > 0) {  // 非第一个item绘制顶部的分割线
                        drawTitleDivider(canvas, view, paddingLeft, right);
                    }
                }
            }
        }
    }

    /**
     * Fills the dividerHeight band directly above the view's top edge, from paddingLeft to right.
     * For example, top 300 and height 1 give [paddingLeft,299,right,300].
     */
    private void drawTitleDivider(Canvas canvas, View view, int paddingLeft, int right) {
        final int bottom = view.getTop() - dividerHeight;
        final int bottom2 = view.getTop();
        dividerDrawable.setBounds(paddingLeft, bottom, right, bottom2);
        dividerDrawable.draw(canvas);
    }

    private void drawTitleFooter(Canvas canvas, View view, int paddingLeft, int right, int position, int itemCount, BaseRecyclerAdapter adapter) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final Contacts next = (position + 1 < itemCount) ? (Contacts) adapter.getItem(position + 1) : null;

        if (next instanceof ContactsTitle || next instanceof ContactsMyGroup || next instanceof ContactsPhone) {
            final int top2 = view.getBottom() + layoutParams.bottomMargin;
            final int bottom2 = top2 + dividerHeight;
            dividerDrawable.setBounds(paddingLeft, top2, right, bottom2);
            dividerDrawable.draw(canvas);
        }

        // item 顶部
        if (adapter.getDataPosition(position) > 0) {  // 非第一个item绘制顶部的分割线
            final int bottom = view.getTop() - dividerHeight;
            final int bottom2 = view.getTop();
            dividerDrawable.setBounds(paddingLeft, bottom, right, bottom2);
            dividerDrawable.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        ContactsAdapter2 adapter = (ContactsAdapter2) parent.getAdapter();
        // The child's holder must be a ContactsAdapter2.ViewHolder, or this cast throws
        // ClassCastException.
        ContactsAdapter2.ViewHolder holder = (ContactsAdapter2.ViewHolder) parent.getChildViewHolder(view);

        if (adapter != null) {
            int position = holder.getAdapterPosition();
            Contacts contacts = (Contacts) adapter.getItem(position);

            // Position 0 has no predecessor, so the department-then-employee check starts from
            // position 1.
            if (position != 0) {
                Contacts preContacts = (Contacts) adapter.getItem(position - 1);
                if (preContacts instanceof Department && contacts instanceof Employee) {
                    outRect.top = topOffset;
                }
            }

            // Titles and my-group entries get topOffset above, plus a bottom gap only when they
            // are the last item. All other items get dividerHeight below.
            if (contacts instanceof ContactsTitle || contacts instanceof ContactsMyGroup) {
                outRect.top = topOffset;
                if (position == adapter.getItemCount() - 1) {
                    // dividerHeight is already an int, so adding 0.5 and truncating leaves it
                    // unchanged; for example, 2 becomes 2.5 and then 2.
                    outRect.bottom = (int) (dividerHeight + 0.5);
                }
            } else {
                outRect.bottom = (int) (dividerHeight + 0.5);
            }

            // Runs last, so it overrides any topOffset set above: a title at position 0 gets only
            // dividerHeight on top.
            if (position == 0) {
                outRect.top = (int) (dividerHeight + 0.5);
            }
        }
    }
}

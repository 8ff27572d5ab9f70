/*
 * Paints and makes room for the dividers of a sectioned contacts list backed by any
 * BaseRecyclerAdapter whose items are Contacts. onDraw gives ContactsMyGroup and ContactsPhone
 * rows a full-width line above. Every non-title row gets a line below, which is indented by
 * marginLeft when the next item is a ContactsClass, Department or CustomerStatus, and full width
 * otherwise. Title rows get lines only where the following item or getDataPosition calls for them.
 * getItemOffsets reserves a dividerHeight gap under non-title rows and an offsetTop gap above
 * attention, group, title and phone rows past the first data position.
 */
package com.valtefen.xsoft.x6.features.contacts.ui;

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
import com.valtefen.xsoft.x6.entity.contacts.ContactsAttention;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class ContactsSectionDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Drawable dividerDrawable;
    private Drawable normalDrawable;
    private float marginLeft;
    private int offsetTop;

    public ContactsSectionDecoration(Context context) {
        Resources resources = context.getResources();
        // The divider height is rounded to whole pixels once; for example, 1.5 becomes 2.
        this.dividerHeight = Math.round(resources.getDimension(R.dimen.divider_height));
        this.dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.list_divider));
        this.marginLeft = resources.getDimension(R.dimen.contact_item_line_margin_left);
        this.offsetTop = (int) resources.getDimension(R.dimen.contact_item_line_offset_top);
        // Fills the indent in the item_normal color so the divider seems to start marginLeft in.
        this.normalDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Works with any BaseRecyclerAdapter, but each item must be a Contacts, or the cast below
        // throws.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        if (adapter != null) {
            int childCount = parent.getChildCount();
            int itemCount = adapter.getItemCount();
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int position = params.getViewAdapterPosition();
                // NO_POSITION (-1) marks a view being removed or rebound; getItem must not see it.
                if (position < 0) {
                    continue;
                }
                Contacts contacts = (Contacts) adapter.getItem(position);
                // These rows also get a line above, drawn into the gap between them and the
                // previous row.
                if (contacts instanceof ContactsMyGroup || contacts instanceof ContactsPhone) {
                    drawDividerAbove(c, child, left, right);
                }
                if (!(contacts instanceof ContactsTitle)) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + lp.bottomMargin;
                    final int bottom = top + dividerHeight;

                    int nextPosition = position + 1;
                    Contacts nextContacts;
                    // The && short-circuits, so getItem runs only when a next row exists, and
                    // nextContacts is assigned inside the condition before the other two checks
                    // read it. On the last row the condition is false and the line is full width.
                    if (nextPosition < itemCount
                            && ((nextContacts = (Contacts) adapter.getItem(nextPosition)) instanceof ContactsClass
                            || nextContacts instanceof Department
                            || nextContacts instanceof CustomerStatus)) {
                        // An indented line is drawn when the next row is a ContactsClass,
                        // Department or CustomerStatus.
                        normalDrawable.setBounds(left, top, (int) (left + marginLeft), bottom);
                        normalDrawable.draw(c);
                        dividerDrawable.setBounds((int) (left + marginLeft), top, right, bottom);
                        dividerDrawable.draw(c);
                    } else {
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(c);
                    }
                } else {
                    // A title gets a line below only when the next item is another title, a
                    // ContactsMyGroup or a ContactsPhone. A null next item on the last row fails
                    // every instanceof check.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    Contacts nextContacts = null;
                    int nextPosition = position + 1;
                    if (nextPosition < itemCount) {
                        nextContacts = (Contacts) adapter.getItem(nextPosition);
                    }
                    if (nextContacts instanceof ContactsTitle
                            || nextContacts instanceof ContactsMyGroup
                            || nextContacts instanceof ContactsPhone) {
                        final int top = child.getBottom() + lp.bottomMargin;
                        final int bottom = top + dividerHeight;
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(c);
                    }
                    // The line above a title is drawn only when getDataPosition for its row is
                    // above zero.
                    if (adapter.getDataPosition(position) > 0) {
                        drawDividerAbove(c, child, left, right);
                    }
                }
            }
        }
    }

    /**
     * Draws a dividerHeight strip whose bottom is the child's top edge.
     */
    private void drawDividerAbove(Canvas c, View child, int left, int right) {
        final int top = child.getTop() - dividerHeight;
        final int bottom = child.getTop();
        dividerDrawable.setBounds(left, top, right, bottom);
        dividerDrawable.draw(c);
    }

    private void drawTitleDivider(Canvas c, View child, int left, int right,
                                  int position, int itemCount, BaseRecyclerAdapter adapter) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top;
        final int bottom;

        Contacts nextContacts = null;
        int nextPosition = position + 1;
        if (nextPosition < itemCount) {
            nextContacts = (Contacts) adapter.getItem(nextPosition);
        }

        if (nextContacts instanceof ContactsTitle
                || nextContacts instanceof ContactsMyGroup
                || nextContacts instanceof ContactsPhone) {
            top = child.getBottom() + lp.bottomMargin;
            bottom = top + dividerHeight;
            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }

        if (adapter.getDataPosition(position) > 0) {
            drawDividerAbove(c, child, left, right);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) parent.getAdapter();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewAdapterPosition();
        // Views without an adapter position, or a list without an adapter, keep the zero offsets
        // set by the superclass.
        if (adapter != null && position >= 0) {
            Contacts contacts = (Contacts) adapter.getItem(position);
            // These row types get the offsetTop gap above only past the first data position, so
            // the first such row has no top gap.
            if (contacts instanceof ContactsAttention
                    || contacts instanceof ContactsMyGroup
                    || contacts instanceof ContactsTitle
                    || contacts instanceof ContactsPhone) {
                if (adapter.getDataPosition(position) > 0) {
                    outRect.top = offsetTop;
                }
            }
            // Titles reserve no bottom gap; every other row reserves exactly one divider height.
            if (!(contacts instanceof ContactsTitle)) {
                outRect.bottom = dividerHeight;
            }
        }
    }
}

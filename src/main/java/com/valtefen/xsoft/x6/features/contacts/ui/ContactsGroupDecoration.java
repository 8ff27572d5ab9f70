/*
 * Paints the dividers of a contacts list driven by a ContactsAdapter and reserves their space.
 * onDraw chooses a line for each visible row by its item type. ContactsMyGroup and ContactsPhone
 * rows get a full-width line just above them. Other non-title rows get a line below them, indented
 * by choiceMarginLeft for a BaseUser and by marginLeft for rows that are not a Department, and
 * full width for a Department or for the last item. A title row gets a line below only when
 * another title, ContactsMyGroup or ContactsPhone follows, and a line above when getDataPosition
 * is positive.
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
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsAdapter;
import com.android.common.adapter.BaseRecyclerAdapter;

public final class ContactsGroupDecoration extends RecyclerView.ItemDecoration {
    /**
     * Rounded once to whole pixels; for example, 1.5 becomes 2. Every drawn strip and reserved gap
     * uses this height.
     */
    private int dividerHeight;
    /**
     * Reused for every divider rectangle; its bounds are reset before each draw.
     */
    private Drawable dividerDrawable;
    /**
     * Filled in the item_normal color over the indent so the line appears to start after the
     * margin.
     */
    private Drawable normalDrawable;
    private float marginLeft;
    private int offsetTop;
    /**
     * Indent used for BaseUser rows instead of marginLeft.
     */
    private float choiceMarginLeft;

    public ContactsGroupDecoration(Context context, float dividerHeight, int dividerColor) {
        this.dividerHeight = Math.round(dividerHeight);
        dividerDrawable = new ColorDrawable(dividerColor);
        Resources resources = context.getResources();
        this.marginLeft = resources.getDimension(R.dimen.contact_item_line_margin_left);
        this.offsetTop = (int) resources.getDimension(R.dimen.contact_item_line_offset_top);
        normalDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.item_normal));
        choiceMarginLeft = resources.getDimension(R.dimen.choice_contact_item_line_margin_left);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The adapter must be a ContactsAdapter, or the cast throws.
        ContactsAdapter adapter = (ContactsAdapter) parent.getAdapter();
        if (adapter != null) {
            int childCount = parent.getChildCount();
            // Used to spot the last item, whose bottom line is drawn full width.
            int itemCount = adapter.getItemCount();
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int position = params.getViewAdapterPosition();
                // Skips views that have no adapter position (NO_POSITION, -1) while they are being
                // removed or rebound.
                if (position < 0) {
                    continue;
                }
                Contacts contacts = adapter.getItem(position);
                // The line is painted into the gap just above the row, in addition to any line
                // drawn below it.
                if (contacts instanceof ContactsMyGroup || contacts instanceof ContactsPhone) {
                    drawDividerAbove(c, child, left, right);
                }
                if (!(contacts instanceof ContactsTitle)) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + lp.bottomMargin;
                    final int bottom = top + dividerHeight;
                    // A BaseUser row gets a line indented by choiceMarginLeft, unless it is the
                    // last item.
                    if (contacts instanceof BaseUser) {
                        int nextPosition = position + 1;
                        // With itemCount 5, row 4 gives nextPosition 5, which is not below 5. It
                        // skips the indent and falls through to the full-width line.
                        if (nextPosition < itemCount) {
                            normalDrawable.setBounds(left, top, (int) (left + choiceMarginLeft), bottom);
                            normalDrawable.draw(c);
                            dividerDrawable.setBounds((int) (left + choiceMarginLeft), top, right, bottom);
                            dividerDrawable.draw(c);
                            // Skips the full-width draw below, which would otherwise cover the
                            // indent.
                            continue;
                        }
                    } else if (!(contacts instanceof Department)) {
                        int nextPosition = position + 1;
                        if (nextPosition < itemCount) {
                            normalDrawable.setBounds(left, top, (int) (left + marginLeft), bottom);
                            normalDrawable.draw(c);
                            dividerDrawable.setBounds((int) (left + marginLeft), top, right, bottom);
                            dividerDrawable.draw(c);
                            continue;
                        }
                    }
                    // Reached by Department rows and by the last item of the indented kinds.
                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(c);
                } else {
                    // Title rows get no automatic bottom line; lines appear only next to the item
                    // types checked below.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    Contacts nextContacts = null;
                    int nextPosition = position + 1;
                    if (nextPosition < itemCount) {
                        nextContacts = adapter.getItem(nextPosition);
                    }
                    // On the last row nextContacts stays null, and instanceof on null is false, so
                    // no line is drawn.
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
     * Paints a dividerHeight strip ending exactly at the child's top edge, in the gap between it
     * and the row above.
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
        ContactsAdapter adapter = (ContactsAdapter) parent.getAdapter();
        // The view's holder must be a ContactsViewHolder, or the cast throws.
        ContactsAdapter.ContactsViewHolder viewHolder = (ContactsAdapter.ContactsViewHolder) parent.getChildViewHolder(view);

        if (adapter != null) {
            int position = viewHolder.getAdapterPosition();
            Contacts contacts = adapter.getItem(position);
            // Row 0 has no predecessor; for later rows, an Employee right after a Department gets
            // an extra top gap.
            if (position != 0) {
                Contacts prev = adapter.getItem(position - 1);
                if (prev instanceof Department && contacts instanceof Employee) {
                    outRect.top = offsetTop;
                }
            }

            // Titles always get the offsetTop gap above. They get a bottom gap only when they are
            // the last item, since other rows reserve their own bottom.
            if (contacts instanceof ContactsTitle) {
                outRect.top = offsetTop;
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = (int) (dividerHeight + 0.5);
                }
            } else {
                outRect.bottom = (int) (dividerHeight + 0.5);
            }
            // Runs last on purpose, so row 0 always gets a dividerHeight top gap, even when it is
            // a title that was just given offsetTop.
            if (position == 0) {
                outRect.top = (int) (dividerHeight + 0.5);
            }
        }
    }
}

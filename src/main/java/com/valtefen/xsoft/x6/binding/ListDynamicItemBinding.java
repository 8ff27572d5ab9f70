/*
 * Binds one dynamic item: a Dynamic's like, comment and retweet counts go into three included tool
 * bindings, and the Dynamic itself goes to an included header binding. A ViewClickListener and a
 * BackgroundClickSpanTouchListener are wired onto those views. Each setter stores its value, sets
 * one bit in dirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits,
 * refreshes only the views whose mask matches, and finally flushes the four child bindings.
 * invalidateAll sets 0x100, which every mask includes, so the first pass after construction
 * updates everything, including the tool icons.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListDynamicItemBinding extends android.databinding.ViewDataBinding {

    /**
     * The bindings array has ten slots. The root in slot 0 holds the includes at slots 2 to 5: a
     * header layout and three copies of the tool layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each include index must match the cast in the constructor: 2 is the header, 3 retweet, 4
        // like and 5 comment.
        sIncludes.setIncludes(0, new String[]{"layout_dynamic_item_header", "layout_dynamic_tool",
                        "layout_dynamic_tool", "layout_dynamic_tool"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.layout_dynamic_item_header, R.layout.layout_dynamic_tool,
                        R.layout.layout_dynamic_tool, R.layout.layout_dynamic_tool});
        // Views with ids fill slots 6 to 9. Slot 1, nameText, is not listed; mapBindings fills it
        // from the view's own tag, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_content, 6);
        sViewsWithIds.put(R.id.btn_detail, 7);
        sViewsWithIds.put(R.id.v_images, 8);
        sViewsWithIds.put(R.id.line, 9);
    }

    public final DynamicToolBinding commentTool;
    public final TextView detailButton;
    public final DynamicToolBinding likeTool;
    public final DynamicToolBinding retweetTool;
    public final View divider;
    private final ConstraintLayout rootLayout;
    public final TextView nameText;
    public final com.valtefen.xsoft.x6.widget.DynamicContentLayout contentLayout;
    public final DynamicItemHeaderBinding itemHeader;
    public final com.android.common.widget.NineGridLayout imageGrid;
    /**
     * onFieldChange sets bits 0x1 to 0x8 for the comment, like, retweet and header bindings. The
     * higher bits are listed at the end of the class.
     */
    private long dirtyFlags = -1;
    private DynamicContentInputFilter inputFilter;
    private Dynamic dynamic;
    private BackgroundClickSpanTouchListener itemListener;
    private ViewClickListener clickListener;

    private ListDynamicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observed local fields: the child bindings numbered 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.commentTool = (DynamicToolBinding) bindings[5];
        // Making each child a contained binding routes any rebind the child requests through this
        // binding.
        setContainedBinding(this.commentTool);

        this.detailButton = (TextView) bindings[7];
        this.likeTool = (DynamicToolBinding) bindings[4];
        setContainedBinding(this.likeTool);

        this.retweetTool = (DynamicToolBinding) bindings[3];
        setContainedBinding(this.retweetTool);

        this.divider = (View) bindings[9];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root and nameText tags are cleared once mapBindings has found them.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.contentLayout = (com.valtefen.xsoft.x6.widget.DynamicContentLayout) bindings[6];
        this.itemHeader = (DynamicItemHeaderBinding) bindings[2];
        setContainedBinding(this.itemHeader);

        this.imageGrid = (com.android.common.widget.NineGridLayout) bindings[8];
        setRootTag(root);
        // Marks everything dirty, so the first rebind sets icons, listeners and counts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the bit rather than ORing it in, so any child-change bits are dropped. 0x100
        // alone already matches every mask in executeBindings.
        synchronized (this) {
            this.dirtyFlags = 0x100L;
        }
        // The children are invalidated too, so their own views refresh when executeBindingsOn runs
        // them.
        this.itemHeader.invalidateAll();
        this.retweetTool.invalidateAll();
        this.likeTool.invalidateAll();
        this.commentTool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under the lock first, then asks each child in turn. A
        // pending child makes the result true even when this binding itself is clean.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemHeader.hasPendingBindings()) {
            return true;
        }
        if (this.retweetTool.hasPendingBindings()) {
            return true;
        }
        if (this.likeTool.hasPendingBindings()) {
            return true;
        }
        if (this.commentTool.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes each known id to its setter. A value of the wrong type throws ClassCastException
        // at the cast, and an unknown id returns false to show it was not taken.
        switch (variableId) {
            case 46:
                setInputFilter((DynamicContentInputFilter) variable);
                return true;
            case 18:
                setDynamic((Dynamic) variable);
                return true;
            case 36:
                setItemListener((BackgroundClickSpanTouchListener) variable);
                return true;
            case 44:
                setClickListener((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * Only stores the filter: it sets no dirty bit and requests no rebind.
     */
    private void setInputFilter(DynamicContentInputFilter inputFilter) {
        this.inputFilter = inputFilter;
    }

    private DynamicContentInputFilter getInputFilter() {
        return this.inputFilter;
    }

    /**
     * The field is written before the bit is set, so the rebind that follows reads the new
     * Dynamic. Passing null makes the next pass bind zero counts.
     */
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        // Notifies property observers of id 18 before the rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    private Dynamic getDynamic() {
        return this.dynamic;
    }

    /**
     * Follows the same steps as setDynamic with bit 0x40 and id 36; only the nameText block
     * depends on this value.
     */
    private void setItemListener(BackgroundClickSpanTouchListener itemListener) {
        this.itemListener = itemListener;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    private BackgroundClickSpanTouchListener getItemListener() {
        return this.itemListener;
    }

    /**
     * Bit 0x80 drives only the block that hands the listener to the three tools and the header.
     */
    private void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which child reported a change; ids 0 to 3 match the mark methods
        // below, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return markCommentChanged(fieldId);
            case 1:
                return markLikeChanged(fieldId);
            case 2:
                return markRetweetChanged(fieldId);
            case 3:
                return markHeaderChanged(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the comment bit and returns true; any other field id reports no change.
     */
    private boolean markCommentChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Like markCommentChanged, but for the like tool and bit 0x2.
     */
    private boolean markLikeChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Like markCommentChanged, but for the retweet tool and bit 0x4.
     */
    private boolean markRetweetChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Like markCommentChanged, but for the header binding and bit 0x8.
     */
    private boolean markHeaderChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during this pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Dynamic dynamic = this.dynamic;
        // Mask 0x120 means the Dynamic changed (0x20) or a full invalidation (0x100). Without
        // either, these values stay 0 or null, but they go unused, since the apply block checks
        // the same mask. A null Dynamic gives a count of 0.
        final int acclaimed =
                ((dirtyFlags & 0x120L) != 0) ? ((dynamic != null) ? dynamic.getAcclaimed() : 0)
                        : 0;
        final int likeCount =
                ((dirtyFlags & 0x120L) != 0) ? ((dynamic != null) ? dynamic.getLikeCount() : 0)
                        : 0;
        final BackgroundClickSpanTouchListener itemListener = this.itemListener;
        final int commentCount =
                ((dirtyFlags & 0x120L) != 0) ? ((dynamic != null) ? dynamic.getCommentCount() : 0)
                        : 0;
        final ViewClickListener clickListener = this.clickListener;
        final int retweetCount =
                ((dirtyFlags & 0x120L) != 0) ? ((dynamic != null) ? dynamic.getRetweetCount() : 0)
                        : 0;
        // String.valueOf turns counts into text: commentCount 12 becomes "12", and a null Dynamic
        // shows "0".
        final String commentText =
                ((dirtyFlags & 0x120L) != 0) ? String.valueOf(commentCount) : null;
        final String likeText = ((dirtyFlags & 0x120L) != 0) ? String.valueOf(likeCount) : null;
        // The like tool is checked only when acclaimed is exactly 1. A value of 0 or 2, or a null
        // Dynamic, leaves it unchecked.
        final boolean likeChecked = ((dirtyFlags & 0x120L) != 0) ? acclaimed == 1 : false;
        final String retweetText = ((dirtyFlags & 0x120L) != 0) ? String.valueOf(retweetCount) :
                null;

        // The icons depend on no variable, so they load only on a full invalidation, as after
        // construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.commentTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_comment));

            this.likeTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_like));

            this.retweetTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_retweet));
        }
        // Mask 0x180 means clickListener (0x80) or a full invalidation. A null listener is passed
        // through unchanged.
        if ((dirtyFlags & 0x180L) != 0) {

            this.commentTool.setClickListener(clickListener);
            this.likeTool.setClickListener(clickListener);
            this.retweetTool.setClickListener(clickListener);
            this.itemHeader.setClickListener(clickListener);
        }
        // Trace: after setDynamic alone the flags are 0x20. ANDed with 0x120 this is nonzero, so
        // this block runs. ANDed with 0x100, 0x180 and 0x140 it is zero, so icons and listeners
        // are left as they were.
        if ((dirtyFlags & 0x120L) != 0) {

            this.commentTool.setText(commentText);
            this.likeTool.setChecked(likeChecked);
            this.likeTool.setText(likeText);
            this.retweetTool.setText(retweetText);
            this.itemHeader.setDynamic(dynamic);
        }
        // Mask 0x140 means itemListener (0x40) or a full invalidation; nameText and the listener
        // go to DynamicListAdapter.setLinkMovementListener.
        if ((dirtyFlags & 0x140L) != 0) {

            DynamicListAdapter.setLinkMovementListener(
                    this.nameText, itemListener);
        }
        // The children run after the values above have been pushed into them, so each child
        // applies them in this same pass.
        executeBindingsOn(this.itemHeader);
        executeBindingsOn(this.retweetTool);
        executeBindingsOn(this.likeTool);
        executeBindingsOn(this.commentTool);
    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching the result
     * to root.
     */
    private static ListDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
        return (ListDynamicItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_item, root, attachToRoot, android.databinding
                        .DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot,
                                                  android.databinding.DataBindingComponent bindingComponent) {
        return (ListDynamicItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, then validates and wraps the view through bind.
     */
    private static ListDynamicItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_dynamic_item, null, false),
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicItemBinding inflate(LayoutInflater inflater,
                                                  android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_item, null, false),
                bindingComponent);
    }

    private static ListDynamicItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListDynamicItemBinding bind(View view,
                                              android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found for any view not inflated from
        // list_dynamic_item, including a view with no tag.
        if (!"layout/list_dynamic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListDynamicItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 5 (0x20L): dynamic
        flag 6 (0x40L): itemListener
        flag 7 (0x80L): clickListener
        flag 8 (0x100L): null
    flag mapping end*/
}

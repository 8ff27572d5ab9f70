/*
 * Binds one knowledge item: a Dynamic's like, comment and retweet counts feed three included tool
 * bindings, and the Dynamic itself feeds an included header binding. A
 * BackgroundClickSpanTouchListener goes to nameText, and a ViewClickListener goes to the tools,
 * the header and clickArea. Clicks on clickArea pass through a lazily created
 * KnowledgeClickListener that forwards to the bound ViewClickListener. Setters store a value, set
 * a dirty bit and request a rebind. executeBindings snapshots and clears the bits, updates only
 * the views whose mask matches, then flushes the four children.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.DynamicContentLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListDynamicKnowledgeItemBinding extends android.databinding.ViewDataBinding {

    /**
     * The bindings array has thirteen slots. The root in slot 0 holds the includes at slots 3 to
     * 6: one header layout and three copies of the tool layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Include indexes must match the casts in the constructor: 3 is the header, 4 retweet, 5
        // like and 6 comment.
        sIncludes.setIncludes(0, new String[]{"layout_dynamic_item_header", "layout_dynamic_tool",
                        "layout_dynamic_tool", "layout_dynamic_tool"},
                new int[]{3, 4, 5, 6},
                new int[]{R.layout.layout_dynamic_item_header, R.layout.layout_dynamic_tool,
                        R.layout.layout_dynamic_tool, R.layout.layout_dynamic_tool});
        // Views with ids fill slots 7 to 12. Slots 1 and 2 (nameText and clickArea) are not listed
        // and are filled from their own tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_content, 7);
        sViewsWithIds.put(R.id.btn_detail, 8);
        sViewsWithIds.put(R.id.picture, 9);
        sViewsWithIds.put(R.id.tv_knowledge_title, 10);
        sViewsWithIds.put(R.id.tv_knowledge_content, 11);
        sViewsWithIds.put(R.id.line, 12);
    }

    public final DynamicToolBinding commentTool;
    public final TextView detailButton;
    public final DynamicToolBinding likeTool;
    public final DynamicToolBinding retweetTool;
    public final View divider;
    public final LinearLayout clickArea;
    private final ConstraintLayout rootLayout;
    public final SimpleDraweeView picture;
    public final TextView nameText;
    public final TextView knowledgeContent;
    public final TextView knowledgeTitle;
    public final DynamicContentLayout contentLayout;
    public final DynamicItemHeaderBinding itemHeader;
    /**
     * onFieldChange sets bits 0x1 to 0x8 for the four children. The higher bits appear in the
     * mapping at the end of the class.
     */
    private long dirtyFlags = -1;
    private DynamicContentInputFilter inputFilter;
    private Dynamic dynamic;
    private BackgroundClickSpanTouchListener itemListener;
    /**
     * Created on the first pass that has a non-null clickListener, then reused for every later
     * pass.
     */
    private KnowledgeClickListener clickHandler;
    private ViewClickListener clickListener;

    private ListDynamicKnowledgeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observed local fields: the child bindings numbered 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes,
                sViewsWithIds);
        this.commentTool = (DynamicToolBinding) bindings[6];
        // As a contained binding, the comment tool routes its rebind requests through this
        // binding; the same holds for the other three children.
        setContainedBinding(this.commentTool);
        this.detailButton = (TextView) bindings[8];
        this.likeTool = (DynamicToolBinding) bindings[5];
        setContainedBinding(this.likeTool);
        this.retweetTool = (DynamicToolBinding) bindings[4];
        setContainedBinding(this.retweetTool);
        this.divider = (View) bindings[12];
        this.clickArea = (LinearLayout) bindings[2];
        // Clears the lookup tags on clickArea, the root and nameText once they have been mapped.
        this.clickArea.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picture = (SimpleDraweeView) bindings[9];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.knowledgeContent = (TextView) bindings[11];
        this.knowledgeTitle = (TextView) bindings[10];
        this.contentLayout = (DynamicContentLayout) bindings[7];
        this.itemHeader = (DynamicItemHeaderBinding) bindings[3];
        setContainedBinding(this.itemHeader);
        setRootTag(root);
        // Marks everything dirty, so the first rebind loads icons and sets listeners and counts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x100, which every mask in executeBindings includes.
            this.dirtyFlags = 0x100L;
        }
        // Invalidates the children as well, so executeBindingsOn refreshes their views.
        this.itemHeader.invalidateAll();
        this.retweetTool.invalidateAll();
        this.likeTool.invalidateAll();
        this.commentTool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has bits set, or else if any child has pending work.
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
        // Ids map to setters. A wrong-typed value throws ClassCastException at the cast, and an
        // unknown id returns false.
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
     * Stores the filter without setting a bit or requesting a rebind.
     */
    private void setInputFilter(DynamicContentInputFilter inputFilter) {
        this.inputFilter = inputFilter;
    }

    private DynamicContentInputFilter getInputFilter() {
        return this.inputFilter;
    }

    /**
     * The field is set before the bit, so the rebind reads the new Dynamic. A null Dynamic later
     * binds counts of 0.
     */
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    private Dynamic getDynamic() {
        return this.dynamic;
    }

    /**
     * Bit 0x40 affects only the nameText listener.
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
     * Bit 0x80 triggers the listener block and the rebuild of the clickArea handler.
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
        // Ids 0 to 3 pick the comment, like, retweet or header child; any other id returns false.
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
     * Only fieldId 0 sets bit 0x1 and returns true; other ids report no change.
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
     * Like markCommentChanged, with bit 0x2 for the like tool.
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
     * Like markCommentChanged, with bit 0x4 for the retweet tool.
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
     * Like markCommentChanged, with bit 0x8 for the header.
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
        // Copies and clears the bits in one locked step, so changes made during this pass set new
        // bits and get a pass of their own.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Dynamic dynamic = this.dynamic;
        // Mask 0x120 means the Dynamic changed or a full invalidation. A like count of 7 becomes
        // "7", and a null Dynamic becomes "0".
        final String likeText = ((dirtyFlags & 0x120L) != 0) ? String.valueOf(
                (dynamic != null) ? dynamic.getLikeCount() : 0) : null;
        final int acclaimed =
                ((dirtyFlags & 0x120L) != 0) ? ((dynamic != null) ? dynamic.getAcclaimed() : 0) : 0;
        final BackgroundClickSpanTouchListener itemListener = this.itemListener;
        final String commentText =
                ((dirtyFlags & 0x120L) != 0) ? String.valueOf(
                        (dynamic != null) ? dynamic.getCommentCount() : 0) : null;
        final String retweetText =
                ((dirtyFlags & 0x120L) != 0) ? String.valueOf(
                        (dynamic != null) ? dynamic.getRetweetCount() : 0) : null;
        // Checked only when acclaimed equals 1; any other value, or a null Dynamic, leaves it
        // unchecked.
        final boolean likeChecked = ((dirtyFlags & 0x120L) != 0) ? acclaimed == 1 : false;
        final ViewClickListener clickListener = this.clickListener;

        android.view.View.OnClickListener clickAreaAndroidViewViewOnClickListener = null;
        // A null clickListener skips this step and leaves the handler untouched, so clickArea gets
        // a null OnClickListener below.
        if (((dirtyFlags & 0x180L) != 0) && (clickListener != null)) {

            // The handler is built once and reused, so later passes only swap the listener it
            // forwards to.
            if (this.clickHandler == null) {
                this.clickHandler = new KnowledgeClickListener();
            }
            // setListener returns the handler itself here because clickListener is known to be
            // non-null.
            clickAreaAndroidViewViewOnClickListener =
                    this.clickHandler.setListener(clickListener);
        }

        // The icons depend on no variable, so they load only when 0x100 is set.
        if ((dirtyFlags & 0x100L) != 0) {

            this.commentTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_comment));

            this.likeTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_like));

            this.retweetTool.setIcon(
                    getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_retweet));
        }
        // Mask 0x180 means clickListener (0x80) or a full invalidation.
        if ((dirtyFlags & 0x180L) != 0) {

            this.commentTool.setClickListener(clickListener);
            this.likeTool.setClickListener(clickListener);
            this.retweetTool.setClickListener(clickListener);
            // This is either the handler or null, never the raw ViewClickListener.
            this.clickArea.setOnClickListener(clickAreaAndroidViewViewOnClickListener);
            this.itemHeader.setClickListener(clickListener);
        }
        // Trace: setClickListener alone leaves only 0x80. That skips this block and the icon
        // block, since ANDing with 0x120 and with 0x100 gives zero, but it runs the 0x180 listener
        // block.
        if ((dirtyFlags & 0x120L) != 0) {

            this.commentTool.setText(commentText);
            this.likeTool.setChecked(likeChecked);
            this.likeTool.setText(likeText);
            this.retweetTool.setText(retweetText);
            this.itemHeader.setDynamic(dynamic);
        }
        // Mask 0x140 means itemListener or a full invalidation; nameText and the listener go to
        // DynamicListAdapter.setLinkMovementListener.
        if ((dirtyFlags & 0x140L) != 0) {

            DynamicListAdapter.setLinkMovementListener(
                    this.nameText, itemListener);
        }
        // The children run after receiving this pass's values, so they apply them in the same
        // pass.
        executeBindingsOn(this.itemHeader);
        executeBindingsOn(this.retweetTool);
        executeBindingsOn(this.likeTool);
        executeBindingsOn(this.commentTool);
    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching the result
     * to root.
     */
    private static ListDynamicKnowledgeItemBinding inflate(LayoutInflater inflater,
                                                           ViewGroup root, boolean attachToRoot) {
        return (ListDynamicKnowledgeItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_knowledge_item, root, attachToRoot,
                        android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicKnowledgeItemBinding inflate(LayoutInflater inflater,
                                                           ViewGroup root, boolean attachToRoot,
                                                           android.databinding.DataBindingComponent bindingComponent) {
        return (ListDynamicKnowledgeItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_knowledge_item, root, attachToRoot,
                        bindingComponent);
    }

    /**
     * Inflates with no parent, then validates and wraps the view through bind.
     */
    private static ListDynamicKnowledgeItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_dynamic_knowledge_item, null, false),
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicKnowledgeItemBinding inflate(LayoutInflater inflater,
                                                           android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_knowledge_item, null, false),
                bindingComponent);
    }

    private static ListDynamicKnowledgeItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListDynamicKnowledgeItemBinding bind(View view,
                                                       android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found for any view not inflated from
        // list_dynamic_knowledge_item.
        if (!"layout/list_dynamic_knowledge_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListDynamicKnowledgeItemBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 5 (0x20L): dynamic
        flag 6 (0x40L): itemListener
        flag 7 (0x80L): clickListener
        flag 8 (0x100L): null
    flag mapping end*/

    // Forwards clicks on the knowledge area to the bound click listener.
    public static final class KnowledgeClickListener implements android.view.View.OnClickListener {
        /**
         * Replaced on each pass that has a non-null clickListener; onClick calls it directly.
         */
        ViewClickListener listener;

        /**
         * Stores the listener and returns this handler only for a non-null value. For null it
         * returns null, so the result can go straight to setOnClickListener.
         */
        private KnowledgeClickListener setListener(ViewClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        /**
         * Forwards the clicked view unchanged to the stored listener.
         */
        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view);
        }
    }
}

/*
 * Binds a received chat item. The outer ConstraintLayout carries the layout_chat_received include
 * and the inner one, exposed as `root`, carries the layout_chat_knowledge_content include.
 * setVariable() records each of five values in a field, sets a matching dirty bit and schedules a
 * rebind. executeBindings() later takes and clears the bits, forwards the changed values to the
 * includes and the inner layout's click listener, then runs the includes' own pending bindings.
 * bind() and inflate() are the only entry points, and both reject a view whose tag is not this
 * layout's.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatKnowledgeReceivedItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Null: every view the class keeps comes from a binding tag or an include, never from a plain
     * id lookup.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        // Four slots: view 0 hosts the received include at slot 2, and view 1 hosts the knowledge
        // include at slot 3.
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[]{"layout_chat_received"}, new int[]{2}, new int[]{com.valtefen.xsoft.x6.R.layout.layout_chat_received});
        INCLUDES.setIncludes(1, new String[]{"layout_chat_knowledge_content"}, new int[]{3}, new int[]{R.layout.layout_chat_knowledge_content});
        VIEW_IDS = null;
    }

    /**
     * Built lazily once a pass sees a non-null clickListener; afterwards only its delegate
     * changes.
     */
    private ClickHandler clickHandler;
    private final ConstraintLayout contentLayout;
    private final ChatKnowledgeContentBinding knowledgeBinding;
    private String title;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark title, content, detail, listener and clickListener;
     * 0x20 forces every value through. It is guarded by synchronized(this).
     */
    private long dirtyFlags;
    private CharSequence content;
    private String detail;
    private final ChatReceivedBinding receivedBinding;
    private ViewClickListener listener;
    private OnClickListener clickListener;
    public final ConstraintLayout root;

    private ChatKnowledgeReceivedItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // Zero observable fields, so onFieldChange() has nothing to handle.
        super(bindingComponent, view, 0);
        // All bits stay set only until invalidateAll() overwrites them with 0x20. That single bit still routes
        // every variable, nulls included, to the includes on the first pass.
        this.dirtyFlags = -1L;
        // Returns the two ConstraintLayouts at slots 0 and 1 and the include bindings at slots 2
        // and 3.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, INCLUDES, VIEW_IDS);
        // Registers the include with this binding so its rebind requests go through the parent.
        setContainedBinding(this.receivedBinding = (ChatReceivedBinding) bindings[2]);
        (this.contentLayout = (ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.knowledgeBinding = (ChatKnowledgeContentBinding) bindings[3]);
        (this.root = (ConstraintLayout) bindings[1]).setTag(null);
        // Attaches this binding to the view for later lookup through DataBindingUtil.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping any single-variable bits; 0x20 alone still
            // matches every mask in executeBindings().
            this.dirtyFlags = 32L;
        }
        // Each include is fully invalidated, so executeBindingsOn() refreshes all of its views on
        // the next pass.
        this.receivedBinding.invalidateAll();
        this.knowledgeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either include also counts, even when this binding's own flags are
            // 0.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.receivedBinding.hasPendingBindings() || this.knowledgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // An unknown id returns false without touching flags or scheduling a pass.
        boolean variableSet = true;
        // data binding variable ids
        switch (variableId) {
            case 22: {
                // A value of the wrong type throws ClassCastException before the flag is set.
                title = (String) variable;
                synchronized (this) {
                    // Setting the bit before requestRebind() ensures the scheduled pass sees it.
                    // Example: setVariable(17, name) sets 0x4, and the next pass only calls
                    // setName().
                    this.dirtyFlags |= 0x1L;
                }
                this.notifyPropertyChanged(22);
                super.requestRebind();
                break;
            }
            case 60: {
                content = (CharSequence) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                this.notifyPropertyChanged(60);
                super.requestRebind();
                break;
            }
            case 17: {
                detail = (String) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                this.notifyPropertyChanged(17);
                super.requestRebind();
                break;
            }
            case 44: {
                listener = (ViewClickListener) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                this.notifyPropertyChanged(44);
                super.requestRebind();
                break;
            }
            case 45: {
                clickListener = (View.OnClickListener) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                this.notifyPropertyChanged(45);
                super.requestRebind();
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * Mirrors the id-22 branch of setVariable(): it stores the value, marks 0x1, notifies and
     * schedules.
     */
    private void setTitle(final String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    private String getTitle() {
        return this.title;
    }

    private void setContent(final CharSequence content) {
        this.content = content;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(60);
        super.requestRebind();
    }

    private CharSequence getContent() {
        return this.content;
    }

    private void setDetail(final String detail) {
        this.detail = detail;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    private String getDetail() {
        return this.detail;
    }

    private void setListener(final ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    private void setClickListener(final OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    private OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Zero observable fields were registered, so no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing in one lock means a setter during this pass marks bits for the
            // following pass rather than being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Locals freeze the values so each step of the pass sees the same data.
        final String title = this.title;
        final CharSequence content = this.content;
        final String detail = this.detail;
        final ViewClickListener listener = this.listener;
        final OnClickListener clickListener = this.clickListener;
        ClickHandler clickHandler = null;
        if ((dirtyFlags & 0x30L) != 0x0L && clickListener != null) {
            if (this.clickHandler == null) {
                clickHandler = (this.clickHandler = new ClickHandler());
            } else {
                clickHandler = this.clickHandler;
            }
            // The handler is reused, so updating delegate is enough for the next click to reach
            // the new listener.
            clickHandler.delegate = clickListener;
            if (clickListener == null) {
                clickHandler = null;
            }
        }
        // Each mask is one variable bit plus 0x20; for example flags 0x20 pass all masks, while
        // flags 0x1 pass only 0x21.
        if ((dirtyFlags & 0x28L) != 0x0L) {
            this.receivedBinding.setListener(listener);
        }
        if ((dirtyFlags & 0x22L) != 0x0L) {
            this.knowledgeBinding.setContent(content);
        }
        if ((dirtyFlags & 0x24L) != 0x0L) {
            // detail goes to the include's name; title goes to its image URL just below.
            this.knowledgeBinding.setName(detail);
        }
        if ((dirtyFlags & 0x21L) != 0x0L) {
            this.knowledgeBinding.setImageUrl(title);
        }
        if ((dirtyFlags & 0x30L) != 0x0L) {
            this.root.setOnClickListener(clickHandler);
        }
        // Runs the includes' pending bindings now, after their setters, so their views update
        // within this pass.
        executeBindingsOn(this.receivedBinding);
        executeBindingsOn(this.knowledgeBinding);
    }

    /**
     * Falls back to the default DataBindingComponent.
     */
    private static ChatKnowledgeReceivedItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeReceivedItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ChatKnowledgeReceivedItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_chat_knowladge_received_item, root, attachToRoot, bindingComponent);
    }

    private static ChatKnowledgeReceivedItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeReceivedItemBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then validates the tag in
        // bind().
        return bind(inflater.inflate(R.layout.list_chat_knowladge_received_item, null, false), bindingComponent);
    }

    private static ChatKnowledgeReceivedItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChatKnowledgeReceivedItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only this layout's outer view has this tag. A view inflated from
        // list_chat_knowladge_received_item_1001 carries
        // "layout/list_chat_knowladge_received_item_1001_0" and is rejected, with the found tag in
        // the message.
        if (!"layout/list_chat_knowladge_received_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatKnowledgeReceivedItemBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on the inner layout to the current delegate; one instance serves every pass.
     */
    public static final class ClickHandler implements OnClickListener {

        /**
         * Package-private so executeBindings() sets it directly; it keeps the last non-null
         * listener after the inner layout's listener is cleared.
         */
        OnClickListener delegate;

        /**
         * Returns null for a null value so the result can be passed straight to
         * setOnClickListener() to clear it.
         */
        private ClickHandler wrap(final OnClickListener value) {
            this.delegate = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public final void onClick(final View arg0) {
            // This throws if it is reached with a null delegate; executeBindings() never attaches the handler in
            // that state.
            this.delegate.onClick(arg0);
        }
    }

}

/*
 * Drives one received chat item: the outer ConstraintLayout (binding slot 0) hosts the
 * layout_chat_received include and the inner one (slot 1, the `root` field) hosts the
 * layout_chat_knowledge_content include. Each of the five variables passed to setVariable() sets
 * its own bit in dirtyFlags and schedules a rebind. executeBindings() later snapshots and clears
 * those bits, then pushes only the changed values into the two include bindings and the inner
 * layout's click listener. Instances come only from bind() or inflate(), which check the outer
 * view's tag before the constructor maps the views.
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

public final class ChatKnowledgeReceivedItem1001Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Null because no view here is found by plain id; every view the class keeps is either tagged
     * or an include.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        // Sized for the four binding slots; view 1 hosts the knowledge include at slot 3 and view
        // 0 hosts the received include at slot 2.
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(1, new String[]{"layout_chat_knowledge_content"}, new int[]{3}, new int[]{R.layout.layout_chat_knowledge_content});
        INCLUDES.setIncludes(0, new String[]{"layout_chat_received"}, new int[]{2}, new int[]{com.valtefen.xsoft.x6.R.layout.layout_chat_received});
        VIEW_IDS = null;
    }

    /**
     * Created on the first pass that sees a non-null clickListener, then reused; later passes only
     * swap its delegate.
     */
    private ClickHandler clickHandler;
    private final ConstraintLayout contentLayout;
    private String title;
    /**
     * One bit per variable: 0x1 title, 0x2 content, 0x4 detail, 0x8 listener, 0x10 clickListener,
     * plus 0x20 for a full refresh. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags;
    private CharSequence content;
    private String detail;
    private final ChatReceivedBinding receivedBinding;
    private ViewClickListener listener;
    private OnClickListener clickListener;
    public final ConstraintLayout root;
    private final ChatKnowledgeContentBinding knowledgeBinding;

    private ChatKnowledgeReceivedItem1001Binding(final DataBindingComponent bindingComponent, final View view) {
        // The 0 registers no observable fields, which matches onFieldChange() always returning
        // false.
        super(bindingComponent, view, 0);
        // Every bit is set here until invalidateAll() narrows the flags to 0x20. The first executeBindings() pass therefore
        // pushes every variable into the includes, nulls included.
        this.dirtyFlags = -1L;
        // Walks the view tree once; slots 0 and 1 hold views, while slots 2 and 3 hold the include
        // bindings built from INCLUDES.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, INCLUDES, VIEW_IDS);
        // Registers the include as contained by this binding, so its rebind requests route through
        // this one.
        setContainedBinding(this.receivedBinding = (ChatReceivedBinding) bindings[2]);
        (this.contentLayout = (ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.knowledgeBinding = (ChatKnowledgeContentBinding) bindings[3]);
        (this.root = (ConstraintLayout) bindings[1]).setTag(null);
        // Stores this binding on the view so DataBindingUtil.getBinding() can return it later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so earlier bits are dropped. 0x20 alone still matches
        // every mask in executeBindings().
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        // Includes are invalidated too, so the executeBindingsOn() calls at the end of the next
        // pass refresh all their views.
        this.receivedBinding.invalidateAll();
        this.knowledgeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first; a change made only inside an include still counts as
            // pending.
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
        // Unknown ids return false and change no bits, so a caller can tell this layout does not
        // use that variable.
        boolean variableSet = true;
        // data binding variable ids
        switch (variableId) {
            case 22: {
                // A value of the wrong type throws ClassCastException here, before any bit is set.
                title = (String) variable;
                synchronized (this) {
                    // The bit must be set before requestRebind() so the scheduled pass sees it.
                    // Example: setVariable(60, text) leaves flags at 0x2, and only the 0x22 mask
                    // in executeBindings() matches.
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
     * Has the same effect as setVariable(22, title): it stores the value, marks 0x1, notifies and
     * schedules a pass.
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
     * No observable fields were registered, so no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under one lock; a setter running during the pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Copying fields into locals gives every step of this pass one consistent set of values.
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
            // The shared handler is updated in place, so the next click reaches the new listener.
            clickHandler.delegate = clickListener;
            if (clickListener == null) {
                clickHandler = null;
            }
        }
        if ((dirtyFlags & 0x28L) != 0x0L) {
            // Each mask joins one variable bit with 0x20; flags 0x8 or 0x20 pass 0x28, while flags
            // 0x2 do not.
            this.receivedBinding.setListener(listener);
        }
        if ((dirtyFlags & 0x22L) != 0x0L) {
            this.knowledgeBinding.setContent(content);
        }
        if ((dirtyFlags & 0x24L) != 0x0L) {
            // detail feeds the include's name; title feeds its image URL below.
            this.knowledgeBinding.setName(detail);
        }
        if ((dirtyFlags & 0x21L) != 0x0L) {
            this.knowledgeBinding.setImageUrl(title);
        }
        if ((dirtyFlags & 0x30L) != 0x0L) {
            this.root.setOnClickListener(clickHandler);
        }
        // Flushes the includes after their setters, so their views change in this same pass rather
        // than waiting for their own scheduled pass.
        executeBindingsOn(this.receivedBinding);
        executeBindingsOn(this.knowledgeBinding);
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    private static ChatKnowledgeReceivedItem1001Binding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeReceivedItem1001Binding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ChatKnowledgeReceivedItem1001Binding) DataBindingUtil.inflate(inflater, R.layout.list_chat_knowladge_received_item_1001, root, attachToRoot, bindingComponent);
    }

    private static ChatKnowledgeReceivedItem1001Binding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeReceivedItem1001Binding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the outer view gets no layout params from a container; it
        // still passes through bind()'s tag check.
        return bind(inflater.inflate(R.layout.list_chat_knowladge_received_item_1001, null, false), bindingComponent);
    }

    private static ChatKnowledgeReceivedItem1001Binding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChatKnowledgeReceivedItem1001Binding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only this layout's outer view carries this tag. A view from
        // list_chat_knowladge_received_item has "layout/list_chat_knowladge_received_item_0", so
        // it is rejected, and the message shows the tag that was found.
        if (!"layout/list_chat_knowladge_received_item_1001_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatKnowledgeReceivedItem1001Binding(bindingComponent, view);
    }

    /**
     * Forwards clicks to delegate. executeBindings() installs this handler only after giving it a non-null
     * delegate.
     */
    public static final class ClickHandler implements OnClickListener {

        /**
         * Package-private so executeBindings() can assign it directly; it keeps the last non-null
         * listener even after the inner layout's listener is cleared.
         */
        OnClickListener delegate;

        /**
         * Returns null for a null value so the result can go straight to setOnClickListener() and
         * clear it.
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
            this.delegate.onClick(arg0);
        }
    }

}

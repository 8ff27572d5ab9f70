/*
 * Binds a sent chat item. The outer ConstraintLayout hosts two includes, layout_chat_send and
 * layout_chat_received_status, and the inner one, exposed as `root`, hosts
 * layout_chat_knowledge_content. Five variables arrive through setVariable(); each stores a field,
 * sets one dirty bit and schedules a rebind. executeBindings() then reads and clears the bits,
 * hands the same listener to both outer includes, feeds the knowledge include, sets the inner
 * layout's click listener, and flushes all three includes in turn. bind() and inflate() are the
 * only ways in, and both require this layout's tag on the outer view.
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

public final class ChatKnowledgeSendItem1001Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Null: every view kept here comes from a binding tag or an include.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        // Five slots: view 0 hosts the send include at slot 2 and the status include at slot 3,
        // and view 1 hosts the knowledge include at slot 4.
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(1, new String[]{"layout_chat_knowledge_content"}, new int[]{4}, new int[]{R.layout.layout_chat_knowledge_content});
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{2, 3}, new int[]{com.valtefen.xsoft.x6.R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        VIEW_IDS = null;
    }

    /**
     * Created on the first pass that finds a non-null clickListener, then reused with a new
     * delegate each time.
     */
    private ClickHandler clickHandler;
    private final ConstraintLayout contentLayout;
    private String title;
    /**
     * Bits 0x1 title, 0x2 content, 0x4 detail, 0x8 listener and 0x10 clickListener, with 0x20 for
     * a full refresh; every access happens under synchronized(this).
     */
    private long dirtyFlags;
    private CharSequence content;
    private String detail;
    private final ChatSendBinding sendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    private ViewClickListener listener;
    private OnClickListener clickListener;
    public final ConstraintLayout root;
    private final ChatKnowledgeContentBinding knowledgeBinding;

    private ChatKnowledgeSendItem1001Binding(final DataBindingComponent bindingComponent, final View view) {
        // Zero observable fields, which is why onFieldChange() returns false.
        super(bindingComponent, view, 0);
        // Every bit is set only until invalidateAll() below replaces it with 0x20, which by itself satisfies
        // every mask in executeBindings().
        this.dirtyFlags = -1L;
        // Five slots come back: the two ConstraintLayouts at 0 and 1, and include bindings at 2, 3
        // and 4.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS);
        // Registers each include with this binding so its rebind requests go through the parent.
        setContainedBinding(this.sendBinding = (ChatSendBinding) bindings[2]);
        (this.contentLayout = (ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.receivedStatusBinding = (ChatReceivedStatusBinding) bindings[3]);
        setContainedBinding(this.knowledgeBinding = (ChatKnowledgeContentBinding) bindings[4]);
        (this.root = (ConstraintLayout) bindings[1]).setTag(null);
        // Tags the view with this binding so DataBindingUtil.getBinding() can find it.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: the single bit 0x20 replaces everything and still matches every
            // mask in executeBindings().
            this.dirtyFlags = 32L;
        }
        // All three includes are invalidated so the next pass's executeBindingsOn() calls redraw
        // them completely.
        this.sendBinding.invalidateAll();
        this.receivedStatusBinding.invalidateAll();
        this.knowledgeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The own flags are checked first, then each include in turn; any include with work makes
        // the whole item pending.
        if (this.sendBinding.hasPendingBindings() || this.receivedStatusBinding.hasPendingBindings() || this.knowledgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // An unrecognised id returns false, and no flag or rebind follows.
        boolean variableSet = true;
        // data binding variable ids
        switch (variableId) {
            case 22: {
                // A value of the wrong type throws ClassCastException before its bit is marked.
                title = (String) variable;
                // The bit must be set before requestRebind() so the scheduled pass sees it.
                // Example: setVariable(44, l) sets 0x8, and the next pass matches only 0x28,
                // updating both outer includes.
                synchronized (this) {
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
     * Same effect as the id-22 branch of setVariable(): it stores the value, marks 0x1, notifies
     * and schedules.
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
     * Nothing observable was registered, so no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a setter that runs mid-pass marks bits
            // for the next pass instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Locals pin the values so all steps of this pass agree.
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
            // The shared handler is retargeted in place, so the next click goes to the new
            // listener.
            clickHandler.delegate = clickListener;
            if (clickListener == null) {
                clickHandler = null;
            }
        }
        // The same listener goes to both the send and the status include. The mask 0x28 is
        // listener's bit plus 0x20; flags 0x4 alone would skip this block.
        if ((dirtyFlags & 0x28L) != 0x0L) {
            this.sendBinding.setClickHandler(listener);
            this.receivedStatusBinding.setClickHandler(listener);
        }
        if ((dirtyFlags & 0x21L) != 0x0L) {
            // title becomes the knowledge include's image URL, and detail below becomes its name.
            this.knowledgeBinding.setImageUrl(title);
        }
        if ((dirtyFlags & 0x22L) != 0x0L) {
            this.knowledgeBinding.setContent(content);
        }
        if ((dirtyFlags & 0x24L) != 0x0L) {
            this.knowledgeBinding.setName(detail);
        }
        if ((dirtyFlags & 0x30L) != 0x0L) {
            this.root.setOnClickListener(clickHandler);
        }
        // Flushes the includes in order after their setters, so their views update within this
        // pass.
        executeBindingsOn(this.sendBinding);
        executeBindingsOn(this.receivedStatusBinding);
        executeBindingsOn(this.knowledgeBinding);
    }

    /**
     * Uses the default DataBindingComponent.
     */
    private static ChatKnowledgeSendItem1001Binding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeSendItem1001Binding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ChatKnowledgeSendItem1001Binding) DataBindingUtil.inflate(inflater, R.layout.list_chat_knowladge_send_item_1001, root, attachToRoot, bindingComponent);
    }

    private static ChatKnowledgeSendItem1001Binding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeSendItem1001Binding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, and the result still
        // goes through the tag check.
        return bind(inflater.inflate(R.layout.list_chat_knowladge_send_item_1001, null, false), bindingComponent);
    }

    private static ChatKnowledgeSendItem1001Binding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChatKnowledgeSendItem1001Binding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only this layout's outer view carries this tag. A received-item view tagged
        // "layout/list_chat_knowladge_received_item_1001_0" fails here, with the found tag in the
        // message.
        if (!"layout/list_chat_knowladge_send_item_1001_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatKnowledgeSendItem1001Binding(bindingComponent, view);
    }

    /**
     * Forwards clicks to delegate, which executeBindings() always sets to non-null before attaching the handler.
     */
    public static final class ClickHandler implements OnClickListener {

        /**
         * Package-private so executeBindings() can assign it directly; it keeps the last non-null
         * listener after the inner layout's listener is cleared.
         */
        OnClickListener delegate;

        /**
         * A null value yields null, so the result can go straight to setOnClickListener() to
         * detach.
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

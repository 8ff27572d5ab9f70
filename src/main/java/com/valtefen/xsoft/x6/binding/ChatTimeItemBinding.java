/*
 * Wraps the chat time item layout, whose single view timeText is both the root and the only mapped
 * slot. bind() checks the root tag before constructing. The constructor maps the view, clears its
 * tag and queues one pass, and that pass does nothing but clear the dirty flag. Because a rebind
 * never writes to the view, text put on timeText stays through later passes.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding with no variables. setVariable(int, Object) accepts no id and executeBindings() writes to no view, so timeText
 * is changed only through the public field.
 */
public final class ChatTimeItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null as well: the view is found through its root tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView timeText;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 1.
     */
    private long mDirtyFlags = -1L;

    /**
     * Bit 1 is the only flag. invalidateAll() sets it and executeBindings() clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings() runs.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id and stores nothing, so generic setVariable calls have no effect.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply. Clearing the flags is what makes hasPendingBindings() report false afterwards.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * One slot. Slot 0 is the root whose tag bind() checked, so timeText is the root view itself.
     * Clearing that tag means a second bind() on the same view throws.
     */
    private ChatTimeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.timeText = (TextView) bindings[0];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates through DataBindingUtil with the default component.
     */
    private static ChatTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatTimeItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_item_time, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatTimeItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_item_time, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and passes the view to bind().
     */
    private static ChatTimeItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_chat_item_time, null, false), android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_item_time, null, false), bindingComponent);
    }

    private static ChatTimeItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged with this layout's root tag and throws RuntimeException naming
     * the found tag otherwise, a null tag included.
     */
    public static ChatTimeItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_chat_item_time_0".equals(view.getTag())) {
            return new ChatTimeItemBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}

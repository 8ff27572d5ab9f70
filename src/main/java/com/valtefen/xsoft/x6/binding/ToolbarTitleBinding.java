/*
 * Binds the toolbar title layout, whose root is itself the single TextView exposed as title. There
 * are no variables, includes, id lookups or observed fields. The only dirty bit is a full
 * invalidation, which the constructor sets and executeBindings clears without touching the view.
 * The static helpers reach bind(), which accepts only a view carrying this layout's root tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ToolbarTitleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map, because the one slot is the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView title;

    /**
     * Bit 0x1 is the full-invalidation flag. The all-ones start value becomes 0x1 in
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private ToolbarTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, index 0, which is both the root and the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.title = (TextView) bindings[0];
        // Clears the plain tag that bind() checked, once mapping is done.
        this.title.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    // marks every binding dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether any binding is still dirty
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // observable field change; this layout observes nothing
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever requests a rebind.
        return false;
    }

    // binding variable setter; this layout has no variables
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                // Any variable id is rejected with false.
                variableSet = false;
        }
        return variableSet;
    }

    // executes pending bindings
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The text is never set here; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    private static ToolbarTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ToolbarTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ToolbarTitleBinding) android.databinding.DataBindingUtil.inflate
                (inflater, com.valtefen.xsoft.x6.R.layout.abc_toolbar_title, root, attachToRoot, bindingComponent);
    }

    private static ToolbarTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ToolbarTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates abc_toolbar_title with no parent, then checks and wraps the view through bind.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.abc_toolbar_title, null, false), bindingComponent);
    }

    private static ToolbarTitleBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws instead of being wrapped.
        if (!"layout/abc_toolbar_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

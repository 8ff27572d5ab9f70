/*
 * Binds a row layout that holds a single avatar view. There are no variables, so a bind pass only
 * clears the single dirty bit. setVariable() rejects every id. bind() checks the root's layout tag
 * before it constructs an instance.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class AddImageItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    /**
     * Only bit 0x1 exists, a full rebind request. -1 keeps it dirty until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    private AddImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is one view slot: the avatar is the layout root at index 0. sViewsWithIds is null
        // because no view is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[0];
        this.avatar.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding as pending again. executeBindings() later clears the bit
                // without touching the view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first executeBindings() clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The switch has only a default branch, so every id returns false: this layout accepts no
        // variables.
        switch(variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        // Nothing is observed, because the constructor registers 0 observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no bound values, so the pass only clears the flags and hasPendingBindings() then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private static AddImageItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddImageItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         // Inflates under the given parent through DataBindingUtil, which returns the binding for
         // this layout.
         return (AddImageItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_add_image_item, root, attachToRoot, bindingComponent);
    }
    private static AddImageItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddImageItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, followed by the tag check in bind().
        return bind(inflater.inflate(R.layout.list_add_image_item, null, false), bindingComponent);
    }
    private static AddImageItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddImageItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag matches this layout, so a view from
        // another layout is never bound here.
        if (!"layout/list_add_image_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddImageItemBinding(bindingComponent, view);
    }
}

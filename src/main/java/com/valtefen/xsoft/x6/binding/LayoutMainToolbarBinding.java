/*
 * Gives typed access to a toolbar and its title TextView, and binds no variables. setVariable
 * rejects every id, and executeBindings only clears the pending bit set by invalidateAll.
 * Instances come from bind after the root tag has been checked.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class LayoutMainToolbarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title view has an id but no binding expression; mapBindings puts it at slot 1.
        sViewsWithIds.put(R.id.action_bar_title, 1);
    }
    // views
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView titleView;
    private long mDirtyFlags = -1L;

    private LayoutMainToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the toolbar root and 1 the title view. Only the toolbar's tag is
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit; it marks a refresh, which here writes nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }


    // field change callback; this layout observes no fields
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no values to write, clearing the bit is all the pass does. hasPendingBindings
        // returns false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private static LayoutMainToolbarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainToolbarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMainToolbarBinding>inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_main_toolbar, root, attachToRoot, bindingComponent);
    }
    private static LayoutMainToolbarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainToolbarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_main_toolbar, null, false), bindingComponent);
    }
    private static LayoutMainToolbarBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMainToolbarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. For any other view, a RuntimeException
        // reports the tag it found.
        if (!"layout/layout_main_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainToolbarBinding(bindingComponent, view);
    }
    /* flag mapping
        0: null
    flag mapping end*/
}

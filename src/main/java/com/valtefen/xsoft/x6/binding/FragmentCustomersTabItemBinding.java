/*
 * Binds the customers tab item layout, a FrameLayout root holding a swipe refresh layout, a
 * recycler view and a loading view, and exposes those three as fields. It has no variables and
 * observes no fields, so the dirty flag only records a full invalidation. The constructor sets
 * that flag and executeBindings clears it. The static helpers all reach bind(), which checks the
 * root tag before constructing.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.views.LoadingView;

public final class FragmentCustomersTabItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final FrameLayout mRoot;
    public final RecyclerView recyclerView;
    public final AppSwipeRefreshLayout refreshLayout;
    public final LoadingView loadingView;

    static {
        // No included layouts. The four slots are 0 for the root and 1 to 3 for the views found by
        // id below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.recycler_view, 2);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.v_loading, 3);
    }
    /**
     * Bit 0x1 is the only flag and marks a full invalidation. The all-ones start value becomes 0x1
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private FragmentCustomersTabItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mRoot = (FrameLayout) bindings[0];
        // Only the root's tag is cleared here; the three child views are found by id.
        this.mRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.refreshLayout = (AppSwipeRefreshLayout) bindings[1];
        this.loadingView = (LoadingView) bindings[3];
        setRootTag(root);
        // Leaves the flag set, so the first executeBindings pass runs and hasPendingBindings stays
        // true until then.
        invalidateAll();
    }

    // marks every binding dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. With no bound values, that pass only clears the flag.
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
        // With no observed fields, no change can ask for a rebind.
        return false;
    }

    // binding variable setter; this layout has no variables
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                // Every id falls to default, so any variable passed in is rejected with false.
                variableSet = false;
        }
        return variableSet;
    }

    // executes pending bindings
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There is nothing to assign to the views, so clearing the flag ends the pass.
            mDirtyFlags = 0;
        }
    }

    private static FragmentCustomersTabItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomersTabItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCustomersTabItemBinding) android.databinding.DataBindingUtil.inflate
                (inflater, com.valtefen.xsoft.x6.R.layout.fragment_customers_tab_item, root, attachToRoot, bindingComponent);
    }

    private static FragmentCustomersTabItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomersTabItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes the view through bind for the tag check.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.fragment_customers_tab_item, null, false), bindingComponent);
    }

    private static FragmentCustomersTabItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomersTabItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, including one with no tag, throws
        // instead of being bound.
        if (!"layout/fragment_customers_tab_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomersTabItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

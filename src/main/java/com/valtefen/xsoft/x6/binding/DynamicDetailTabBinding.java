/*
 * Wraps list_dynamic_detail_tab, whose root is a TabLayout, as a binding with no variables. The
 * TabLayout is exposed as a public field for callers to configure, and a binding pass only clears
 * the pending flag. bind() accepts only a root carrying this layout's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;

public final class DynamicDetailTabBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; the single slot is filled from the root's binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TabLayout tabLayout;
    private long mDirtyFlags = -1;

    private DynamicDetailTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root itself, cast directly to TabLayout; a root of another type throws
        // ClassCastException here.
        this.tabLayout = (TabLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // Clears the binding tag; setRootTag then stores this binding on the root.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a pending pass. executeBindings() clears it without touching the view.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll() and the next pass.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were passed to super, so there is nothing to react to.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DynamicDetailTabBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_detail_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DynamicDetailTabBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_detail_tab, root, attachToRoot, bindingComponent);
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached, with no parent, and binds the root directly.
        return bind(inflater.inflate(R.layout.list_dynamic_detail_tab, null, false), bindingComponent);
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_detail_tab, null, false), bindingComponent);
    }

    private static DynamicDetailTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DynamicDetailTabBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout tag ends in a RuntimeException that shows the tag found.
        if ("layout/list_dynamic_detail_tab_0".equals(view.getTag())) {
            return new DynamicDetailTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

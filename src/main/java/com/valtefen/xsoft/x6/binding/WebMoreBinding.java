/*
 * Wraps a layout whose root is a single RecyclerView, exposed as recyclerView with no bound
 * values. setVariable() takes no ids, and the dirty flags only track whether the one pass
 * requested by the constructor has run. The static inflate() and bind() overloads create instances
 * after checking the root view's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;

public final class WebMoreBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView recyclerView;

    private long mDirtyFlags = -1;

    private WebMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root itself is the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Still called even though nothing is bound, so hasPendingBindings() stays true until the
        // first pass runs.
        invalidateAll();
    }

    /**
     * Sets 0x1 so that hasPendingBindings() reports a pending pass until executeBindings() clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, and the false result tells the caller nothing was stored.
        boolean variableSet = false;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply. The pass only resets the flags so that hasPendingBindings() turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private static WebMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static WebMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (WebMoreBinding) DataBindingUtil.inflate(inflater, R.layout.layout_web_more, root, attachToRoot, bindingComponent);
    }

    private static WebMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static WebMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and wraps the view through bind(), which checks the tag.
        return bind(inflater.inflate(R.layout.layout_web_more, null, false), bindingComponent);
    }

    private static WebMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WebMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this comparison and throws.
        if (!"layout/layout_web_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebMoreBinding(bindingComponent, view);
    }
}

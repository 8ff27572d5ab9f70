/*
 * Exposes the root SimpleDraweeView of list_dynamic_image_item as a public field, with no
 * variables. A binding pass only clears the pending flag, and callers work with the view directly.
 * bind() accepts only a root carrying this layout's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DynamicImageItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; the single slot comes from the root's binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView imageView;
    private long mDirtyFlags = -1;

    private DynamicImageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root itself; a root that isn't a SimpleDraweeView throws
        // ClassCastException here.
        this.imageView = (SimpleDraweeView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // Clears the binding tag; setRootTag then stores this binding on the root.
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a pending pass. executeBindings() clears it and writes nothing.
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

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DynamicImageItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_image_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DynamicImageItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_image_item, root, attachToRoot, bindingComponent);
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached, with no parent, and binds the root directly.
        return bind(inflater.inflate(R.layout.list_dynamic_image_item, null, false), bindingComponent);
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_image_item, null, false), bindingComponent);
    }

    private static DynamicImageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DynamicImageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout tag ends in a RuntimeException that shows the tag found.
        if ("layout/list_dynamic_image_item_0".equals(view.getTag())) {
            return new DynamicImageItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

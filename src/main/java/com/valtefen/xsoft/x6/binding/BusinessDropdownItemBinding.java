/*
 * Binds a dropdown row whose whole layout is a single CheckedTextView, copying one String variable
 * into it. The text reaches the binding only through setVariable with id 40, because setText is
 * private. That call stores the value, raises a dirty bit and schedules a pass, and
 * executeBindings then writes the text when either the text bit or the full-rebind bit is set.
 * bind verifies the root's layout tag before construction.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valtefen.xsoft.x6.R;

public final class BusinessDropdownItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view ids are needed because the only view is the root, which mapBindings puts at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // bit 0x1: text changed, bit 0x2: full rebind
    private long mDirtyFlags = -1;


    private String text;


    public final CheckedTextView checkedText;

    private BusinessDropdownItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root CheckedTextView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds);
        this.checkedText = (CheckedTextView) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then links the binding back to
        // that view.
        this.checkedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Full-rebind bit, so the first pass writes the text even while it is still null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 40 :
                // A value that is not a String makes this cast throw ClassCastException.
                setText((String) variable);
                return true;
        }
        return false;
    }

    private void setText(String text) {
        this.text = text;
        synchronized(this) {
            // Raised after the value is stored, so the pass that consumes this bit sees the new
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverIndex) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed under the lock; changes made after this point set new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;
        // Example: setVariable(40, "A") leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so "A"
        // is written; with the flags at 0 the view is not touched.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkedText, text);
        }
    }
    private static BusinessDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static BusinessDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusinessDropdownItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_business_dropdown_item, root, attachToRoot, bindingComponent);
    }
    private static BusinessDropdownItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static BusinessDropdownItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_business_dropdown_item, null, false), bindingComponent);
    }
    private static BusinessDropdownItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusinessDropdownItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root not inflated from list_business_dropdown_item makes bind throw.
        if (!"layout/list_business_dropdown_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusinessDropdownItemBinding(bindingComponent, view);
    }
}

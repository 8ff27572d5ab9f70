/*
 * Binds a list row made of a single TextView, the root, to one String variable. setText, which is
 * public here, or setVariable with id 40 stores the text, raises bit 0x1 and schedules a pass.
 * executeBindings copies the text into the view when that bit or the full-rebind bit 0x2 is set.
 * The static bind checks the root's layout tag, and the constructor maps the view and requests a
 * first full pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class BusinessItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is the root, which sits at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // bit 0x1: text changed, bit 0x2: full rebind
    private long mDirtyFlags = -1;


    private String text;


    public final TextView textView;

    private BusinessItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flags to 0x2, so the first pass writes the text even before
        // setText is called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
                // The cast throws ClassCastException for a value that is not a String.
                setText((String) variable);
                return true;
        }
        return false;
    }

    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            // Marks only the text as changed; the write below also runs on a full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 40, then schedules the pass.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock makes hasPendingBindings return false during and
            // after the pass, until another setter runs.
            mDirtyFlags = 0;
        }
        String text = this.text;
        // Example: flags of 0x1 or 0x2 both give a nonzero result against 0x3 and set the text; a
        // null text is passed straight to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    private static BusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static BusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusinessItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_business_item, root, attachToRoot, bindingComponent);
    }
    private static BusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static BusinessItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_business_item, null, false), bindingComponent);
    }
    private static BusinessItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusinessItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from list_business_item.
        if (!"layout/list_business_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusinessItemBinding(bindingComponent, view);
    }
}

/*
 * Shows a title string in the root TextView. setTitle(), or setVariable() with id 40, stores the
 * string, ORs in bit 1 under the lock and requests a rebind. The next executeBindings() takes and
 * clears the bits and copies the string into the view. bind() builds an instance only for a view
 * tagged for this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds one title string to a single TextView. Dirty bits: 1 title, 2 everything. executeBindings() checks them
 * together with mask 3.
 */
public final class ContactsTitleItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * The layout's root, mapped into slot 0.
     */
    public final TextView titleView;
    private String title;
    private ContactsTitleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Replaced by 2 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1L;
        // One slot for the one tagged view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        titleView = (TextView)bindings[0];
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 2 alone already makes the next pass write the
            // title.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 40: {
                // A non-String throws ClassCastException; ids other than 40 return false.
                setTitle((java.lang.String) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }

        return variableSet;
    }

    public final void setTitle(String title) {
        // Stored before bit 1 is set, so a pass that sees the bit reads this value.
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    /**
     * No fields are observed, so false is returned for every change.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Takes and clears the bits in one locked step. Example: setTitle(null) leaves 1, 1 & 3 is
        // 1, and the view is given null text.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String title = this.title;

        if((dirtyFlags & 3L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
        }
    }

    static {
        // No includes and no views mapped by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsTitleItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_item, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsTitleItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_contacts_title_item, null, false), bindingComponent);
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_title_item, null, false), bindingComponent);
    }

    private static ContactsTitleItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsTitleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with another tag, or none, throws RuntimeException naming that tag.
        if ("layout/list_contacts_title_item_0".equals(view.getTag())) {
            return new ContactsTitleItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }
}

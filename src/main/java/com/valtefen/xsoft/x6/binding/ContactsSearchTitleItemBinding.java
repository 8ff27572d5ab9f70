/*
 * Binds one title string to the TextView that forms the whole layout. setTitle(), or setVariable()
 * with id 40, stores the string, sets bit 1 and requests a rebind, and executeBindings() copies it
 * into the view. bind() wraps only views tagged for this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ContactsSearchTitleItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new title, bit 2 a full rebind.
     */
    private long dirtyFlags;
    /**
     * The root view itself, slot 0 of the mapped bindings.
     */
    public final TextView titleView;
    private String title;
    private ContactsSearchTitleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange never has work.
        super(bindingComponent, root, 0);
        // Every bit is set here, but invalidateAll() replaces the value with 2 before the constructor returns.
        dirtyFlags = -1L;
        // One slot, holding the root TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        titleView = (TextView)bindings[0];
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; bit 2 already covers a pending title.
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
                // Only id 40 is taken. A non-String throws ClassCastException, and other ids
                // return false with nothing changed.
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
        // Stored before the bit is raised, so any pass that sees bit 1 reads this title.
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
     * Returns false for any field, telling the base class no rebind is needed.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the bits under the lock, so a title set during the pass keeps bit 1 for the
     * next one. After invalidateAll() the bits are 2, 2 & 3 is nonzero, and the title is written even if it is
     * null.
     */
    @Override
    protected final void executeBindings() {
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
        // No includes and no id-only views: the tagged root is the only view mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsSearchTitleItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_search_title_item, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsSearchTitleItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_search_title_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_contacts_search_title_item, null, false), bindingComponent);
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_search_title_item, null, false), bindingComponent);
    }

    private static ContactsSearchTitleItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsSearchTitleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with another tag, or none, throws RuntimeException naming that tag.
        if ("layout/list_contacts_search_title_item_0".equals(view.getTag())) {
            return new ContactsSearchTitleItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }
}

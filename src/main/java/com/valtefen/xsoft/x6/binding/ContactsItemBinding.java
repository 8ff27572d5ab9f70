/*
 * Maps a contact row layout to a binding whose only variable is a string shown in the title view;
 * the icon view is exposed but left unbound. setText(), or setVariable() with id 40, stores the
 * value, marks it dirty and requests a rebind, and executeBindings() later copies it into the
 * title. bind() builds an instance only for a view tagged for this row layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds a text to the title of one contact row. Dirty bits: 1 text, 2 everything. executeBindings() writes the
 * title when either is set.
 */
public final class ContactsItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * Found through sViewsWithIds by its id rather than by a binding tag, so unlike the container
     * and title its tag is not cleared; nothing here binds to it.
     */
    public final ImageView icon;
    private final LinearLayout container;
    public final TextView title;
    private String text;
    private ContactsItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No fields are observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Replaced by 2 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1L;
        // Three slots: 0 the container, 1 the title, 2 the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        icon = (ImageView)bindings[2];
        container = (LinearLayout)bindings[0];
        container.setTag(null);
        title = (TextView)bindings[1];
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 2 alone already makes executeBindings() write
            // the title.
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
                // Only id 40 is handled. A non-String value throws ClassCastException, and a null
                // is stored as a null text.
                setText((java.lang.String) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }

        return variableSet;
    }

    public final void setText(String text) {
        // The text is stored before the bit is set, so a pass that sees bit 1 also reads the new
        // text.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getText() {
        return text;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Bits are read and cleared in one locked step. Example: after setText("A") they are 1, 1
        // & 3 is 1, and the title gets "A".
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String text = this.text;
        if((dirtyFlags & 3L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(title, text);
        }
    }

    static {
        sIncludes = null;
        // Only the icon is mapped by id, into slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_item, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_contacts_item, null, false), bindingComponent);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_item, null, false), bindingComponent);
    }

    private static ContactsItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Views tagged for any other layout, or not tagged at all, make this throw.
        if ("layout/list_contacts_item_0".equals(view.getTag())) {
            return new ContactsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
    }
}

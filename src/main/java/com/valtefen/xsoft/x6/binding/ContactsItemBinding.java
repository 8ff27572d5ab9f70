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
 * Binds a text to the title of one contact row. Dirty bits: 1 text, 2 everything. c() writes the
 * title when either is set.
 */
public final class ContactsItemBinding extends android.databinding.ac {

    private static final b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final ImageView icon;
    private final LinearLayout container;
    public final TextView title;
    private String text;
    private ContactsItemBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Replaced by 2 when d() runs at the end of the constructor.
        dirtyFlags = -1L;
        Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The icon comes from the id table in the static block (slot 2) and keeps its tag. Only
        // the container and the title have their tags cleared.
        icon = (ImageView)bindings[2];
        container = (LinearLayout)bindings[0];
        container.setTag(null);
        title = (TextView)bindings[1];
        title.setTag(null);
        a(root);
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            dirtyFlags = 2;
        }

        f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Id 40 takes a String, and null is allowed. Other ids return false.
     */
    @Override
    public final boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 40: {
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
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        a(40);
        super.f();
    }

    private String getText() {
        return text;
    }

    /**
     * Always false, so no field change can mark this binding dirty.
     */
    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    /**
     * Bits are read and cleared under the lock, so a text set during this pass keeps bit 1 for the
     * next one. Example: bits 1 give 1 & 3 = 1, and the title is rewritten.
     */
    @Override
    protected final void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String text = this.text;
        if((dirtyFlags & 3L) != 0L) {
            android.databinding.a.af.a(title, text);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_item, root,
                attachToRoot, android.databinding.k.a());
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (ContactsItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater) {
        android.databinding.j bindingComponent = android.databinding.k.a();
        return bind(inflater.inflate(R.layout.list_contacts_item, null, false), bindingComponent);
    }

    private static ContactsItemBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_item, null, false), bindingComponent);
    }

    private static ContactsItemBinding bind(View view) {
        return bind(view, android.databinding.k.a());
    }

    /**
     * Any tag other than the layout key, null included, throws RuntimeException.
     */
    public static ContactsItemBinding bind(View view, android.databinding.j bindingComponent) {
        if ("layout/list_contacts_item_0".equals(view.getTag())) {
            return new ContactsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
    }
}

package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds one title string to a single TextView. Dirty bits: 1 title, 2 everything. c() checks them
 * together with mask 3.
 */
public final class ContactsTitleItemBinding extends android.databinding.ac {

    private static final b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final TextView titleView;
    private String title;
    private ContactsTitleItemBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Replaced by 2 when d() runs at the end of the constructor.
        dirtyFlags = -1L;
        Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        titleView = (TextView)bindings[0];
        titleView.setTag(null);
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
     * Only id 40 is accepted, as a String or null. Other ids return false.
     */
    @Override
    public final boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 40: {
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
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        a(40);
        super.f();
    }

    private String getTitle() {
        return title;
    }

    /**
     * Always false, so this binding reacts to no field changes.
     */
    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    /**
     * The locked read-and-clear means a title set while this runs keeps bit 1 for the next pass.
     * Example: setTitle alone gives 1 & 3 = 1, and the text is rewritten.
     */
    @Override
    protected final void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String title = this.title;

        if((dirtyFlags & 3L) != 0L) {
            android.databinding.a.af.a(titleView, title);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsTitleItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_title_item, root,
                attachToRoot, android.databinding.k.a());
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (ContactsTitleItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_title_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater) {
        android.databinding.j bindingComponent = android.databinding.k.a();
        return bind(inflater.inflate(R.layout.list_contacts_title_item, null, false), bindingComponent);
    }

    private static ContactsTitleItemBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_title_item, null, false), bindingComponent);
    }

    private static ContactsTitleItemBinding bind(View view) {
        return bind(view, android.databinding.k.a());
    }

    /**
     * Any tag other than the layout key, null included, throws RuntimeException.
     */
    public static ContactsTitleItemBinding bind(View view, android.databinding.j bindingComponent) {
        if ("layout/list_contacts_title_item_0".equals(view.getTag())) {
            return new ContactsTitleItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }
}

package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds a title string to the single TextView of this layout. Dirty bits: 1 title, 2 everything.
 */
public final class ContactsSearchTitleItemBinding extends android.databinding.ac {

    private static final b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final TextView titleView;
    private String title;
    private ContactsSearchTitleItemBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set here, but d() replaces the value with 2 before the constructor returns.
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
     * Id 40 sets the title (a String, null allowed). Anything else returns false and leaves the
     * view alone.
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
     * Always false, so no child or field can mark this binding dirty.
     */
    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the bits under the lock, so a title set during the pass keeps bit 1 for the
     * next one. After d() the bits are 2, 2 & 3 is nonzero, and the title is written even if it is
     * null.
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

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsSearchTitleItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_search_title_item, root,
                attachToRoot, android.databinding.k.a());
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (ContactsSearchTitleItemBinding)android.databinding.k.a(inflater, R.layout.list_contacts_search_title_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater) {
        android.databinding.j bindingComponent = android.databinding.k.a();
        return bind(inflater.inflate(R.layout.list_contacts_search_title_item, null, false), bindingComponent);
    }

    private static ContactsSearchTitleItemBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_search_title_item, null, false), bindingComponent);
    }

    private static ContactsSearchTitleItemBinding bind(View view) {
        return bind(view, android.databinding.k.a());
    }

    /**
     * Any tag other than the layout key, null included, throws RuntimeException.
     */
    public static ContactsSearchTitleItemBinding bind(View view, android.databinding.j bindingComponent) {
        if ("layout/list_contacts_search_title_item_0".equals(view.getTag())) {
            return new ContactsSearchTitleItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }
}

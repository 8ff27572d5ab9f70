/*
 * Binds a title row whose text comes from title and whose left drawable shows an expanded or
 * collapsed icon, chosen by the expanded flag. Dirty bits are 1 for the title, 2 for the flag and
 * 4 for a full rebind, and each setter ORs its bit in under the lock and requests a rebind.
 * executeBindings() then applies the drawable when bit 2 or 4 is set and the text when bit 1 or 4
 * is set, so each setter touches only its own part of the view.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ContactsTitleExpandedItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * The root TextView carries both the text and the left drawable.
     */
    private final TextView titleView;
    private String title;
    private boolean expanded;
    private ContactsTitleExpandedItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Replaced by 4 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1L;
        // One slot, the root TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        titleView = (TextView)bindings[0];
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 falls in both masks 5 and 6, so replacing the bits loses no pending work.
            dirtyFlags = 4;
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
            case 19: {
                // A null here fails on unboxing with NullPointerException, and a non-Boolean fails
                // with ClassCastException. Ids other than 19 and 40 return false.
                setExpanded(((Boolean) variable).booleanValue());
                break;
            }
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

        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    public final void setExpanded(boolean expanded) {
        // Sets only bit 2, so the next pass swaps the drawable and leaves the text.
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(19);
        super.requestRebind();
    }

    private boolean getExpanded() {
        return expanded;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the bits in one locked step. Example: setExpanded(true) alone leaves 2; 2 &
     * 6 = 2 picks the expanded drawable, and 2 & 5 = 0 leaves the text as is. After invalidateAll() the bits
     * are 4, which hits both masks.
     */
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String title = this.title;
        // Stays null unless bit 2 or 4 is set, and in that case it is never applied.
        android.graphics.drawable.Drawable titleViewExpandedTitleViewCollapsed = null;
        boolean expanded = this.expanded;

        if((dirtyFlags & 6L) != 0L) {
            if((dirtyFlags & 6L) != 0L) {
                if(expanded) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // true loads ic_contacts_title_expanded and false loads ic_contacts_title_collapsed,
            // both through titleView's resources.
            if(expanded) {
                titleViewExpandedTitleViewCollapsed = getDrawableFromResource(titleView, R.drawable.ic_contacts_title_expanded);
            } else {
                titleViewExpandedTitleViewCollapsed = getDrawableFromResource(titleView, R.drawable.ic_contacts_title_collapsed);
            }
        }

        if((dirtyFlags & 6L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(titleView, titleViewExpandedTitleViewCollapsed);
        }

        // Example: setTitle("B") alone leaves 1. 1 & 5 is 1, so the text becomes "B", while 1 & 6
        // is 0 and the drawable stays.
        if((dirtyFlags & 5L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
        }
    }

    static {
        // Neither includes nor id-only views: the tagged root is all that is mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private static ContactsTitleExpandedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsTitleExpandedItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsTitleExpandedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsTitleExpandedItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsTitleExpandedItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_contacts_title_expanded_item, null, false), bindingComponent);
    }

    private static ContactsTitleExpandedItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_title_expanded_item, null, false), bindingComponent);
    }

    private static ContactsTitleExpandedItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsTitleExpandedItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws RuntimeException naming the tag found.
        if ("layout/list_contacts_title_expanded_item_0".equals(view.getTag())) {
            return new ContactsTitleExpandedItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }
}

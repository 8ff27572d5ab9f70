/*
 * Binds one address row of the list_location_item layout, writing a single address string into
 * both its primary and secondary text views. The address can be set through setVariable or
 * setAddress. Either way it is stored, bit 2 is set in dirtyFlags and a rebind is requested.
 * executeBindings reads and clears the flags under the lock, and rewrites both texts when bit 2 or
 * bit 4 (set by invalidateAll) is set. The root and the two text views are found by binding tags;
 * the line, the address container and the check icon are found by id.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class LocationItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private String address;
    // one bit per bound variable, plus one set by invalidateAll
    private long dirtyFlags = -1;
    public final ImageView ivChecked;

    public final LinearLayout llAddress;

    private final LinearLayout rootLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final LinearLayout vLine;
    private Drawable drawable;

    static {
        sViewsWithIds.put(R.id.v_line, 3);
        sViewsWithIds.put(R.id.ll_address, 4);
        sViewsWithIds.put(R.id.iv_checked, 5);
    }

    private LocationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 2 from binding tags and 3 to 5 by id from sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivChecked = (ImageView) views[5];
        this.llAddress = (LinearLayout) views[4];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.primaryText = (TextView) views[1];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) views[2];
        this.secondaryText.setTag(null);
        this.vLine = (LinearLayout) views[3];
        setRootTag(root);
        // The first pass writes the current address into both text views, and that address is null
        // if nothing has been set yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of mask 6 in executeBindings, so the first pass writes the address
            // even if none was ever set.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            // Repeats the steps of setAddress inline. If the bit or the id changes, both places
            // must change together.
            case 40:
                this.address = (String) value;
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                notifyPropertyChanged(40);
                super.requestRebind();
                break;
            case 67:
                // The drawable is only stored: no bit is set and no rebind is requested.
                this.drawable = (Drawable) value;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private Drawable getDrawable() {
        return this.drawable;
    }

    private void setAddress(String address) {
        this.address = address;
        // Uses the same lock as executeBindings, so an address set during a pass stays marked for
        // the next pass.
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getAddress() {
        return this.address;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int surfaceVersion) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String address = this.address;
        // Example: after setVariable with id 40 the flags are 2, and 2 & 6 is 2, so both text
        // views get the new address. When the flags are 0, the update is skipped.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, address);
            TextViewBindingAdapter.setText(this.secondaryText, address);
        }
    }

    private static LocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil looks up the binding class for R.layout.list_location_item. The cast
        // assumes that layout maps to this class.
        return (LocationItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_location_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static LocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LocationItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_location_item, root, attachToRoot, bindingComponent);
    }

    private static LocationItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_location_item, null, false), bindingComponent);
    }

    private static LocationItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_location_item, null, false), bindingComponent);
    }

    private static LocationItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocationItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for list_location_item is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if ("layout/list_location_item_0".equals(view.getTag())) {
            return new LocationItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

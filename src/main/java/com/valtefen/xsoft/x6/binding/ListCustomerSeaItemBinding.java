/*
 * Holds direct references to the views of a customer row laid out in a grid: an avatar image,
 * several text fields and a check icon. The layout declares no variables or observed fields, so
 * setVariable() and onFieldChange() accept nothing and executeBindings() only clears the dirty
 * state. Callers fill the public view fields themselves. Every inflate() and bind() path ends in
 * the tag-checked constructor.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListCustomerSeaItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Every child view is found by id and fills slots 1 to 8 of the mapBindings() array; slot 0 is
     * the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final SimpleDraweeView avatar;
    public final ImageView cbCheck;
    public final TextView tvAddress;
    public final TextView tvData;
    public final TextView tvResource;
    public final TextView tvSea;
    public final TextView tvTimes;
    public final TextView tvUsername;
    private final GridLayout root;
    /**
     * The single bit 1 means a full rebind; the constructor's invalidateAll() replaces the
     * starting -1.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar, 1);
        viewsWithIds.put(R.id.tv_username, 2);
        viewsWithIds.put(R.id.tv_data, 3);
        viewsWithIds.put(R.id.tv_address, 4);
        viewsWithIds.put(R.id.tv_sea, 5);
        viewsWithIds.put(R.id.tv_times, 6);
        viewsWithIds.put(R.id.tv_resource, 7);
        viewsWithIds.put(R.id.cb_check, 8);
    }

    private ListCustomerSeaItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed field slots, which matches the empty onFieldChange().
        super(bindingComponent, root, 0);
        // Nine slots hold the root plus the eight ids mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.cbCheck = (ImageView) bindings[8];
        this.root = (GridLayout) bindings[0];
        // Only the root's tag is cleared; the child views are left as inflated.
        this.root.setTag(null);
        this.tvAddress = (TextView) bindings[4];
        this.tvData = (TextView) bindings[3];
        this.tvResource = (TextView) bindings[7];
        this.tvSea = (TextView) bindings[5];
        this.tvTimes = (TextView) bindings[6];
        this.tvUsername = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one bit and requests a rebind. There is nothing to refresh, so its only effect is
     * that hasPendingBindings() reports true until the next executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns false, because this layout declares no variables.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There is nothing to push to the views, so clearing the flag under the lock is what ends the
     * pending state.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * With a parent, the layout is inflated through DataBindingUtil; without one, it is inflated
     * detached and passed to bind().
     */
    private static ListCustomerSeaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ListCustomerSeaItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customer_sea_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListCustomerSeaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ListCustomerSeaItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customer_sea_item, root,
                attachToRoot, bindingComponent);
    }

    private static ListCustomerSeaItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_customer_sea_item, null, false), bindingComponent);
    }

    private static ListCustomerSeaItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_customer_sea_item, null, false), bindingComponent);
    }

    private static ListCustomerSeaItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view's tag equals this layout's tag, and a null tag
     * fails as well.
     */
    public static ListCustomerSeaItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_customer_sea_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCustomerSeaItemBinding(bindingComponent, view);
    }
}

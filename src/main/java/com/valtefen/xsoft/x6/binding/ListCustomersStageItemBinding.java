/*
 * Keeps references to the views of a customer stage row in a grid: an avatar plus name, stage,
 * phone, address and date text. The layout has no variables or observed fields, so the binding
 * never writes to its views. executeBindings() only resets the dirty state, and callers set the
 * public fields directly. The stage title row also includes this binding as its child.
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
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListCustomersStageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * All six child views are located by id into slots 1 to 6; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    public final SimpleDraweeView avatar;
    public final TextView tvAddress;
    public final TextView tvDate;
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvStage;
    private final GridLayout root;
    /**
     * Bit 1 stands for a full rebind; the constructor's invalidateAll() overwrites the initial -1.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.avatar, 1);
        viewsWithIds.put(R.id.tv_name, 2);
        viewsWithIds.put(R.id.tv_stage, 3);
        viewsWithIds.put(R.id.tv_phone, 4);
        viewsWithIds.put(R.id.tv_address, 5);
        viewsWithIds.put(R.id.tv_date, 6);
    }

    private ListCustomersStageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed field slots, so onFieldChange() has nothing to handle.
        super(bindingComponent, root, 0);
        // Seven slots hold the root plus the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.root = (GridLayout) bindings[0];
        // The root's tag is cleared, while the children found by id keep theirs.
        this.root.setTag(null);
        this.tvAddress = (TextView) bindings[5];
        this.tvDate = (TextView) bindings[6];
        this.tvName = (TextView) bindings[2];
        this.tvPhone = (TextView) bindings[4];
        this.tvStage = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * When this binding is included in the stage title row, that parent calls this method from its
     * own invalidateAll().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings() clears bit 1.
     */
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
     * No variables exist, so every id is rejected.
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
     * Clearing the flag is all that a pass does here.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    private static ListCustomersStageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ListCustomersStageItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customers_stage_item,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListCustomersStageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ListCustomersStageItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customers_stage_item,
                root, attachToRoot, bindingComponent);
    }

    private static ListCustomersStageItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_customers_stage_item, null, false), bindingComponent);
    }

    private static ListCustomersStageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_customers_stage_item, null, false), bindingComponent);
    }

    private static ListCustomersStageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's tag, including a null tag, makes this method throw.
     */
    public static ListCustomersStageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_customers_stage_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCustomersStageItemBinding(bindingComponent, view);
    }
}

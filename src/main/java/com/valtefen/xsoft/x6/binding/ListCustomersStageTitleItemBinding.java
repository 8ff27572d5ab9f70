/*
 * Binds a stage row made of a title text view above an included customer stage item. The row has
 * no variables of its own, so its work is keeping the child in step. invalidateAll() cascades into
 * the child, and hasPendingBindings() also asks the child. Changes that the child reports through
 * onFieldChange() mark this binding dirty, and executeBindings() clears its own bits before
 * running the child's bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCustomersStageTitleItemBinding extends ViewDataBinding {

    /**
     * The root at index 0 includes list_customers_stage_item, whose binding goes into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * v_title is found by id into slot 2.
     */
    private static final SparseIntArray viewsWithIds;
    public final ListCustomersStageItemBinding includedItem;
    public final TextView vTitle;
    private final LinearLayout root;
    /**
     * Bit 1 marks a change reported by the included item and bit 2 a full rebind; the
     * constructor's invalidateAll() replaces the starting -1.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{
                "list_customers_stage_item"
        }, new int[]{
                1
        }, new int[]{
                R.layout.list_customers_stage_item
        });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_title, 2);
    }

    private ListCustomersStageTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, used for the included binding.
        super(bindingComponent, root, 1);
        // Three slots hold the root, the included binding and the title view.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.includedItem = (ListCustomersStageItemBinding) bindings[1];
        // Registering the child lets its changes reach this binding through onFieldChange().
        setContainedBinding(this.includedItem);
        this.vTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 2 and also invalidates the child, so both are refreshed on the next pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        includedItem.invalidateAll();
        requestRebind();
    }

    /**
     * Also returns true while only the child has work, even when this binding's own bits are
     * clear.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist here, so every id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    /**
     * Local field 0 is the included binding; any other id returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedItem(fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the child sets bit 1 and returns true.
     */
    private boolean onChangeIncludedItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * There is no value of its own to write, so a pass clears the bits under the lock and then
     * runs the child's pending bindings.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(includedItem);
    }

    private static ListCustomersStageTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return (ListCustomersStageTitleItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_customers_stage_title_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListCustomersStageTitleItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListCustomersStageTitleItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_customers_stage_title_item, root, attachToRoot, bindingComponent);
    }

    private static ListCustomersStageTitleItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_customers_stage_title_item, null, false), bindingComponent);
    }

    private static ListCustomersStageTitleItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_customers_stage_title_item, null, false), bindingComponent);
    }

    private static ListCustomersStageTitleItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the view carries exactly this layout's tag.
     */
    public static ListCustomersStageTitleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_customers_stage_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCustomersStageTitleItemBinding(bindingComponent, view);
    }
}

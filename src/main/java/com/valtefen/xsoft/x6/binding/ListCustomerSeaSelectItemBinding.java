/*
 * Binds a one-line selection row: a title text view set from the title variable, plus a divider
 * view held by reference. setTitle(), called directly or through setVariable() with id 40, stores
 * the text, sets bit 1 and requests a rebind. executeBindings() then copies and clears the bits
 * and writes the title into the text view when either the title bit or the full-rebind bit is set.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCustomerSeaSelectItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final View divider;
    public final TextView tvTitle;
    private final LinearLayout root;
    private String title;
    /**
     * Bit 1 marks a title change and bit 2 a full rebind. The value -1 holds until the
     * constructor's invalidateAll() sets 2.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // v_line is found by id and fills slot 2, which is held as divider.
        viewsWithIds.put(R.id.v_line, 2);
    }

    private ListCustomerSeaSelectItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange() always returns false.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the title text found by its binding tag, and slot 2 the
        // divider.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.divider = (View) bindings[2];
        setRootTag(root);
        // Forces the first pass to write the title even while it is still null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
     * Id 40 is the only one taken; every other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 40:
                setTitle((String) variable);
                return true;
        }
        return false;
    }

    /**
     * The text view is not touched here; it changes on the next executeBindings().
     */
    public final void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting happen together under the lock, so a setTitle() running at the
            // same time is not lost: its bit lands in this pass or the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String Title = this.title;

        // title changed or full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a fresh binding has bits 2, and 2 & 3 is non-zero, so the title is written
            // even if it is null. After setTitle("A") the bits are 1, and "A" is written.
            TextViewBindingAdapter.setText(this.tvTitle, Title);
        }
    }

    private static ListCustomerSeaSelectItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return (ListCustomerSeaSelectItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_customer_sea_select_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListCustomerSeaSelectItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListCustomerSeaSelectItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_customer_sea_select_item, root, attachToRoot, bindingComponent);
    }

    private static ListCustomerSeaSelectItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_customer_sea_select_item, null, false), bindingComponent);
    }

    private static ListCustomerSeaSelectItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_customer_sea_select_item, null, false), bindingComponent);
    }

    private static ListCustomerSeaSelectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the view carries this layout's tag, so a view from another layout, or one with
     * no tag, cannot be bound.
     */
    public static ListCustomerSeaSelectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_customer_sea_select_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCustomerSeaSelectItemBinding(bindingComponent, view);
    }
}

package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for a related-item row: one label shows both a drawable and a string. Bits are 0x1 for
 * the icon, 0x2 for the text and 0x4 for a full rebind.
 */
public final class CustomerDetailRelatedItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: the root and the label are the only two views, read from slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private Drawable icon;
    private String text;
    private final FrameLayout rootLayout;
    private final TextView labelText;
    private long dirtyFlags = -1;

    private CustomerDetailRelatedItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (FrameLayout) views[0];
        rootLayout.setTag(null);
        labelText = (TextView) views[1];
        labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. 0x4 falls inside both masks that executeBindings() tests, so pending
            // icon or text changes are still applied.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Whether any binding is still waiting to be executed.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Sets a layout variable by its id; returns false for unknown ids.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 21:
                // A non-Drawable value throws ClassCastException. Null is passed through as the
                // new icon.
                setIcon((Drawable) variable);
                return true;
            case 40:
                // A non-String value throws ClassCastException.
                setText((String) variable);
                return true;
        }
        return false;
    }

    private void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable(int, Object) handles as case 21.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getIcon() {
        return icon;
    }

    private void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Passes the same id that setVariable(int, Object) handles as case 40.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getText() {
        return text;
    }

    // No observable fields are bound in this layout.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Applies the pending icon and text to the label.
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the flags and clears them under the lock, so a setter that runs during this
            // pass keeps its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable icon = this.icon;
        String text = this.text;
        // 0x5 is the icon bit or the full-rebind bit. Setting only the text (0x2) leaves the
        // current drawable in place.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.labelText, icon);
        }
        // 0x6 is the text bit or the full-rebind bit. Setting only the icon (0x1) leaves the
        // current text in place.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, text);
        }
    }

    /**
     * Inflates the layout with the given LayoutInflater and the default binding component.
     *
     * @param inflater       The LayoutInflater used to inflate the binding layout.
     * @param root           The view group to attach the inflated layout to.
     * @param attachToParent Use {@code true} if the inflated layout should be attached
     *                       to {@code root}.
     * @return The binding.
     */
    private static CustomerDetailRelatedItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                            boolean attachToParent) {
        return (CustomerDetailRelatedItemBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.layout_customer_detail_related_item, root, attachToParent,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param root             The view group to attach the inflated layout to.
     * @param attachToParent   Use {@code true} if the inflated layout should be attached
     *                         to {@code root}.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static CustomerDetailRelatedItemBinding inflate(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToParent,
                                                            android.databinding.DataBindingComponent bindingComponent) {
        return (CustomerDetailRelatedItemBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.layout_customer_detail_related_item, root, attachToParent,
                bindingComponent);
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding.
     */
    private static CustomerDetailRelatedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static CustomerDetailRelatedItemBinding inflate(LayoutInflater inflater,
                                                            android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so LayoutInflater ignores the root's layout_*
        // attributes.
        return bind(inflater.inflate(R.layout.layout_customer_detail_related_item, null, false),
                bindingComponent);
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root The root view to bind.
     * @return An instance of the class.
     */
    private static CustomerDetailRelatedItemBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root             The root view to bind.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return An instance of the class.
     * @throws RuntimeException if the tag of {@code root} does not match the layout.
     */
    public static CustomerDetailRelatedItemBinding bind(View root,
                                                        android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted. Any other tag, including null,
        // throws.
        if (!"layout/layout_customer_detail_related_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CustomerDetailRelatedItemBinding(bindingComponent, root);
    }
}

/*
 * Binds a layout whose root is a single CheckedTextView, driven by two variables: a text string
 * and a checked flag. Both setters are private and reached only through setVariable. Each one
 * marks its own dirty bit, notifies observers and requests a rebind. executeBindings takes a
 * snapshot of the bits and applies the checked state and the text separately, each when its bit or
 * the invalidate-all bit is set.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valtefen.xsoft.x6.R;

public final class ListChoiceCityItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * No id lookup is needed, because the root is the only view, in slot 0.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = 
                null;
        
    public final CheckedTextView checkedText;
    
    private String text;
    
    private boolean checked;
    
    // 0x1: checked, 0x2: text, 0x4: everything invalidated
    private long dirtyFlags = -1L;
    private ListChoiceCityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // One slot: the CheckedTextView root.
            final Object[] bindings = mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS);
        this.checkedText = (CheckedTextView) bindings[0];
        // The tag is reset to null after mapping.
        this.checkedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 is in both masks, so a full invalidate rewrites both the text and the
                // checked state.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 expects a String and id 7 a boolean; unboxing a null for 7 throws
        // NullPointerException, and other ids return false.
        switch (variableId) {
            case 8 :
                setText((String) variable);
                return true;
            case 7 :
                setChecked((boolean) variable);
                return true;
            default :
                variableSet = false;
                break;
            }
            return variableSet;
        }

        /**
         * Marks bit 0x2 under the lock before notifying and scheduling.
         */
        private void setText(String text) {
            this.text = text;
        synchronized(this) {
                this.dirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(8);
            super.requestRebind();
        }

        private String getText() {
            return this.text;
        }
        /**
         * Marks bit 0x1, which applies only the checked state on the next pass.
         */
        private void setChecked(boolean checked) {
            this.checked = checked;
        synchronized(this) {
                this.dirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(7);
            super.requestRebind();
        }

        private boolean isChecked() {
            return this.checked;
        }

        @Override
        protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits together under the lock, so a setter that runs during the
            // pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        boolean checked = this.checked;
        // Example: setChecked alone leaves 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, so the
        // text is left alone. setText alone gives 0x2, which only passes the second mask.
        if ((dirtyFlags & 0x5) != 0) {
                this.checkedText.setChecked(checked);
        }
        // Writes the text through the library adapter onto the same view that holds the checked
        // state.
        if ((dirtyFlags & 0x6) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.checkedText, text);
        }
    }
    private static ListChoiceCityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListChoiceCityItemBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_city_item, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListChoiceCityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChoiceCityItemBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_city_item, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates detached, with no parent, and validates the root's tag through bind.
     */
    private static ListChoiceCityItemBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_choice_city_item, null, false), 
                bindingComponent);
    }
    private static ListChoiceCityItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_choice_city_item, null, false), 
                bindingComponent);
    }

    private static ListChoiceCityItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListChoiceCityItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws RuntimeException before construction.
        if (!"layout/list_choice_city_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChoiceCityItemBinding(bindingComponent, view);
    }
}

/*
 * Binds a selectable row: a LinearLayout root with an avatar and a CheckedTextView whose checked
 * state follows one boolean variable. setChecked stores the flag, marks bit 0x1, notifies
 * observers and requests a rebind. executeBindings then copies the flag onto the CheckedTextView
 * whenever that bit or the invalidate-all bit is set. The avatar is a public field left for
 * callers to fill.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListChoiceBusinessItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Only the avatar is found by id, in slot 2; slot 1 is the check box.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = 
                new SparseIntArray();
        static {
            VIEWS_WITH_IDS.put(R.id.avatar, 2);
        }
    
    public final SimpleDraweeView avatar;
    
    private final LinearLayout rootLayout;
    
    public final CheckedTextView itemCheckBox;
    
    private boolean checked;
    
    // 0x1: checked, 0x2: everything invalidated
    private long dirtyFlags = -1L;
    private ListChoiceBusinessItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // Slots: 0 root, 1 check box, 2 avatar.
            final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.avatar = (SimpleDraweeView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemCheckBox = (CheckedTextView) bindings[1];
        // The check box's tag is reset to null after mapping.
        this.itemCheckBox.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies the checked value even if it was never
        // set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is part of the 0x3 mask, so a full invalidate re-applies the checked
                // state.
                this.dirtyFlags = 0x2L;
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
        switch (variableId) {
            // The value is unboxed to boolean, so passing null for this id throws
            // NullPointerException.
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
         * Sets the field first, then marks bit 0x1 under the lock, notifies observers and
         * schedules the rebind.
         */
        public final void setChecked(boolean checked) {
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
            // The snapshot and the clear happen together under the lock, so a change made during
            // this pass is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        // Example: either 0x1 (setChecked) or 0x2 (invalidateAll) passes the 0x3 mask. Because the
        // field defaults to false, the first pass after construction unchecks the box until
        // setChecked(true) is called.
        if ((dirtyFlags & 0x3) != 0) {
                this.itemCheckBox.setChecked(checked);
        }
    }
    private static ListChoiceBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListChoiceBusinessItemBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_business_item, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListChoiceBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChoiceBusinessItemBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_business_item, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates detached, with no parent, and goes through bind for the tag check.
     */
    private static ListChoiceBusinessItemBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_choice_business_item, null, false), 
                bindingComponent);
    }
    private static ListChoiceBusinessItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_choice_business_item, null, false), 
                bindingComponent);
    }

    private static ListChoiceBusinessItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListChoiceBusinessItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from a different layout, or an untagged one, throws RuntimeException.
        if (!"layout/list_choice_business_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChoiceBusinessItemBinding(bindingComponent, view);
    }
}

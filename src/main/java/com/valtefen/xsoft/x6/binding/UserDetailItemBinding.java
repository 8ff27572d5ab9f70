/*
 * Fills a user detail row that shows a label and a second text view and reacts to taps on the
 * whole row. Four values drive it: label, hint, text and a click listener. Each setter records its
 * value and one dirty bit, then asks for a rebind. executeBindings() takes the bits, clears them
 * and writes only the matching views. Clicks reach the listener through a ClickHandler the binding
 * keeps and refills, and a null listener clears the row's click listener.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UserDetailItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;
    private String hint;
    private final TextView input;
    private final LinearLayout root;    private String text;
    /**
     * The string for the label view; label2 is used because label already names that TextView.
     */
    private String label2;
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    /**
     * Built lazily on the first non-null listener and kept, so later passes only swap the listener
     * inside it.
     */
    private ClickHandler clickHandler;
    private final TextView label;

    private UserDetailItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array; index 0 is the root, 1 the label and 2 the input.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.input = (TextView) bindings[2];
        this.input.setTag(null);
        setRootTag(root);
        // The first pass therefore fills every view and decides whether the row has a click
        // listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 forces every view in executeBindings() to be rewritten, because each mask there contains it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting -1, means executeBindings() has work left.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variable ids of the layout's binding variables
        switch(variableId) {
            // Ids not bound by this layout return false. A value of another type throws
            // ClassCastException at the cast.
            case 20 :
                setHint((String) variable);
                return true;
            case 69 :
                setText((String) variable);
                return true;
            case 34 :
                setLabel((String) variable);
                return true;
            case 44 :
                setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is set after the field is written, so the pass that clears it reads this hint or a
     * newer one.
     */
    public final void setHint(String hint) {
        this.hint = hint;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    private String getHint() {
        return hint;
    }

    /**
     * Bit 0x2 sends the text to the input view on the next pass.
     */
    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }

    /**
     * Kept in label2; bit 0x4 sends it to the label view.
     */
    public final void setLabel(String label) {
        this.label2 = label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    private String getLabel() {
        return label2;
    }

    /**
     * Bit 0x8 makes the next pass refill or clear the row's click handler.
     */
    public final void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        View.OnClickListener androidViewViewOnClickListenerListener = null;
        // Reading and zeroing the flags inside one lock means bits set by setters during this pass
        // stay set for the following pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String hint = this.hint;
        String text = this.text;
        String label = this.label2;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        // Example: after setListener(null), flags are 0x8 and mask 0x18 matches. The null check
        // yields null without touching the handler, and the root's click listener is removed.
        if ((dirtyFlags & 0x18L) != 0) {
            androidViewViewOnClickListenerListener = (((listener)!= null)?((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler).setListener(listener):null);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.root.setOnClickListener(androidViewViewOnClickListenerListener);
        }
        // Example: setText and setLabel together leave flags at 0xC. Masks 0x14 and 0x12 match
        // while 0x11 does not, so the label and the input text change but the hint is left as is.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, label);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.input.setHint(hint);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.input, text);
        }
    }
    // Inflate
    private static UserDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UserDetailItemBinding) android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_user_detail_item, root, attachToRoot, bindingComponent);
    }
    private static UserDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind() then verifies the tag.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_user_detail_item, null, false), bindingComponent);
    }
    private static UserDetailItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag differs or is null with RuntimeException before any view is
        // cast.
        if (!"layout/layout_user_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): text
        flag 2 (0x4L): label
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
    flag mapping end*/
    public static final class ClickHandler implements android.view.View.OnClickListener{
        /**
         * Overwritten whenever a pass binds a non-null listener.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        private ClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            // Null in, null out, so the row is left without a handler rather than one that has no
            // listener.
            return (listener == null) ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            // Hands the tapped view to the stored listener as is.
            this.listener.onClick(view); 
        }
    }
}

/*
 * Binds a clickable row to four values: a label string, a hint and a text for the second text
 * view, and a click listener for the whole row. Setters store the value, set one dirty bit and
 * request a rebind. executeBindings() snapshots and clears the bits, then writes only the views
 * whose masks match. The listener is not set on the row directly: a ClickHandler kept by the
 * binding forwards clicks to it, and a null listener leaves the row with no click listener.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SwitchBusinessItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;
    private String hint;
    private final TextView input;
    private final LinearLayout root;    private String text;
    /**
     * Holds the label string, because the name label is already used by the TextView field.
     */
    private String label2;
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    /**
     * Created the first time a listener is bound and reused after that, so each later pass hands
     * the row the same handler object.
     */
    private ClickHandler clickHandler;
    private final TextView label;

    private SwitchBusinessItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indices 0 to 2 are the root, the label and the input; the count 3 sizes the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.input = (TextView) bindings[2];
        this.input.setTag(null);
        setRootTag(root);
        // Swaps the initial -1 for the full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-refresh bit, and it is present in every mask used in executeBindings().
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means some bit is still waiting for executeBindings().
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
            // Returns false for ids this layout does not bind. A value of the wrong type throws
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
     * Writing the field before setting bit 0x1 means the pass that clears the bit reads this hint
     * or a later one.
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
     * Stored in label2; bit 0x4 routes it to the label view on the next pass.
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
     * Bit 0x8 makes the next pass rebuild the row's click handling.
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
        // The snapshot and the reset happen together under the lock, so a bit set by a setter
        // during the pass survives for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String hint = this.hint;
        String text = this.text;
        String label = this.label2;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        // Mask 0x18 is the listener bit plus full refresh. Example: with a listener, the cached
        // ClickHandler stores it and returns itself. With null, the expression yields null, and
        // the row's click listener is cleared.
        if ((dirtyFlags & 0x18L) != 0) {
            androidViewViewOnClickListenerListener = (((listener)!= null)?((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler).setListener(listener):null);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.root.setOnClickListener(androidViewViewOnClickListenerListener);
        }
        // Example: setLabel alone leaves flags at 0x4. Only mask 0x14 matches, so only the label's
        // text is written.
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
    private static SwitchBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SwitchBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SwitchBusinessItemBinding) android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_switch_business_item, root, attachToRoot, bindingComponent);
    }
    private static SwitchBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SwitchBusinessItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind() checks the tag before building.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_switch_business_item, null, false), bindingComponent);
    }
    private static SwitchBusinessItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SwitchBusinessItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with another tag, or none, throws RuntimeException before any view is cast.
        if (!"layout/layout_switch_business_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwitchBusinessItemBinding(bindingComponent, view);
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
         * Replaced on each pass that carries a listener, while the handler itself stays the same
         * object.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        private ClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller clear the row's click listener
            // instead of attaching a handler with nothing to forward to.
            return (listener == null) ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            // The clicked view is passed unchanged to the stored listener.
            this.listener.onClick(view); 
        }
    }
}

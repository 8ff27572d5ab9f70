/*
 * Binds four values (hint, value, title and a click listener) onto a LinearLayout row holding two
 * TextViews. Each public setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock and writes only
 * the changed values to the views. Bit 0x10 means "refresh everything"; invalidateAll sets it from
 * the constructor, and every mask checked in executeBindings includes it. Instances come from
 * bind, which checks the root view's tag first; each inflate overload ends in bind or in
 * DataBindingUtil.inflate.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class LayoutEditMyInfoItemBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts and no id-only views, so mapBindings locates all three views through
     * their binding tags alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout root;
    private final android.widget.TextView titleView;
    private final android.widget.TextView hintView;
    // variables
    private String hint;
    private String value;
    private String title;
    private ViewClickListener listener;
    private EditMyInfoClickListener clickListener;
    /**
     * Pending-change bits, as listed in the flag mapping at the end: 0x1 hint, 0x2 value, 0x4
     * title, 0x8 listener, 0x10 full refresh. The field starts as all ones, and the constructor's
     * invalidateAll replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;

    private LayoutEditMyInfoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds three slots in binding order: 0 is the root layout, 1 the title view and
        // 2 the hint view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.hintView = (android.widget.TextView) bindings[2];
        this.hintView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views get their initial values even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is a plain assignment, not an OR, because 0x10 alone already matches every
                // mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from any setter or invalidateAll call until the next executeBindings
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable id to its setter and returns false for any id this layout does not
        // declare. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 20 :
                setHint((String) variable);
                break;
            case 69 :
                setValue((String) variable);
                break;
            case 34 :
                setTitle((String) variable);
                break;
            case 44 :
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Each setter works in the same order: it stores the field, ORs in its bit under the lock,
     * notifies observers with the variable id, then requests a rebind. The bit is set first so the
     * scheduled pass sees it.
     */
    public final void setHint(String hint) {
        this.hint = hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    private String getHint() {
        return this.hint;
    }
    public final void setValue(String value) {
        this.value = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    private String getValue() {
        return this.value;
    }
    public final void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    private String getTitle() {
        return this.title;
    }
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return this.listener;
    }

    // field change callback; this layout observes no fields
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and zeroes them in one locked step. A setter that runs during the pass
        // therefore sets a fresh bit and triggers another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals so the whole pass works on one snapshot.
        java.lang.String hint = this.hint;
        java.lang.String value = this.value;
        java.lang.String title = this.title;
        ViewClickListener listener = this.listener;
        EditMyInfoClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x18 is the listener bit 0x8 together with the full-refresh bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null listener leaves the wrapper null, so the root's click handler is removed.
                // Otherwise one EditMyInfoClickListener is created on first use and reused, with
                // its target replaced on each pass.
                if (listener != null) {
                    // read listener == null ? null : listener::onClick
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new EditMyInfoClickListener()) : clickListener).setListener(listener));
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.root.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
        // 0x14 is the title bit 0x4 plus 0x10.
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x11 is the hint bit 0x1 plus 0x10. The hint becomes the placeholder that the TextView
        // shows while its text is empty.
        if ((dirtyFlags & 0x11L) != 0) {

            this.hintView.setHint(hint);
        }
        // 0x12 is the value bit 0x2 plus 0x10. The value is written as the text of the same view
        // that carries the hint.
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, value);
        }
    }
    // Listener Stub Implementations
    public static final class EditMyInfoClickListener implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are passed on to; it is replaced on each rebind that has a
         * non-null listener.
         */
        ViewClickListener value;
        /**
         * Returns null for a null target, so the caller can hand the result straight to
         * setOnClickListener and clear the handler. For any other target it returns this.
         */
        private EditMyInfoClickListener setListener(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes on the clicked view unchanged.
            this.value.onClick(arg0);
        }
    }
    /**
     * Uses the default binding component from DataBindingUtil.
     */
    private static LayoutEditMyInfoItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutEditMyInfoItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns its binding.
        return android.databinding.DataBindingUtil.<LayoutEditMyInfoItemBinding>inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_edit_my_info_item, root, attachToRoot, bindingComponent);
    }
    private static LayoutEditMyInfoItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutEditMyInfoItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_edit_my_info_item, null, false), bindingComponent);
    }
    private static LayoutEditMyInfoItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutEditMyInfoItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must match this layout's tag. For any other view, a RuntimeException
        // reports the tag that was found.
        if (!"layout/layout_edit_my_info_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEditMyInfoItemBinding(bindingComponent, view);
    }
    /* flag mapping
        0: hint
        1: value
        2: title
        3: listener
        4: null
    flag mapping end*/
}

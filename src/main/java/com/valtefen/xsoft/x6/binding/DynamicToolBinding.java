/*
 * Binds one tool row: a CheckBox whose checked state, text and left drawable come from three
 * setters, and a LinearLayout root whose click handler forwards to a ViewClickListener. Each
 * setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings() clears the bits under the lock and writes only the properties whose mask
 * matches, with 0x10 meaning invalidate-all. In the share-content layout, a parent binding sets
 * these values and then runs this pass through executeBindingsOn().
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DynamicToolBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These fields hold the latest values until the next pass reads them; the private getters only
     * return them.
     */
    private boolean checked;
    private String text;
    private Drawable icon;
    private ViewClickListener clickListener;
    /**
     * Cached adapter, created on first use and only given a new target afterwards.
     */
    private ClickListenerImpl clickListenerImpl;

    /**
     * The constructor's invalidateAll() replaces -1 with 0x10, and all four masks in
     * executeBindings() include 0x10.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutRoot;

    private final CheckBox cbTool;

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean checkedVal = this.checked;
        java.lang.String textVal = this.text;
        Drawable iconVal = this.icon;
        ViewClickListener clickListenerVal= this.clickListener;
        ClickListenerImpl clickListenerOnClickComAksXsoftX6ListenerViewClickListener = null;

        // Mask 0x18 is clickListener (0x8) or invalidate-all (0x10). A non-null listener makes the
        // cached adapter get created once, take the new target and be installed. A null listener
        // leaves the local null, so the root's click listener is removed below.
        if (((dirtyFlags & 0x18L) != 0) && clickListenerVal != null) {
            clickListenerOnClickComAksXsoftX6ListenerViewClickListener = (clickListenerImpl == null) ? (clickListenerImpl = new ClickListenerImpl()) : clickListenerImpl;
            clickListenerOnClickComAksXsoftX6ListenerViewClickListener = clickListenerOnClickComAksXsoftX6ListenerViewClickListener.setListener(clickListenerVal);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.layoutRoot.setOnClickListener(clickListenerOnClickComAksXsoftX6ListenerViewClickListener);
        }
        // Mask 0x11 is checked (0x1) or invalidate-all. For example, setChecked(true) alone gives
        // 0x1 & 0x11 = 0x1, so only the check state is rewritten.
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(
                    this.cbTool,
                    checkedVal);
        }
        // Mask 0x14 is icon (0x4) or invalidate-all. The icon becomes the checkbox's left compound
        // drawable, and a null icon is passed on as it is.
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(
                    this.cbTool,
                    iconVal);
        }
        // Mask 0x12 is text (0x2) or invalidate-all. The text is written to the checkbox itself,
        // so it sits beside the box and the icon.
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(
                    this.cbTool,
                    textVal);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id outside the four cases returns false. The checked case unboxes the value, so null
     * there throws.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            case 7 :
                setChecked((boolean) variable);
                break;
            case 69 :
                setText((java.lang.String) variable);
                break;
            case 21 :
                setIcon((Drawable) variable);
                break;
            case 44 :
                setClickListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    public final void setChecked(boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private boolean getChecked() {
        return checked;
    }
    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    private Drawable getIcon() {
        return icon;
    }
    public final void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return clickListener;
    }

    /**
     * mapBindings finds exactly two tagged views, the root LinearLayout in slot 0 and the CheckBox
     * in slot 1. sViewsWithIds is null, so no view is found by id.
     */
    private DynamicToolBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent,root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.cbTool = (CheckBox) bindings[1];
        this.cbTool.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static DynamicToolBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicToolBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DynamicToolBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_dynamic_tool,
                root, attachToRoot, bindingComponent);
    }
    private static DynamicToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicToolBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_dynamic_tool,
                null, false), bindingComponent);
    }
    private static DynamicToolBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DynamicToolBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from layout_dynamic_tool fails this tag check before any cast.
        if (!"layout/layout_dynamic_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DynamicToolBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): checked
        flag 1 (0x2L): text
        flag 2 (0x4L): icon
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): invalidate all
    flag mapping end*/

    public static final class ClickListenerImpl implements android.view.View.OnClickListener{
        ViewClickListener value;
        /**
         * Stores the target and returns this, or null for a null target, so executeBindings()
         * never installs an adapter that would forward to null.
         */
        private ClickListenerImpl setListener(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            // Reads value at click time, so giving the cached adapter a new target takes effect
            // without setting it on the view again.
            this.value.onClick(view);
        }
    }
}

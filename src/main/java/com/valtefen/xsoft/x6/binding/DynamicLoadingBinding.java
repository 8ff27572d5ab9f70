/*
 * Drives a loading indicator from two inputs: visible shows or hides tvHint and progressBar
 * together, and text is written into tvText. setVisible() and setText() each mark one dirty bit
 * and request a rebind. executeBindings() clears the bits under the lock and updates only the
 * views tied to the bits it took. The binding is built over an array of root views, and its
 * constructor ends with invalidateAll(), so the first pass writes all three views.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DynamicLoadingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * setVisible() is what marks bit 0x1. Assigning this public field directly marks nothing, so
     * the views only pick up the new value on a pass started by some other bit.
     */
    public boolean visible;
    private String text;

    /**
     * The constructor's invalidateAll() replaces this with 0x4, and both masks in
     * executeBindings() include 0x4.
     */
    private long mDirtyFlags = -1L;
    private final TextView tvHint;
    public final ProgressBar progressBar;

    public final TextView tvText;

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean visibleVal = this.visible;
        String textVal= this.text;
        int visibleVisibilityVisibleInvisibleGone = 0;

        // Mask 0x5 is visible (0x1) or invalidate-all (0x4). true maps to View.VISIBLE and false
        // to View.GONE, never INVISIBLE, so the hidden indicator takes no layout space.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (visibleVal) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            visibleVisibilityVisibleInvisibleGone = visibleVal ? View.VISIBLE : View.GONE;
        }

        // Both views get the same value, so the hint and the progress bar appear and disappear
        // together.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvHint.setVisibility(visibleVisibilityVisibleInvisibleGone);
            this.progressBar.setVisibility(visibleVisibilityVisibleInvisibleGone);
        }
        // Mask 0x6 is text (0x2) or invalidate-all. A null text is passed to the adapter as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(
                    this.tvText,
                    textVal);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
     * Routes the numeric id to its setter and returns false for any other id. The visible case
     * unboxes the value, so a null or non-Boolean value under that id throws.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            case 55 :
                setVisible((boolean) variable);
                break;
            case 37 :
                setText((java.lang.String) variable);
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
    public final void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    private boolean getVisible() {
        return visible;
    }
    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }

    /**
     * The binding is built from an array of root views. roots[0] becomes the main root, so roots
     * must not be empty. mapBindings collects 3 bound views across all the roots, with progressBar
     * in slot 0.
     */
    public DynamicLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);

        this.tvHint = (TextView) bindings[1];
        this.tvHint.setTag(null);
        this.progressBar = (ProgressBar) bindings[0];
        this.progressBar.setTag(null);
        this.tvText = (TextView) bindings[2];
        this.tvText.setTag(null);
        // Tags each root with this binding, so the binding can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    private static DynamicLoadingBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation goes through DataBindingUtil, which creates the binding for
     * layout_dynamic_loading; the result is cast to this type.
     */
    private static DynamicLoadingBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DynamicLoadingBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_dynamic_loading,
                root, attachToRoot, bindingComponent);
    }
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): text
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): visible ? VISIBLE : GONE == false
        flag 4 (0x10L): visible ? VISIBLE : GONE == true
    flag mapping end*/

}

/*
 * Binds a bottom tool bar with two tool views to a click listener and a visibility value for the
 * whole bar. Setters store a value, set one bit and request a rebind. executeBindings() snapshots
 * and clears the bits, then gives both tools one shared ClickHandler and applies the visibility to
 * the root. Both setters are private, so callers reach them only through setVariable with ids 44
 * and 70.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class UserDetailBottomToolBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;
    public final LinearLayout firstTool;
    private final LinearLayout root;    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    private ClickHandler clickHandler;
    public final LinearLayout secondTool;
    /**
     * Passed straight to View.setVisibility, so it is expected to be View.VISIBLE, View.INVISIBLE
     * or View.GONE. The default 0 equals View.VISIBLE.
     */
    private int visibility;

    private UserDetailBottomToolBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indices 0 to 2 are the root, the first tool and the second tool, and each tag is cleared
        // after the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.firstTool = (LinearLayout) bindings[1];
        this.firstTool.setTag(null);
        this.secondTool = (LinearLayout) bindings[2];
        this.secondTool.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-refresh bit 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, and both masks in executeBindings() (0x5 and 0x6) include it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed.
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
            // Unknown ids return false. A null for id 70 fails unboxing with NullPointerException,
            // and a wrong type fails the cast.
            case 44 :
                setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
            case 70 :
                setVisibility((int) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass rebuild the click handling for both tools.
     */
    private void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getListener() {
        return listener;
    }

    /**
     * Bit 0x1 makes the next pass reapply this value to the root.
     */
    private void setVisibility(int visibility) {
        this.visibility = visibility;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    private int getVisibility() {
        return visibility;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        View.OnClickListener androidViewViewOnClickListenerListener = null;
        // Taking and clearing the bits together under the lock keeps any bit set during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int visibility = this.visibility;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        // Mask 0x6 is the listener bit plus full refresh. A non-null listener is placed in the
        // cached handler, which is returned. A null listener makes the expression null.
        if ((dirtyFlags & 0x6L) != 0) {
            androidViewViewOnClickListenerListener = (((listener)!= null)?((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler).setListener(listener):null);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Both tools get the same handler, so the listener tells them apart by the view passed
            // to its onClick. With a null handler, both tools lose their click listener.
            this.firstTool.setOnClickListener(androidViewViewOnClickListenerListener);
            this.secondTool.setOnClickListener(androidViewViewOnClickListenerListener);
        }
        // Example: setVariable(70, View.GONE) leaves flags at 0x1. Mask 0x5 matches and 0x6 does
        // not, so only the root's visibility changes. On the first pass the default 0 makes the
        // bar visible.
        if ((dirtyFlags & 0x5L) != 0) {
            this.root.setVisibility(visibility);
        }
    }
    // Inflate
    private static UserDetailBottomToolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailBottomToolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (UserDetailBottomToolBinding) android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_user_detail_bottom_tool, root, attachToRoot, bindingComponent);
    }
    private static UserDetailBottomToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailBottomToolBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind() checks the tag before building.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_user_detail_bottom_tool, null, false), bindingComponent);
    }
    private static UserDetailBottomToolBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailBottomToolBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws RuntimeException before any view is cast.
        if (!"layout/layout_user_detail_bottom_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailBottomToolBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): visibility
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
    public static final class ClickHandler implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        /**
         * A null listener yields null, so the caller detaches the tools instead of attaching a
         * handler with nothing to call.
         */
        private ClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            // Forwards the tapped tool view unchanged to the stored listener.
            this.listener.onClick(view); 
        }
    }
}

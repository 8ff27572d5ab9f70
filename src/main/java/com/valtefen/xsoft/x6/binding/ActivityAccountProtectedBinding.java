/*
 * Binds the account-protected screen: a swipe-refresh root holding a linear layout, which contains
 * one included settings-switch row, plus a recycler view and a loading view. The constructor maps
 * the inflated views into final fields and links the row as a child binding. It then calls
 * invalidateAll, which sets bit 0x2 and invalidates the row as well. On rebind, executeBindings
 * reads and clears the bits under the lock, writes the title into the row only when 0x2 was set,
 * and then runs the row's own pending work. No variables can be set; the only watched source is
 * the row at local field 0.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.android.common.views.LoadingView;

public final class ActivityAccountProtectedBinding extends android.databinding.ViewDataBinding {

    /**
     * Five slots match the five entries mapBindings fills. Slot 1, the linear layout, hosts the
     * switch-row layout, whose binding lands at index 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    static {
        INCLUDES.setIncludes(1, new String[]{"list_settings_switch_item"}, new int[]{2}, new int[]{R.layout.list_settings_switch_item});
        // The recycler view and loading view carry ids but no expressions, so they are found by id
        // and placed at indices 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.v_loading, 4);
    }
    // views
    public final com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout swipeRefreshLayout;
    public final SettingsSwitchItemBinding listSettingsSwitchItem;
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;

    public final LoadingView loadingView;

    private ActivityAccountProtectedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BIND_NUM_BINDINGS);
        // Resulting indices are 0 swipe-refresh root, 1 linear layout, 2 included row binding, 3
        // recycler view and 4 loading view. Each cast below depends on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[1] );
        // Clears the marker tag once the view has been mapped into its field.
        this.rootLayout.setTag( null );
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[3] );
        this.swipeRefreshLayout = ((com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout) bindings[0] );
        this.swipeRefreshLayout.setTag( null );
        this.listSettingsSwitchItem = (SettingsSwitchItemBinding) bindings[2];
        // Registers the row as a child of this binding, so the row's rebind requests are routed
        // through this one.
        setContainedBinding(this.listSettingsSwitchItem);
        this.loadingView = (LoadingView) bindings[4];
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll() reaches into listSettingsSwitchItem.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x2 stands for a full rebind, so a pending 0x1 bit
                // is not needed once this pass covers everything.
                mDirtyFlags = 0x2L;
        }
        // The row is reset too, because executeBindingsOn only runs work the row already has
        // pending.
        this.listSettingsSwitchItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any bit set or the row has its own pending
            // work. The lock covers only this binding's own flags.
            if (mDirtyFlags != 0 ) {
                return true;
            }
        }
        if( listSettingsSwitchItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
        // This layout declares no variables, so every id is rejected and nothing is stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int arg1) {
        // Local field 0 is the included row (bit 0x1). Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeListSettingsSwitchItem(arg1);
        }
        return false;
    }
    private boolean onChangeListSettingsSwitchItem(int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                            // Only marks this binding as pending. executeBindings never tests 0x1,
                            // so the pass that follows just reruns the row's bindings.
                            mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock. A change that arrives
            // during the pass then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit written by invalidateAll() sets the title, so the string is written once per full
        // rebind.
        if ((dirtyFlags & 0x2L) != 0) {
                this.listSettingsSwitchItem.setTitle(getRoot().getResources().getString(R.string.label_account_protected));
        }
        // Runs after the title is set, so the row applies the new title in this same pass.
        executeBindingsOn(listSettingsSwitchItem);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    private static ActivityAccountProtectedBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAccountProtectedBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_account_protected, root, attachToRoot, bindingComponent);
    }
    private static ActivityAccountProtectedBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityAccountProtectedBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityAccountProtectedBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.activity_account_protected, null, false), bindingComponent);
    }
    private static ActivityAccountProtectedBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccountProtectedBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, or none, throws an exception whose
        // message shows the tag that was found, or null.
        if (!"layout/activity_account_protected_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountProtectedBinding(bindingComponent, view);
    }
	/**
	 * One watched field: the included row, at local field 0.
	 */
	private static final int BIND_NUM_BINDINGS = 1;
    /* flag mapping
        flag 0 (0x1L): listSettingsSwitchItem
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the customers tab layout: a root LinearLayout holding an included search view, a toolbar
 * with a title, tabs and a view pager. The constructor maps the inflated hierarchy into a six-slot
 * array, assigns the view fields from it and marks everything dirty so that a first pass runs. The
 * layout has no variables. The only change it watches is local field 0, the included search view
 * binding, and a rebind here only clears dirty bits and forwards execution to that child. The
 * static inflate and bind helpers all end in bind(), which checks the root tag before
 * constructing.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentCustomersTabBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final LinearLayout mRoot;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final ViewPager viewPager;
    public final SearchViewBinding searchView;

    static {
        // Six slots: 0 is the root, 1 is the included search view, and 2 to 5 are the views looked
        // up by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside slot 0 under the tag layout_search_view, and its binding is
        // stored in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_search_view"}, new int[] {1}, new int[] {com.valtefen.xsoft.x6.R.layout.layout_search_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.toolbar, 2);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.toolbar_title, 3);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.tabs, 4);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.v_pager, 5);
    }
    /**
     * Bit 0x1 marks a search view change and bit 0x2 a full invalidation. The all-ones start value
     * is replaced with 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private FragmentCustomersTabBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields. The one here is the search
        // view binding, which is id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the plain tag that bind() checked, once mapping has used it.
        this.mRoot.setTag(null);
        this.tabs = (TabLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarTitle = (TextView) bindings[3];
        this.viewPager = (ViewPager) bindings[5];
        this.searchView = (SearchViewBinding) bindings[1];
        // Registers the included binding as a child, so it is rebound through this one.
        setContainedBinding(this.searchView);
        setRootTag(root);
        // Sets the dirty flags, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    // marks every binding dirty, including the included search view, and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also covers the search view.
        searchView.invalidateAll();
        requestRebind();
    }

    // whether this layout or the included search view has dirty bindings
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, and only after this binding's own flags are found clean.
        if (searchView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // observable field change
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the search view. Any other id returns false, meaning no rebind.
                return onSearchViewChange(fieldId);
        }
        return false;
    }
    private boolean onSearchViewChange(int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; other field ids from the child are
            // ignored here.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    // binding variable setter; this layout has no variables
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    // executes pending bindings, then those of the included search view
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No view of this layout takes a bound value, so clearing the flags is the whole local
            // step.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after the parent's flags are cleared.
        executeBindingsOn(searchView);
    }
    /* flag mapping
        flag 0 (0x1L): searchView
        flag 1 (0x2L): null
    flag mapping end*/


    private static FragmentCustomersTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomersTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCustomersTabBinding) android.databinding.DataBindingUtil.inflate
                (inflater, com.valtefen.xsoft.x6.R.layout.fragment_customers_tab, root, attachToRoot, bindingComponent);
    }

    private static FragmentCustomersTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomersTabBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and wraps the view through bind.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.fragment_customers_tab, null, false), bindingComponent);
    }

    private static FragmentCustomersTabBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomersTabBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not this layout's root tag, for example for a view
        // inflated from another layout.
        if (!"layout/fragment_customers_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomersTabBinding(bindingComponent, view);
    }
}

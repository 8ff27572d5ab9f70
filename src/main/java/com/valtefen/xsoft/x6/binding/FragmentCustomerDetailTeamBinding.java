/*
 * Binds the fragment_customer_detail_team layout: a root FrameLayout, a RecyclerView and a
 * LoadingView, all exposed as fields. It has no includes, no variables and no observed fields, so
 * nothing is ever pushed into the views. Bit 0x1 marks a full rebind. It is set by
 * invalidateAll(), which the constructor calls, and cleared by executeBindings().
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.android.common.views.LoadingView;

public final class FragmentCustomerDetailTeamBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final IncludedLayouts INCLUDES = null;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;
    public final LoadingView loadingView;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Neither view has a binding tag, so both are found by id and placed in slots 1 and 2.
        viewsWithIds.put(R.id.recycler_view, 1);
        viewsWithIds.put(R.id.v_loading, 2);
    }

    private FragmentCustomerDetailTeamBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange(int, Object, int) has nothing to route and always returns false.
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root FrameLayout, 1 for the RecyclerView and 2 for the
        // LoadingView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.loadingView = (LoadingView) bindings[2];
        // The root is tagged to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Narrows the all-ones starting flags to the single full-rebind bit before requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // With no nested bindings, this flag word alone decides whether work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound here. A pass only clears the flags, so hasPendingBindings() turns false afterwards.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private static FragmentCustomerDetailTeamBinding inflate(android.view.LayoutInflater inflater,
                                                     android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomerDetailTeamBinding inflate(android.view.LayoutInflater inflater,
                                                     android.view.ViewGroup root, boolean attachToRoot,
                                                     DataBindingComponent bindingComponent) {
        return (FragmentCustomerDetailTeamBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_customer_detail_team, root, attachToRoot,
                bindingComponent);
    }

    private static FragmentCustomerDetailTeamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentCustomerDetailTeamBinding inflate(LayoutInflater inflater,
                                                     DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through
        // bind().
        return bind(inflater.inflate(R.layout.fragment_customer_detail_team, null, false),
                bindingComponent);
    }

    private static FragmentCustomerDetailTeamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerDetailTeamBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or missing root tag throws, and the message shows the tag that was found.
        if (!"layout/fragment_customer_detail_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerDetailTeamBinding(bindingComponent, view);
    }

}

/*
 * Connects the dynamic-messages activity layout, which has no variables and no includes. It
 * exposes the root frame plus a RecyclerView and a LoadingView, both found by resource id.
 * dirtyFlags uses one bit, 0x1. invalidateAll sets it and executeBindings clears it, so
 * hasPendingBindings() reports true from construction until the first pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.android.common.views.LoadingView;

public final class ActivityDynamicMessagesBinding extends ViewDataBinding  {

	@SuppressWarnings("unused")
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// No layouts are included. The two id-mapped views go to slots 1 and 2, and slot 0 is the
		// root frame.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.recycler_view, 1);
		sViewsWithIds.put(R.id.v_loading, 2);
	}

	// runtime
	private long dirtyFlags = -1;
	/**
	 * Slot 0, the root view. It is the only tagged view, so it is the only one whose tag the
	 * constructor clears.
	 */
	private final FrameLayout frameLayout;
	public final RecyclerView recyclerView;
	public final LoadingView loadingView;

	private ActivityDynamicMessagesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        	// Zero observed fields, which is why onFieldChange(int, Object, int) has no cases.
        	super(bindingComponent, root, 0);
        	final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
			this.frameLayout = ((FrameLayout) bindings[0]);
			this.frameLayout.setTag(null);
			this.recyclerView = ((RecyclerView) bindings[1]);
			this.loadingView = ((LoadingView) bindings[2]);
			setRootTag(root);
			invalidateAll();
    	}

    @Override
    public final void invalidateAll() {
	    synchronized(this) {
    	        	// 0x1 is the only bit this class uses. Assignment discards the -1 set at
    	        	// construction.
    	        	dirtyFlags = 0x1L;
    	}
        	requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
        	// With no includes, only this binding's own flags decide the answer.
        	if (dirtyFlags != 0) {
				return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so every id is refused.
     */
    @Override
	public final boolean setVariable(int variableId, Object variable) {
        	// unhandled
        	return false;
    }


    @Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
    }
    

    /**
     * Nothing to apply. Clearing the flags is all that makes hasPendingBindings() return false afterwards.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            	dirtyFlags = 0;
        }
    }

    private static ActivityDynamicMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityDynamicMessagesBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_messages, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityDynamicMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDynamicMessagesBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_messages, root, attachToRoot, bindingComponent);
    }
    private static ActivityDynamicMessagesBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_dynamic_messages, null, false), bindingComponent);
    }
    private static ActivityDynamicMessagesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_dynamic_messages, null, false), bindingComponent);
    }
    private static ActivityDynamicMessagesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the root view carries this layout's tag string, so only a view inflated from
     * activity_dynamic_messages can be bound.
     */
    public static ActivityDynamicMessagesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_dynamic_messages_0".equals(view.getTag())) {
              throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
          }
          return new ActivityDynamicMessagesBinding(bindingComponent, view);
    }

}

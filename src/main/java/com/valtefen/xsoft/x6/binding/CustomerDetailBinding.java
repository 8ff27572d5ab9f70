/*
 * Binds the customer detail screen. It looks up the screen's views and two included sub-layouts
 * once, at construction. On each rebind it pushes the current click listener onto the action view
 * and into the header binding. Setters and change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock,
 * applies only the parts they mark, and then runs the included bindings. Instances come from bind,
 * which rejects any view whose tag does not match this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.views.LoadingView;

public final class CustomerDetailBinding extends android.databinding.ViewDataBinding  {

    
    
    
    public final TextView actionView;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CustomerDetailHeaderBinding header;
    public final ToolbarTitleBinding toolbarTitle;
    public final CoordinatorLayout coordinator;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final AppSwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    private final ConstraintLayout rootLayout;
    public final LoadingView loadingView;
    private ViewClickListener clickListener;
    private CustomerDetailClickListener clickListenerImpl;
    	// 0x1, 0x2: included bindings changed, 0x4: click listener, 0x8: invalidate all
    	private long dirtyFlags = -1L;
    	/**
    	 * Twelve slots, one per mapped view or included binding: slot 3 (the toolbar) holds the
    	 * included title layout in slot 5, and slot 2 (the collapsing toolbar) holds the included
    	 * header in slot 4.
    	 */
    	private static final android.databinding.ViewDataBinding.IncludedLayouts includes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
    /**
     * Views found by resource id rather than by tag; they fill slots 6 to 11 of the bindings
     * array.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();    static
    {
        includes.setIncludes(3, new String[] {"abc_toolbar_title"}
            ,new int[] {5}
            ,new int[] {R.layout.abc_toolbar_title});
        includes.setIncludes(2, new String[] {"layout_customer_detail_header"}
            ,new int[] {4}
            ,new int[] {R.layout.layout_customer_detail_header});
        viewIds.put(R.id.refresh_layout, 6);
        viewIds.put(R.id.main_content, 7);
        viewIds.put(R.id.v_pager, 8);
        viewIds.put(R.id.v_app_bar, 9);
        viewIds.put(R.id.tabs, 10);
        viewIds.put(R.id.v_loading, 11);
    }

    private CustomerDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    	// The 2 is the number of observed local fields, matching ids 0 and 1 handled in
    	// onFieldChange.
    	super(bindingComponent, root, 2);
    	// Each index read below must match the includes and viewIds tables, so the casts depend on
    	// those tables staying in step with the layout.
    	final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
    	this.actionView = ((TextView)bindings[1]);
    	// Clears the tag used to find this view during mapping; views looked up by id keep their
    	// tags.
    	this.actionView.setTag(null);
    	this.appBar = ((AppBarLayout)bindings[9]);
    	this.collapsingToolbar = ((CollapsingToolbarLayout)bindings[2]);
    	this.collapsingToolbar.setTag(null);
    	this.header = ((CustomerDetailHeaderBinding)bindings[4]);
    	setContainedBinding(this.header);
    	this.toolbarTitle = ((ToolbarTitleBinding)bindings[5]);
    	setContainedBinding(this.toolbarTitle);
    	this.coordinator = ((CoordinatorLayout)bindings[7]);
    	this.rootLayout = ((ConstraintLayout)bindings[0]);
    	this.rootLayout.setTag(null);
    	this.tabLayout = ((TabLayout)bindings[10]);
    	this.viewPager = ((ViewPager)bindings[8]);
    	this.refreshLayout = ((AppSwipeRefreshLayout)bindings[6]);
    	this.toolbar = ((Toolbar)bindings[3]);
    	this.toolbar.setTag(null);
    	this.loadingView = ((LoadingView)bindings[11]);
    	setRootTag(root);
    	// Replaces the initial -1 with the invalidate-all bit and schedules the first pass, so the
    	// views get values even if no setter is ever called.
    	invalidateAll();
    }

    public @Override
    void invalidateAll() {
    	synchronized(this) {
    		// Plain assignment is enough, because 0x8 alone makes the 0xc mask in executeBindings
    		// non-zero.
    		dirtyFlags = 0x8L;
    	}
    	// Included bindings keep their own dirty flags, so they must be invalidated separately.
    	header.invalidateAll();
    	toolbarTitle.invalidateAll();
    	requestRebind();
    }

    public @Override
    boolean hasPendingBindings() {
    	synchronized(this) {
    		// This binding's own flags are checked first; the included bindings are asked only
    		// when nothing is pending here.
    		if (dirtyFlags != 0) {
    			return true;
    		}
    	}
    	if (header.hasPendingBindings()) {
    		return true;
    	}
    	if (toolbarTitle.hasPendingBindings()) {
    		return true;
    	}
    	return false;
    }

    public @Override
    boolean setVariable(int variableId, Object variable) {
    	  // Only variable id 44 is accepted, the same id setClickListener reports; any other id
    	  // returns false and changes nothing.
    	  switch(variableId) {
    		case 44 :
    			setClickListener((ViewClickListener) variable);
    		return true;
    		default:
    			return false;
    	}

    }

    public void setClickListener( ViewClickListener clickListener) {
    	// The field is stored before the dirty bit is set, so the next executeBindings reads the
    	// new listener.
    	this.clickListener = clickListener;
    	synchronized(this) {
    		dirtyFlags |= 0x4L;
    	}
    	notifyPropertyChanged(44);
    	super.requestRebind();
    }
    private ViewClickListener getClickListener() {
    	return clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    	// Local field 0 sets bit 0x1 and field 1 sets bit 0x2; any other id returns false, so no
    	// rebind is requested.
    	switch (localFieldId) {
    		case 0 :
        return onChangeToolbarTitle(fieldId);
    		case 1 :
        return onChangeHeader(fieldId);
    	}
    	return false;
    }
    private boolean onChangeToolbarTitle(int fieldId) {
    	// Only property id 0 of the observed object counts as a change; other ids return false.
    	switch (fieldId) {
    		case 0: {
    			synchronized(this) {
    					dirtyFlags |= 0x1L;
    			}
    			return true;
    		}
    	}
    	return false;
    }
    private boolean onChangeHeader(int fieldId) {
    	switch (fieldId) {
    		case 0: {
    			synchronized(this) {
    					dirtyFlags |= 0x2L;
    			}
    			return true;
    		}
    	}
    	return false;
    }


    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter that runs during this
        // pass keeps its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomerDetailBinding.CustomerDetailClickListener androidDatabindingViewDataBindingCustomerDetailClickListener = null;
            com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;

        // 0xc is the listener bit 0x4 or the invalidate-all bit 0x8. After construction the flags
        // are 0x8, and 0x8 & 0xc is 8, so a wrapper is built when a listener is present. The
        // single wrapper is reused and only its target changes.
        if (((dirtyFlags & 0xcL) != 0) && (clickListener) != null) {

                androidDatabindingViewDataBindingCustomerDetailClickListener = (((this).clickListenerImpl == null) ? ((this).clickListenerImpl = new CustomerDetailBinding.CustomerDetailClickListener()) : (this).clickListenerImpl).setListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0)
        {
             // When the listener is null the wrapper stays null, so this removes any earlier click
             // handler from the action view.
             this.actionView.setOnClickListener(androidDatabindingViewDataBindingCustomerDetailClickListener);
            this.header.setClickListener(clickListener);
        }
        // The included bindings run after the header has received the listener, so the header's
        // own pass sees the new value.
        executeBindingsOn(this.header);
        executeBindingsOn(this.toolbarTitle);
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener by forwarding each click to the stored
     * target.
     */
    public static final class CustomerDetailClickListener  implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private CustomerDetailClickListener  setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller clear the view's handler, instead
            // of installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

    
    
    private static CustomerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    	return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    	// The library inflates the layout and returns the binding created for it.
    	return (CustomerDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_customer_detail, root, attachToRoot, bindingComponent);
    }
    private static CustomerDetailBinding inflate(LayoutInflater inflater) {
    	return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    	// Inflates with no parent and then goes through bind, so the tag check still applies.
    	return bind(inflater.inflate(R.layout.activity_customer_detail, null, false), bindingComponent);
    }
    private static CustomerDetailBinding bind(View view) {
    	return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CustomerDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. Any other view, including one with a null tag, is
        // rejected before any slot is cast.
        if (!"layout/activity_customer_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomerDetailBinding(bindingComponent, view);
    }
}

/*
 * Connects the dynamic-detail activity layout to two variables, a liked flag and a click listener,
 * and to five included bindings: a header, a tab and three tool bars. Setters and onFieldChange
 * record pending work as bits in dirtyFlags under the instance lock, then ask for a rebind.
 * executeBindings later takes and clears those bits in one locked step. It applies only the view
 * updates whose bits are set, then runs each include's pending bindings. The constructor has to
 * fill every include field before its closing invalidateAll() call, which reaches into all five
 * includes.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.valtefen.xsoft.x6.widget.SoftInputChangeLayout;

public final class ActivityDynamicDetailBinding extends ViewDataBinding  {

	@SuppressWarnings("unused")
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Sized for the 15 slots that mapBindings fills. setIncludes(4, ...) places the three tool
		// layouts inside the view at slot 4 (bottomLayout) and puts their bindings at slots 7, 8
		// and 9. setIncludes(1, ...) places the header and tab inside slot 1 (rootLayout) at slots
		// 5 and 6.
		sIncludes = new IncludedLayouts(15);
		sIncludes.setIncludes(4, new String[] {"layout_dynamic_tool", "layout_dynamic_tool", "layout_dynamic_tool"}, new int[] {7,8,9}, new int[] {R.layout.layout_dynamic_tool, R.layout.layout_dynamic_tool, R.layout.layout_dynamic_tool});
		sIncludes.setIncludes(1, new String[] {"list_dynamic_detail_header", "list_dynamic_detail_tab"}, new int[] {5,6}, new int[] {R.layout.list_dynamic_detail_header, R.layout.list_dynamic_detail_tab});
		// Views with no binding tag are looked up by resource id and placed at slots 10 to 14,
		// matching the casts in the constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.content_layout, 10);
		sViewsWithIds.put(R.id.scroll_view, 11);
		sViewsWithIds.put(R.id.v_content, 12);
		sViewsWithIds.put(R.id.v_bottom_send_message_bar, 13);
		sViewsWithIds.put(R.id.et_comment, 14);
	}

	// views
	public final Button buttonMore;
	public final ImageView imageAvatar;
	public final SoftInputChangeLayout contentLayout;
	public final EditText etComment;
	public final AppSwipeRefreshLayout swipeRefresh;
	public final NestedScrollView scrollView;
	public final LinearLayout bottomLayout;
	public final GridLayout bottomSendMessageBar;
	public final FrameLayout contentFrame;
	// variables
	private ViewClickListener listener;
	private boolean liked;
	// listeners
	private OnClickListenerImpl clickHandler;
	// views
	public final DynamicToolBinding toolComment;
	public final DynamicToolBinding toolLike;
	public final DynamicToolBinding toolRetweet;
	public final DynamicDetailHeaderBinding headerInclude;
	public final DynamicDetailTabBinding tabInclude;
	private final LinearLayout rootLayout;
	// runtime
	// bits 0x1-0x10: included bindings, 0x20: liked, 0x40: listener, 0x80: invalidate all
	private long dirtyFlags = -1;

	private ActivityDynamicDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        	// The 5 matches the five localFieldId cases, 0 to 4, handled by onFieldChange(int, Object, int).
        	super(bindingComponent, root, 5);
        	// The returned array is indexed by slot. Slot 0 is the root swipeRefresh, slots 1 to 4
        	// are tagged views, 5 to 9 are include bindings and 10 to 14 are views found by id.
        	final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
			this.buttonMore = ((Button) bindings[3]);
			// Only views that were mapped by binding tag get their tag cleared. The id-mapped
			// views at slots 10 to 14 keep theirs.
			this.buttonMore.setTag(null);
			this.imageAvatar = ((ImageView) bindings[2]);
			this.imageAvatar.setTag(null);
			// Registers each include with this binding as its container.
			this.toolComment = ((DynamicToolBinding) bindings[9]);
			setContainedBinding(this.toolComment);
			this.toolLike = ((DynamicToolBinding) bindings[8]);
			setContainedBinding(this.toolLike);
			this.toolRetweet = ((DynamicToolBinding) bindings[7]);
			setContainedBinding(this.toolRetweet);
			this.contentLayout = ((SoftInputChangeLayout) bindings[10]);
			this.etComment = ((EditText) bindings[14]);
			this.rootLayout = ((LinearLayout) bindings[1]);
			this.rootLayout.setTag(null);
			this.swipeRefresh = ((AppSwipeRefreshLayout) bindings[0]);
			this.swipeRefresh.setTag(null);
			this.scrollView = ((NestedScrollView) bindings[11]);
			this.bottomLayout = ((LinearLayout) bindings[4]);
			this.bottomLayout.setTag(null);
			this.bottomSendMessageBar = ((GridLayout) bindings[13]);
			this.contentFrame = ((FrameLayout) bindings[12]);
			this.headerInclude = ((DynamicDetailHeaderBinding) bindings[5]);
			setContainedBinding(this.headerInclude);
			this.tabInclude = ((DynamicDetailTabBinding) bindings[6]);
			setContainedBinding(this.tabInclude);
			// Associates this binding with the root view. invalidateAll() comes last because it
			// calls into every include field assigned above.
			setRootTag(root);
			invalidateAll();
    	}

    /**
     * Marks a full rebind here and in every include before requestRebind() runs.
     */
    @Override
    public final void invalidateAll() {
	    // Uses assignment rather than OR, so any earlier bits are replaced. 0x80 passes the 0xc0,
	    // 0x80 and 0xa0 tests in executeBindings, so the next pass rewires listeners, resets tool
	    // icons and text, and reapplies the liked state.
	    synchronized(this) {
    	        	dirtyFlags = 0x80L;
    	}
	    	this.headerInclude.invalidateAll();
	    	this.tabInclude.invalidateAll();
	    	this.toolRetweet.invalidateAll();
	    	this.toolLike.invalidateAll();
	    	this.toolComment.invalidateAll();
        	requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then each include in turn. The first one that
        // reports pending work ends the check with true.
        synchronized(this) {
        	if (dirtyFlags != 0) {
				return true;
            }
        }
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        if (this.tabInclude.hasPendingBindings()) {
            return true;
        }
        if (this.toolRetweet.hasPendingBindings()) {
            return true;
        }
        if (this.toolLike.hasPendingBindings()) {
            return true;
        }
        if (this.toolComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
	public final boolean setVariable(int variableId, Object variable) {
        // Id 1 carries liked and id 44 carries listener. Any other id returns false, so the caller
        // can tell the variable was not taken. For id 1, a null or non-Boolean value throws at the
        // cast.
        switch(variableId) {
            case 1 :
                setLiked((boolean) variable);
                return true;
            case 44 :
                setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
            default :
                return false;
        }
    }

	/**
	 * Sets bit 0x20 so the next executeBindings() pass reapplies the like tool's selected state from this field.
	 */
	public final void setLiked(boolean liked) {
		this.liked = liked;
		synchronized(this) {
    			dirtyFlags |= 0x20L;
		}
		// Reports the change under property id 1, then schedules a pass that will run
		// executeBindings().
		notifyPropertyChanged(1);
        	super.requestRebind();
	}
	private boolean getLiked() {
		return this.liked;
	}

	/**
	 * Sets bit 0x40, so the next pass rewires buttonMore, imageAvatar and the three tool bindings
	 * from this field.
	 */
	public final void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
		this.listener = listener;
		synchronized(this) {
    			dirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(44);
        	super.requestRebind();
	}
	private ViewClickListener getListener() {
		return this.listener;
	}
	    /**
	     * Adapts the ViewClickListener variable to View.OnClickListener. One instance is kept in
	     * clickHandler and pointed at each new listener through wrap.
	     */
	    public static final class OnClickListenerImpl implements android.view.View.OnClickListener{
			com.valtefen.xsoft.x6.listener.ViewClickListener value;

			@Override
			public final void onClick(android.view.View arg0) {
				// Forwards the clicked view to the wrapped listener unchanged.
				this.value.onClick(arg0);
			}
		
			/**
			 * Returns null for a null value, so the caller can hand the result straight to
			 * setOnClickListener.
			 */
			private OnClickListenerImpl wrap(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
				this.value = value;
				return value == null ? null : this;
			}
    }
    // marks the dirty bit of the included binding that changed
    @Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId n sets bit 1 << n; for example, 3 sets 0x8. Ids outside 0 to 4 return false
		// and leave the flags as they are.
		switch (localFieldId) {
			case 0 :
				return onFieldChange0( fieldId);
			case 1 :
				return onFieldChange1( fieldId);
			case 2 :
				return onFieldChange2( fieldId);
			case 3 :
				return onFieldChange3( fieldId);
			case 4 :
				return onFieldChange4( fieldId);
		}
		return false;
	}
    
	/**
	 * Only fieldId 0 sets a bit; any other id returns false and leaves the flags alone. executeBindings() has no
	 * branch for bits 0x1 to 0x10, so they only keep hasPendingBindings() true until the next pass clears them.
	 */
	private boolean onFieldChange0(int fieldId) {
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

	/**
	 * Same rule as onFieldChange0, with bit 0x2.
	 */
	private boolean onFieldChange1(int fieldId) {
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

	private boolean onFieldChange2(int fieldId) {
		switch (fieldId) {
        		case 0: {
				synchronized(this) {
						dirtyFlags |= 0x4L;
					}
				return true;
        		}
		}
		return false;
	}

	private boolean onFieldChange3(int fieldId) {
		switch (fieldId) {
        		case 0: {
				synchronized(this) {
						dirtyFlags |= 0x8L;
					}
				return true;
        		}
		}
		return false;
	}

	private boolean onFieldChange4(int fieldId) {
		switch (fieldId) {
        		case 0: {
				synchronized(this) {
						dirtyFlags |= 0x10L;
					}
				return true;
        		}
		}
		return false;
	}

    @Override
    protected final void executeBindings() {
        final long dirtyFlags;
        // Reads and resets the flags in one locked step, so a setter that runs during this pass
        // marks bits for the next pass instead of having them wiped.
        synchronized(this) {
            	dirtyFlags = this.dirtyFlags;
            	this.dirtyFlags = 0;
        }
        boolean liked = false;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = null;
        android.view.View.OnClickListener listenerListener = null;
        
        liked = this.liked;
        listener = this.listener;
        // 0xc0 is 0x80 | 0x40, meaning a full rebind or a listener change. A non-null listener
        // reuses clickHandler after the first pass. A null listener leaves listenerListener null.
        // For example, setListener(null) sets 0x40, so buttonMore and imageAvatar get a null click
        // listener and the tools get null.
        if (((dirtyFlags & 0xc0L) != 0)) {
	            if (listener != null) {
	                if (clickHandler == null) {
	                    clickHandler = new OnClickListenerImpl().wrap(listener);
	                } else {
	                    clickHandler = clickHandler.wrap(listener);
                    }
                listenerListener = (clickHandler);
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            	this.buttonMore.setOnClickListener(listenerListener);
            	this.imageAvatar.setOnClickListener(listenerListener);
			this.toolComment.setClickListener(listener);
			this.toolLike.setClickListener(listener);
			this.toolRetweet.setClickListener(listener);
        }
        // Icons and labels come from resources and no variable changes them, so they are set only
        // on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
		toolComment.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_comment));
		toolComment.setText(getRoot().getResources().getString(R.string.comment));
		toolLike.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_like));
		toolLike.setText(getRoot().getResources().getString(R.string.like));
		toolRetweet.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_dynamic_retweet));
		toolRetweet.setText(getRoot().getResources().getString(R.string.retweet));
        }
        // 0xa0 is 0x80 | 0x20, so the liked state is pushed on a full rebind or after setLiked.
        // Before setLiked is first called, the value pushed is false.
        if ((dirtyFlags & 0xa0L) != 0) {
            		this.toolLike.setChecked(liked);
        }
        	// Runs after this binding's own updates, so the values just pushed into the includes
        	// are applied in this same pass.
        	executeBindingsOn(this.headerInclude);
        	executeBindingsOn(this.tabInclude);
        	executeBindingsOn(this.toolRetweet);
        	executeBindingsOn(this.toolLike);
        	executeBindingsOn(this.toolComment);
    }

    /**
     * The overloads that take a parent go through DataBindingUtil.inflate. The parentless ones
     * inflate a detached view and pass it to bind.
     */
    private static ActivityDynamicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityDynamicDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_detail, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityDynamicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDynamicDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_detail, root, attachToRoot, bindingComponent);
    }
    private static ActivityDynamicDetailBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_dynamic_detail, null, false), bindingComponent);
    }
    private static ActivityDynamicDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_dynamic_detail, null, false), bindingComponent);
    }
    private static ActivityDynamicDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDynamicDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root view carries this layout's tag string, for example when the view
        // was inflated from a different layout.
        if (!"layout/activity_dynamic_detail_0".equals(view.getTag())) {
              throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
          }
          return new ActivityDynamicDetailBinding(bindingComponent, view);
    }

}

/*
 * Connects the edit-my-info layout to one click-listener variable and four included item bindings.
 * The listener is attached, through a View.OnClickListener wrapper, to the avatar and the nickname
 * row, and handed directly to each item. On a full rebind, each item also gets a title and a
 * shared hint from string resources. Pending work is tracked as bits in dirtyFlags: 0x1 to 0x8 for
 * the includes, 0x10 for the listener and 0x20 for a full rebind. executeBindings reads and clears
 * those bits in one locked step, then runs each item's own pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityEditMyInfoBinding extends ViewDataBinding  {

	@SuppressWarnings("unused")
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Sized for the 8 slots mapBindings fills. The four item layouts sit inside slot 1
		// (layoutRoot) at slots 4 to 7. With no id table, every plain view is found by its binding
		// tag.
		sIncludes = new IncludedLayouts(8);
		sIncludes.setIncludes(1, new String[] {"layout_edit_my_info_item", "layout_edit_my_info_item", "layout_edit_my_info_item", "layout_edit_my_info_item"}, new int[] {4,5,6,7}, new int[] {R.layout.layout_edit_my_info_item, R.layout.layout_edit_my_info_item, R.layout.layout_edit_my_info_item, R.layout.layout_edit_my_info_item});
		sViewsWithIds = null;
	}

	// views
	public final SimpleDraweeView avatar;
	public final LinearLayout layoutRoot;
	private final NestedScrollView scrollView;
	// variables
	private ViewClickListener listener;
	// listeners
	private OnClickListenerImpl clickHandler;
	// views
	public final LayoutEditMyInfoItemBinding itemBirthday;
	public final LayoutEditMyInfoItemBinding itemArea;
	public final LayoutEditMyInfoItemBinding itemGender;
	public final LinearLayout layoutNickname;
	public final LayoutEditMyInfoItemBinding itemUsername;
	// runtime
	// bits 0x1-0x8: included bindings, 0x10: listener, 0x20: invalidate all
	private long dirtyFlags = -1;

	private ActivityEditMyInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        	// The 4 matches the localFieldId cases 0 to 3 in onFieldChange(int, Object, int).
        	super(bindingComponent, root, 4);
        	// Slot 0 is the scroll view root, 1 to 3 are tagged views, and 4 to 7 are the
        	// username, gender, birthday and area items.
        	final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
			this.avatar = ((SimpleDraweeView) bindings[3]);
			this.avatar.setTag(null);
			this.layoutRoot = ((LinearLayout) bindings[1]);
			this.layoutRoot.setTag(null);
			this.scrollView = ((NestedScrollView) bindings[0]);
			this.scrollView.setTag(null);
			this.itemBirthday = ((LayoutEditMyInfoItemBinding) bindings[6]);
			setContainedBinding(this.itemBirthday);
			this.itemArea = ((LayoutEditMyInfoItemBinding) bindings[7]);
			setContainedBinding(this.itemArea);
			this.itemGender = ((LayoutEditMyInfoItemBinding) bindings[5]);
			setContainedBinding(this.itemGender);
			this.layoutNickname = ((LinearLayout) bindings[2]);
			this.layoutNickname.setTag(null);
			this.itemUsername = ((LayoutEditMyInfoItemBinding) bindings[4]);
			setContainedBinding(this.itemUsername);
			setRootTag(root);
			invalidateAll();
    	}

    /**
     * Marks a full rebind here and in all four items before requestRebind() runs.
     */
    @Override
    public final void invalidateAll() {
	    synchronized(this) {
    	        	// Assignment drops any older bits. 0x20 passes both the 0x30 and the 0x20
    	        	// tests in executeBindings, so the next pass rewires listeners and resets
    	        	// every title and hint.
    	        	dirtyFlags = 0x20L;
    	}
	    	this.itemUsername.invalidateAll();
	    	this.itemGender.invalidateAll();
	    	this.itemBirthday.invalidateAll();
	    	this.itemArea.invalidateAll();
        	requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own flags first, then each item in order, and returns true at the first item
        // with pending work.
        synchronized(this) {
        	if (dirtyFlags != 0) {
				return true;
            }
        }
        if (this.itemUsername.hasPendingBindings()) {
            return true;
        }
        if (this.itemGender.hasPendingBindings()) {
            return true;
        }
        if (this.itemBirthday.hasPendingBindings()) {
            return true;
        }
        if (this.itemArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
	public final boolean setVariable(int variableId, Object variable) {
        // Only id 44, the listener, is accepted. Any other id returns false.
        switch(variableId) {
            case 44 :
                setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
            default :
                return false;
        }
    }

	/**
	 * Sets bit 0x10 so the next executeBindings() pass rewires every click target from this field.
	 */
	public final void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
		this.listener = listener;
		synchronized(this) {
			dirtyFlags |= 0x10L;
		}
		// Reports the change under property id 44, then schedules the pass that applies it.
		notifyPropertyChanged(44);
        	super.requestRebind();
	}
	private ViewClickListener getListener() {
		return this.listener;
	}
    /**
     * Adapts ViewClickListener to View.OnClickListener. The instance is kept in clickHandler and
     * repointed through wrap on later passes.
     */
    public static final class OnClickListenerImpl implements android.view.View.OnClickListener{
		com.valtefen.xsoft.x6.listener.ViewClickListener value;
		@Override
		public final void onClick(android.view.View arg0) {
			this.value.onClick(arg0);
		}
		/**
		 * Returns null for a null value, so the caller ends up passing null to setOnClickListener.
		 */
		private OnClickListenerImpl wrap(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
			this.value = value;
			return value == null ? null : this;
		}
    }
    // marks the dirty bit of the included binding that changed
    @Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId n sets bit 1 << n; for example, 2 sets 0x4. Id 4 and any others return
		// false, which leaves bit 0x10 to the listener.
		switch (localFieldId) {
			case 0 :
				return onFieldChange0( fieldId);
			case 1 :
				return onFieldChange1( fieldId);
			case 2 :
				return onFieldChange2( fieldId);
			case 3 :
				return onFieldChange3( fieldId);
		}
		return false;
	}
    
	/**
	 * Only fieldId 0 sets a bit. executeBindings() has no branch for bits 0x1 to 0x8, so they only keep hasPendingBindings() true
	 * until the next pass clears them.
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

    @Override
    protected final void executeBindings() {
        final long dirtyFlags;
        // The snapshot and reset happen in one locked step, so a setter that runs during this pass
        // marks its bit for the next one.
        synchronized(this) {
            	dirtyFlags = this.dirtyFlags;
            	this.dirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = null;
        android.view.View.OnClickListener listenerListener = null;
        
        listener = this.listener;
        // 0x30 is 0x20 | 0x10, meaning a full rebind or a listener change. With a null listener,
        // listenerListener stays null, so the avatar and nickname row get a null click listener.
        if (((dirtyFlags & 0x30L) != 0)) {
	            if (listener != null) {
	                if (clickHandler == null) {
	                    clickHandler = new OnClickListenerImpl().wrap(listener);
	                } else {
	                    clickHandler = clickHandler.wrap(listener);
                    }
                listenerListener = (clickHandler);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            	// The two plain views take the View.OnClickListener wrapper, while the four items
            	// receive the ViewClickListener itself through setListener.
            	this.avatar.setOnClickListener(listenerListener);
			this.itemBirthday.setListener(listener);
			this.itemArea.setListener(listener);
			this.itemGender.setListener(listener);
            	this.layoutNickname.setOnClickListener(listenerListener);
			this.itemUsername.setListener(listener);
        }
        // Titles and hints come only from resources, so they are set on a full rebind and never on
        // a listener change alone.
        if ((dirtyFlags & 0x20L) != 0) {
		itemBirthday.setHint(getRoot().getResources().getString(R.string.hint_no_set));
		itemBirthday.setTitle(getRoot().getResources().getString(R.string.birthday));
		itemArea.setHint(getRoot().getResources().getString(R.string.hint_no_set));
		itemArea.setTitle(getRoot().getResources().getString(R.string.area));
		itemGender.setHint(getRoot().getResources().getString(R.string.hint_no_set));
		itemGender.setTitle(getRoot().getResources().getString(R.string.label_gender));
		itemUsername.setHint(getRoot().getResources().getString(R.string.hint_no_set));
		itemUsername.setTitle(getRoot().getResources().getString(R.string.username));
        }
        	// Runs after the values above are pushed, so each item applies its new listener, title
        	// and hint in this same pass.
        	executeBindingsOn(this.itemUsername);
        	executeBindingsOn(this.itemGender);
        	executeBindingsOn(this.itemBirthday);
        	executeBindingsOn(this.itemArea);
    }

    /**
     * The overloads that take a parent use DataBindingUtil.inflate. The parentless ones inflate a
     * detached view and pass it through bind.
     */
    private static ActivityEditMyInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityEditMyInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_edit_my_info, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityEditMyInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEditMyInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_edit_my_info, root, attachToRoot, bindingComponent);
    }
    private static ActivityEditMyInfoBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_edit_my_info, null, false), bindingComponent);
    }
    private static ActivityEditMyInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_edit_my_info, null, false), bindingComponent);
    }
    private static ActivityEditMyInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the root view carries this layout's tag string, so a view inflated from
     * another layout is refused.
     */
    public static ActivityEditMyInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_my_info_0".equals(view.getTag())) {
              throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
          }
          return new ActivityEditMyInfoBinding(bindingComponent, view);
    }

}

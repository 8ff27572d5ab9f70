/*
 * Binds a user-detail row with three parts: an activated or inactivated label, an image whose
 * visibility can be set, and click handling on both the image and the row. Three setters store
 * activated, visibility and the click listener, each with its own dirty bit, and request a rebind.
 * executeBindings derives the label text and colour from activated, installs one shared click
 * wrapper on the image and the root, and applies visibility. Each step runs only when its own bit
 * or the invalidate-all bit 0x8 is set. The activatedLabel view is found by id and only exposed.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class UserDetailActivatedItemBinding extends android.databinding.ViewDataBinding  {

    
    
    
    public final TextView activatedLabel;
    public final ImageView imageView;
    private final RelativeLayout root;
    private final TextView label;
    private boolean activated;
    private int visibility;
    private ViewClickListener clickListener;
    	// 0x1: activated, 0x2: visibility, 0x4: click listener, 0x8: invalidate all
    	private long dirtyFlags = -1L;
    	private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();    static
    {
        // activatedLabel takes slot 3 of four; slots 0 to 2 are the root, the label and the image,
        // located by tag.
        viewIds.put(R.id.tv_activated_label, 3);
    }

    private UserDetailActivatedItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    	// No observed fields, so onFieldChange never reports a change.
    	super(bindingComponent, root, 0);
    	final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    	this.activatedLabel = ((TextView)bindings[3]);
    	this.imageView = ((ImageView)bindings[2]);
    	this.imageView.setTag(null);
    	this.root = ((RelativeLayout)bindings[0]);
    	this.root.setTag(null);
    	this.label = ((TextView)bindings[1]);
    	this.label.setTag(null);
    	setRootTag(root);
    	invalidateAll();
    }

    public @Override
    void invalidateAll() {
    	synchronized(this) {
    		// 0x8 is part of all three masks used later (0x9, 0xa and 0xc), so a full pass
    		// rewrites every bound view.
    		dirtyFlags = 0x8L;
    	}
    	requestRebind();
    }

    public @Override
    boolean hasPendingBindings() {
    	synchronized(this) {
    		if (dirtyFlags != 0) {
    			return true;
    		}
    	}
    	return false;
    }

    public @Override
    boolean setVariable(int variableId, Object variable) {
    	  // Ids 2, 70 and 44 match the ids each setter reports. The values arrive boxed, so a null
    	  // for id 2 or 70 fails when it is unboxed for the primitive setter.
    	  switch(variableId) {
    		case 2 :
    			setActivated((Boolean) variable);
    		return true;
    		case 70 :
    			setVisibility((Integer) variable);
    		return true;
    		case 44 :
    			setClickListener((ViewClickListener) variable);
    		return true;
    		default:
    			return false;
    	}

    }

    public void setActivated( boolean activated) {
    	this.activated = activated;
    	synchronized(this) {
    		dirtyFlags |= 0x1L;
    	}
    	notifyPropertyChanged(2);
    	super.requestRebind();
    }
    private boolean getActivated() {
    	return activated;
    }
    /**
     * The value goes straight to the image's setVisibility, so it should be one of View.VISIBLE,
     * INVISIBLE or GONE.
     */
    public void setVisibility( int visibility) {
    	this.visibility = visibility;
    	synchronized(this) {
    		dirtyFlags |= 0x2L;
    	}
    	notifyPropertyChanged(70);
    	super.requestRebind();
    }
    private int getVisibility() {
    	return visibility;
    }
    /**
     * This setter is private, so setVariable with id 44 is how callers supply the listener.
     */
    private void setClickListener( ViewClickListener clickListener) {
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
    	return false;
    }



    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshotted and cleared under the lock, so a setter running mid-pass keeps its bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
            boolean activated = this.activated;
            int visibility = this.visibility;
            com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
            // These defaults are never written to the view, because the label is updated only in
            // the same case that computes them.
            int labelColor = 0;
            java.lang.String labelText = null;

        // Mask 0x9 is the activated bit 0x1 or invalidate-all. Example: after setActivated(true)
        // the flags are 0x1, so the label gets the activated string and the contact_activated
        // colour. Since 0x1 & 0xc and 0x1 & 0xa are both zero, the image and the click handlers
        // are left alone.
        if ((dirtyFlags & 0x9L) != 0) {



                if (activated) {
                    labelColor = getColorFromResource(label, R.color.contact_activated);
                } else {
                    labelColor = getColorFromResource(label, R.color.textColorPrimary);
                }

                if (activated) {
                    labelText = label.getResources().getString(R.string.activated);
                } else {
                    labelText = label.getResources().getString(R.string.inactivated);
                }
        }
        UserDetailActivatedItemBinding.UserDetailActivatedClickListener androidDatabindingViewDataBindingUserDetailActivatedClickListener = null;


        // One wrapper serves both the image and the root, so a click on either one reaches the
        // same listener.
        if (((dirtyFlags & 0xcL) != 0) && (clickListener) != null) {

                androidDatabindingViewDataBindingUserDetailActivatedClickListener = (((this).clickListenerImpl == null) ? ((this).clickListenerImpl = new UserDetailActivatedItemBinding.UserDetailActivatedClickListener()) : (this).clickListenerImpl).setListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0)
        {
             // A null wrapper, which comes from a null listener, clears both handlers.
             this.imageView.setOnClickListener(androidDatabindingViewDataBindingUserDetailActivatedClickListener);
            this.root.setOnClickListener(androidDatabindingViewDataBindingUserDetailActivatedClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0)
        {
             // Mask 0xa is the visibility bit 0x2 or invalidate-all.
             this.imageView.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x9L) != 0)
        {
             android.databinding.adapters.TextViewBindingAdapter.setText(this.label, labelText);
            this.label.setTextColor(labelColor);
        }
    }
    /**
     * Created on first use and reused; each pass only changes its target.
     */
    private UserDetailActivatedClickListener clickListenerImpl;

    public static final class UserDetailActivatedClickListener  implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private UserDetailActivatedClickListener  setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // A null target returns null, so no handler is installed whose onClick would
            // dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

    
    
    private static UserDetailActivatedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    	return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailActivatedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    	return (UserDetailActivatedItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_user_detail_activated_item, root, attachToRoot, bindingComponent);
    }
    private static UserDetailActivatedItemBinding inflate(LayoutInflater inflater) {
    	return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UserDetailActivatedItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    	return bind(inflater.inflate(R.layout.list_user_detail_activated_item, null, false), bindingComponent);
    }
    private static UserDetailActivatedItemBinding bind(View view) {
    	return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailActivatedItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view, including one with a null tag, whose tag is not this layout's root
        // tag, before the constructor casts any slot.
        if (!"layout/list_user_detail_activated_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailActivatedItemBinding(bindingComponent, view);
    }
}

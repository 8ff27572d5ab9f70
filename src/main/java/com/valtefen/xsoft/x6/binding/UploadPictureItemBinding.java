/*
 * Binds an upload-picture list item whose image view forwards clicks to a ViewClickListener.
 * setClickListener, reachable through setVariable, stores the listener, sets bit 0x1 and requests
 * a rebind. executeBindings then wraps the listener in a reused UploadPictureClickListener and
 * installs it, or clears the handler when the listener is null. The picture view is only looked up
 * by id and exposed, and no fields are observed.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class UploadPictureItemBinding extends android.databinding.ViewDataBinding  {

    
    
    
    public final ImageView imageView;
    private final FrameLayout frameLayout;
    public final SimpleDraweeView picture;
    private ViewClickListener clickListener;
    	// 0x1: click listener, 0x2: invalidate all
    	private long dirtyFlags = -1L;
    	private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();    static
    {
        // The picture takes slot 2 of the three-slot array; slot 0 is the frame root and slot 1
        // the tagged image view.
        viewIds.put(R.id.picture, 2);
    }

    private UploadPictureItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    	// No observed local fields, so onFieldChange always returns false.
    	super(bindingComponent, root, 0);
    	final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
    	this.imageView = ((ImageView)bindings[1]);
    	this.imageView.setTag(null);
    	this.frameLayout = ((FrameLayout)bindings[0]);
    	this.frameLayout.setTag(null);
    	this.picture = ((SimpleDraweeView)bindings[2]);
    	setRootTag(root);
    	// Sets the flags to 0x2 and schedules a first pass, so the image view's click handler is
    	// assigned even with no listener; it is then set to null.
    	invalidateAll();
    }

    public @Override
    void invalidateAll() {
    	synchronized(this) {
    		// Mask 0x3 in executeBindings accepts either this bit or the listener bit 0x1.
    		dirtyFlags = 0x2L;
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
    	  switch(variableId) {
    		// Id 44 is the only variable handled; because setClickListener is private, this is the
    		// route callers must use.
    		case 44 :
    			setClickListener((ViewClickListener) variable);
    		return true;
    		default:
    			return false;
    	}

    }

    private void setClickListener( ViewClickListener clickListener) {
    	this.clickListener = clickListener;
    	synchronized(this) {
    		dirtyFlags |= 0x1L;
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
            // Taken and cleared under the lock, so a concurrent setter's bit is kept for the next
            // pass.
            this.dirtyFlags = 0;
        }
        UploadPictureItemBinding.UploadPictureClickListener androidDatabindingViewDataBindingUploadPictureClickListener = null;
            com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is 2. With a listener set,
        // the wrapper is created once, stored in clickListenerImpl and retargeted on later passes.
        if (((dirtyFlags & 0x3L) != 0) && (clickListener) != null) {

                androidDatabindingViewDataBindingUploadPictureClickListener = (((this).clickListenerImpl == null) ? ((this).clickListenerImpl = new UploadPictureItemBinding.UploadPictureClickListener()) : (this).clickListenerImpl).setListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0)
        {
             // A null wrapper removes any previous handler once the listener has been cleared.
             this.imageView.setOnClickListener(androidDatabindingViewDataBindingUploadPictureClickListener);
        }
    }
    /**
     * Created lazily and kept across passes, so rebinding does not allocate a new OnClickListener
     * each time.
     */
    private UploadPictureClickListener clickListenerImpl;

    public static final class UploadPictureClickListener  implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private UploadPictureClickListener  setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // A null target returns null, so the caller installs no handler rather than one whose
            // onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the wrapped listener.
            this.value.onClick(arg0); 
        }
    }
    
    
    private static UploadPictureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    	return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UploadPictureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    	return (UploadPictureItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_upload_picture_item, root, attachToRoot, bindingComponent);
    }
    private static UploadPictureItemBinding inflate(LayoutInflater inflater) {
    	return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static UploadPictureItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    	return bind(inflater.inflate(R.layout.list_upload_picture_item, null, false), bindingComponent);
    }
    private static UploadPictureItemBinding bind(View view) {
    	return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UploadPictureItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this item layout carries this tag; any other view, or a null tag, raises
        // RuntimeException.
        if (!"layout/list_upload_picture_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UploadPictureItemBinding(bindingComponent, view);
    }
}

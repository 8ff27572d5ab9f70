/*
 * Binds a list item that shows a picture with title and subtitle text. Setting the title or
 * subtitle stores the string, marks its dirty bit and requests a rebind. executeBindings then
 * copies only the marked strings into the two text views. The picture view is only looked up by id
 * and exposed. No fields are observed, so onFieldChange always reports no change.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TopicItemBinding extends android.databinding.ViewDataBinding  {

    
    
    
    public final SimpleDraweeView picture;
    public final TextView subtitleText;
    public final TextView titleText;
    private final LinearLayout root;
    private Drawable drawable;
    	private String title;
    	private String subtitle;
    	// 0x2: title, 0x4: subtitle, 0x8: invalidate all
    	private long dirtyFlags = -1L;
    	/**
    	 * There are no included layouts, so mapping resolves only the root, the two tagged text
    	 * views and the picture found by id.
    	 */
    	private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();    static
    {
        // The picture takes slot 3 of the four-slot array; slots 0 to 2 are the root and the
        // tagged text views.
        viewIds.put(R.id.picture, 3);
    }

    private TopicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    	// Zero observed local fields, which is why onFieldChange has nothing to handle.
    	super(bindingComponent, root, 0);
    	final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    	this.root = ((LinearLayout)bindings[0]);
    	this.root.setTag(null);
    	this.picture = ((SimpleDraweeView)bindings[3]);
    	this.subtitleText = ((TextView)bindings[1]);
    	this.subtitleText.setTag(null);
    	this.titleText = ((TextView)bindings[2]);
    	this.titleText.setTag(null);
    	setRootTag(root);
    	invalidateAll();
    }

    public @Override
    void invalidateAll() {
    	synchronized(this) {
    		// 0x8 satisfies both masks used in executeBindings (0xa and 0xc), so both texts are
    		// rewritten.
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
    	  // Ids 41 and 40 route to the title and subtitle setters, the same ids those setters pass
    	  // to notifyPropertyChanged; unknown ids return false.
    	  switch(variableId) {
    		case 21 :
    			setDrawable((Drawable) variable);
    			return true;
    		case 41 :
    			setTitle((String) variable);
    			return true;
    		case 40 :
    			setSubtitle((String) variable);
    			return true;
    		default:
    			return false;
    	}

    }

    private void setDrawable( Drawable drawable) {
    	this.drawable = drawable;
    }
    private Drawable getDrawable() {
    	return drawable;
    }
    public void setTitle( String title) {
    	this.title = title;
    	synchronized(this) {
    		// The title owns bit 0x2, which is tested together with invalidate-all through mask
    		// 0xa.
    		dirtyFlags |= 0x2L;
    	}
    	notifyPropertyChanged(41);
    	super.requestRebind();
    }
    private String getTitle() {
    	return title;
    }
    public void setSubtitle( String subtitle) {
    	this.subtitle = subtitle;
    	synchronized(this) {
    		// The subtitle owns bit 0x4, which is tested through mask 0xc.
    		dirtyFlags |= 0x4L;
    	}
    	notifyPropertyChanged(40);
    	super.requestRebind();
    }
    private String getSubtitle() {
    	return subtitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    	return false;
    }



    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock before the values are applied, so a setter racing with this
            // pass keeps its bit for the next pass.
            this.dirtyFlags = 0;
        }
            String subtitle = this.subtitle;
            String title = this.title;

        // Example: after only setSubtitle the flags are 0x4. 0x4 & 0xc is non-zero and 0x4 & 0xa
        // is zero, so only the subtitle view is touched.
        if ((dirtyFlags & 0xcL) != 0)
        {
             android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xaL) != 0)
        {
             android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    
    
    private static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    	return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static TopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    	return (TopicItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_topic_item, root, attachToRoot, bindingComponent);
    }
    private static TopicItemBinding inflate(LayoutInflater inflater) {
    	return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static TopicItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    	return bind(inflater.inflate(R.layout.list_topic_item, null, false), bindingComponent);
    }
    private static TopicItemBinding bind(View view) {
    	return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TopicItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated as this item's root; a null tag also fails the equals
        // test.
        if (!"layout/list_topic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicItemBinding(bindingComponent, view);
    }
}

/*
 * Binds the business contact row layout, which holds a root layout, an icon view and two text
 * views, and writes a name string and a title string into those text views. Each setter stores its
 * value, ORs one bit into dirtyFlags under the instance lock, notifies its property id and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the text
 * views whose bits are set. bind accepts a root view only if it carries this layout's tag, and the
 * constructor marks everything dirty so the first pass writes both texts.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ContactsBusinessItemBinding extends ViewDataBinding {
/*--------------------------------------Views with Ids--------------------------------------*/
	private static final IncludedLayouts sIncludes = null;
	/**
	 * Maps the icon's view id to slot 3 of the bindings array, so mapBindings finds the icon by
	 * its id while the other views are found by their tags.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.icon, 3);
	}

    /*--------------------------------------Field--------------------------------------*/
    private String title;
    private String name;
    /*--------------------------------------Control--------------------------------------*/
    public final SimpleDraweeView iconView;
    public final TextView nameView;
    public final TextView titleView;
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the name changed, 0x2 means the title changed and 0x4 means rebind everything;
     * the initial -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;


    private ContactsBusinessItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Fills a four-slot array: slot 0 is the root, slots 1 and 2 are the name and title views,
        // and slot 3 is the icon found by id.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        /*--------------------------------------Views--------------------------------------*/
        this.iconView = (SimpleDraweeView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);

        setRootTag(view);
        // Sets bit 0x4, which both masks in executeBindings include, so the first pass writes name
        // and title even if no setter has run yet, in which case both are still null.
        invalidateAll();
    }


	/*====================================Binding methods====================================*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 already covers every view and any per-field
            // bits would add nothing.
            this.dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;


        switch (variableId) {
            case 40:
                setName((String) variable);
                break;
            case 57:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and asks for another rebind instead of having its change wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        String name = this.name;
        String title = this.title;
        // 0x6 is title bit 0x2 plus full bit 0x4; after only setName the flags are 0x1, 0x1 & 0x6
        // is 0, and the title view is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x5 is name bit 0x1 plus full bit 0x4, so a title-only change (0x2) skips the name view.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }



/*--------------------------------------Inflate--------------------------------------*/

    private static ContactsBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ContactsBusinessItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_contacts_business_item, root, attachToRoot, component);
    }

    private static ContactsBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsBusinessItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.list_contacts_business_item, null, false), component);
    }

    private static ContactsBusinessItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactsBusinessItemBinding bind(View view, DataBindingComponent component) {
        Object tag = view.getTag();
        // The literal is the receiver of equals, so a null tag just fails the check and the
        // RuntimeException reports it rather than a NullPointerException being thrown.
        if (!"layout/list_contacts_business_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ContactsBusinessItemBinding(component, view);
    }
/*--------------------------------------Inflate--------------------------------------*/


}

/*
 * Binds a contact row in which two strings go into the name and phone views and a
 * ViewClickListener handles clicks on the whole container, while the avatar is exposed but not
 * bound. Each setter stores its value, ORs its bit into dirtyFlags under the lock and requests a
 * rebind. executeBindings() takes and clears the bits and touches only the views whose mask
 * matches. Container clicks reach the current listener through a single ClickHandler that the pass
 * creates lazily and then reuses.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds a contact row with a name, a phone and a container click. Dirty bits: 1 listener, 2 name,
 * 4 phone, 8 everything. executeBindings() masks: 9 for the listener, 10 for the name, 12 for the phone, each
 * including the full bit.
 */
public final class ContactsOtherItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Looked up by id through sViewsWithIds, so its tag is left alone and no value is bound to it.
     */
    public final SimpleDraweeView avatar;
    private long dirtyFlags;
    private final RelativeLayout container;
    public final TextView phoneText;
    public final TextView nameText;
    private ViewClickListener listener;
    private String name;
    private String phone;
    /**
     * Built on the first pass that sees a non-null listener and kept afterwards; later listeners
     * are swapped into the same object.
     */
    private ClickHandler clickHandler;
    private ContactsOtherItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;
        // Four slots: 0 the container, 1 the name view, 2 the phone view, 3 the avatar.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        avatar = (SimpleDraweeView)bindings[3];
        container = (RelativeLayout)bindings[0];
        container.setTag(null);
        phoneText = (TextView)bindings[2];
        phoneText.setTag(null);
        nameText = (TextView)bindings[1];
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls in all three masks 9, 10 and 12, so replacing the bits with it loses no
            // pending work.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 44, 40 and 57 go to the listener, name and phone setters. A value of the wrong type
        // throws ClassCastException, and any other id returns false.
        boolean variableSet = true;
        switch(variableId) {
            case 44: {
                setListener((ViewClickListener) variable);
                break;
            }
            case 40: {
                setName((java.lang.String) variable);
                break;
            }
            case 57: {
                setPhone((java.lang.String) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }

        return variableSet;
    }

    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 1;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    public final void setName(String name) {
        this.name = name;

        synchronized (this) {
            dirtyFlags |= 2;
        }

        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getName() {
        return name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
        synchronized (this) {
            dirtyFlags |= 4;
        }

        notifyPropertyChanged(57);
        super.requestRebind();
    }

    private String getPhone() {
        return phone;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ViewClickListener listener = this.listener;
        java.lang.String name = this.name;
        // Stays null when the listener is null, which clears the container's click listener below.
        ContactsOtherItemBinding.ClickHandler containerClickListener = null;
        java.lang.String phone = this.phone;

        // Example: setListener(l) alone leaves 1. 1 & 9 is 1, so the handler takes l and goes on
        // the container, while 1 & 12 and 1 & 10 are 0 and both texts stay.
        if(((dirtyFlags & 9L) != 0L)) {
            if(listener != null) {
                // the handler is created once and reused for every later listener
                if (clickHandler == null) {
                    clickHandler = new ContactsOtherItemBinding.ClickHandler();
                }
                // Returns the handler itself here, since the listener was checked non-null.
                containerClickListener = clickHandler.setListener(listener);
            }
        }

        if((dirtyFlags & 9L) != 0L) {
            // Passing null removes click handling from the container.
            container.setOnClickListener(containerClickListener);
        }

        // After invalidateAll() the bits are 8, so both texts are written even when they are null.
        if((dirtyFlags & 12L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(phoneText, phone);
        }

        if((dirtyFlags & 10L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(nameText, name);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 3);
    }

    private static ContactsOtherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsOtherItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsOtherItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsOtherItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, root,
                attachToRoot, bindingComponent);
    }

    private static ContactsOtherItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_contacts_other_item, null, false), bindingComponent);
    }

    private static ContactsOtherItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_contacts_other_item, null, false), bindingComponent);
    }

    private static ContactsOtherItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsOtherItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/list_contacts_other_item_0".equals(view.getTag())) {
            return new ContactsOtherItemBinding(bindingComponent, view);
        }

        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));

    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener; the container keeps the same handler
     * object while the listener inside it changes.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returns null for a null listener, so the caller can clear the view's listener instead of
         * attaching a handler with nothing to call.
         */
        private ContactsOtherItemBinding.ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return ((listener == null) ? null : this);
        }

        @Override
        public final void onClick(View arg0) {
            // executeBindings() stores only a non-null listener here before attaching the handler;
            // the clicked view is passed straight through.
            listener.onClick(arg0);
        }
    }
}

/*
 * Binds one popup entry from three variables (an icon drawable, a label string and a click
 * handler), each with its own dirty bit plus a shared all bit. Each setter stores its value, sets
 * its bit, notifies observers of the property and requests a rebind. setVariable maps the ids 21,
 * 34 and 44 to those setters, so a parent binding can push values by number. executeBindings
 * clears the flags under the lock and updates only the views whose bit or the all bit is set: the
 * listener on the root layout, the drawable on the icon and the text on the label.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ContactsPopupItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The entry's root layout. The click listener is attached here, so a click anywhere on the row
     * reaches the handler.
     */
    private final LinearLayout root;
    public final ImageView icon;
    public final TextView label;
    private Drawable mIcon;
    private String mLabel;
    private ViewClickListener mClickHandler;
    /**
     * A single wrapper reused across handler changes, created on the first non-null handler.
     */
    private ContactsPopupItemBinding.ContactsPopupItemClickListener mOldClickListener;
    /**
     * Bits: 0x1 icon, 0x2 label, 0x4 handler, 0x8 all. The value stays -1 until the constructor's
     * invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    static {

        sIncludes = null;
        sViewsWithIds = null;
    }

    private ContactsPopupItemBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View view) {
        super(bindingComponent, view, 0);
        // Three slots: root at 0, label at 1, icon at 2. All are found through binding tags, which
        // are cleared afterwards.
        final Object[] os = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.icon = (ImageView) os[2];
        this.icon.setTag(null);
        //noinspection RedundantCast
        this.root = (LinearLayout) os[0];
        this.root.setTag(null);
        //noinspection RedundantCast
        this.label = (TextView) os[1];
        this.label.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the all bit is left, and every branch of executeBindings includes 0x8 in its
            // mask.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // An unknown id returns false. A value of the wrong type throws ClassCastException in
            // the cast.
            case 21: // icon
                setIcon((Drawable) variable);
                return true;
            case 34: // label
                setLabel((String) variable);
                return true;
            case 44: // clickHandler
                setClickHandler((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    public void setIcon(Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // Notifies observers of property 21 before the rebind request.
        super.requestRebind();
    }

    private Drawable getIcon() {
        return mIcon;
    }

    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        // Notifies observers of property 34 before the rebind request.
        super.requestRebind();
    }

    private String getLabel() {
        return mLabel;
    }

    /**
     * This setter is private, so code outside the class sets the handler with setVariable(44,
     * ...), as the popup binding does.
     */
    private void setClickHandler(ViewClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickHandler() {
        return mClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // A snapshot and reset under the lock, so bits set by a concurrent setter survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element values
        Drawable icon = mIcon;
        String label = mLabel;
        ViewClickListener clickHandler = mClickHandler;
        // 0xc is the handler bit 0x4 OR'd with the all bit 0x8. Setting only the icon (0x1) gives
        // 0x1 & 0xc = 0, so this branch is skipped and the listener is left untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            // get ContactsPopupItemClickListener from clickHandler == null ? null : (ContactsPopupItemClickListener == null ? (ContactsPopupItemClickListener = new ContactsPopupItemClickListener()) : ContactsPopupItemClickListener).setClickHandler(clickHandler);
            ContactsPopupItemBinding.ContactsPopupItemClickListener ContactsPopupItemClAndroidViewViewOnClickListener = null;
            // No handler means the row's listener is cleared.
            if (clickHandler == null) {
                ContactsPopupItemClAndroidViewViewOnClickListener = null;
            } else {
                ContactsPopupItemClAndroidViewViewOnClickListener = mOldClickListener;
                //noinspection VariableNotUsedInsideIf
                if (ContactsPopupItemClAndroidViewViewOnClickListener == null) {
                    ContactsPopupItemClAndroidViewViewOnClickListener = new ContactsPopupItemClickListener();
                    mOldClickListener = ContactsPopupItemClAndroidViewViewOnClickListener;
                }

                // The handler is non-null here, so the wrapper itself is returned and attached.
                ContactsPopupItemClAndroidViewViewOnClickListener = ContactsPopupItemClAndroidViewViewOnClickListener.setClickHandler(clickHandler);
            }
            this.root.setOnClickListener(ContactsPopupItemClAndroidViewViewOnClickListener);
        }
        // 0x9 is the icon bit OR'd with the all bit. For example, setIcon alone gives 0x1 & 0x9 =
        // 1, so the drawable is replaced.
        if ((dirtyFlags & 0x9L) != 0) {
            this.icon.setImageDrawable(icon);
        }
        // 0xa is the label bit OR'd with the all bit. A label change with no icon change leaves
        // the drawable as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, label);
        }
    }
    /* flag mapping
        flag bit 0x1L: icon
        flag bit 0x2L: label
        flag bit 0x4L: clickHandler
        flag bit 0x8L: all
    flag mapping end*/


    private static ContactsPopupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsPopupItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_contacts_popup_item, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsPopupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsPopupItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_contacts_popup_item, root, attachToRoot, bindingComponent);
    }

    private static ContactsPopupItemBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.layout_contacts_popup_item, null, false), bindingComponent);
    }

    private static ContactsPopupItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_contacts_popup_item, null, false), bindingComponent);
    }

    private static ContactsPopupItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsPopupItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException reports the tag that was
        // found.
        if (!"layout/layout_contacts_popup_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsPopupItemBinding(bindingComponent, view);
    }

    /**
     * Turns a ViewClickListener into a View.OnClickListener. setClickHandler returns null for a
     * null handler, so callers can set it directly.
     */
    public static final class ContactsPopupItemClickListener implements View.OnClickListener {
        ViewClickListener clickHandler;

        private ContactsPopupItemClickListener setClickHandler(ViewClickListener clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.clickHandler.onClick(arg0);
        }
    }
}

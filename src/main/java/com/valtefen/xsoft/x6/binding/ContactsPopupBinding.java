/*
 * Builds a popup from three included copies of the item layout (friend, group and chat entries)
 * inside a LinearLayout, and fans a single click-handler variable out to all of them. The three
 * item bindings are registered as contained, observed bindings. Their changes set bits here, and
 * every invalidate, pending-bindings check and execute pass is forwarded to each item. On a full
 * pass the popup also fills each item's icon and label from drawable and string resources of the
 * root view. The handler is copied to the items whenever it changes or everything is invalidated.
 * After that, each item runs its own pending bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;

public final class ContactsPopupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final ContactsPopupItemBinding addChatItem;
    public final ContactsPopupItemBinding addFriendItem;
    public final ContactsPopupItemBinding addGroupItem;
    public final LinearLayout popupRoot;
    // variables
    private com.valtefen.xsoft.x6.listener.ViewClickListener mClickHandler;
    private long mDirtyFlags = -1L;

    static {
        // Four slots in the root layout, with the three includes in slots 1, 2 and 3, all using
        // the item layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_contacts_popup_item", "layout_contacts_popup_item", "layout_contacts_popup_item"}, new int[] {1, 2, 3}, new int[] {R.layout.layout_contacts_popup_item, R.layout.layout_contacts_popup_item, R.layout.layout_contacts_popup_item});
        sViewsWithIds = null;
    }

    private ContactsPopupBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // 3 is the number of observed local fields, matching the three item bindings that
        // onFieldChange handles.
        super(bindingComponent, view, 3);
        // Slot 0 holds the root layout, slot 1 the friend item, slot 2 the group item and slot 3
        // the chat item.
        final Object[] os = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.addChatItem = (ContactsPopupItemBinding) os[3];
        // Marks the item as contained in this binding, so a rebind the item requests is routed
        // through this parent.
        setContainedBinding(this.addChatItem);
        //noinspection RedundantCast
        this.addFriendItem = (ContactsPopupItemBinding) os[1];
        setContainedBinding(this.addFriendItem);
        //noinspection RedundantCast
        this.addGroupItem = (ContactsPopupItemBinding) os[2];
        setContainedBinding(this.addGroupItem);
        //noinspection RedundantCast
        this.popupRoot = (LinearLayout) os[0];
        // Only the root had a binding tag to clear here. The included items are handled as
        // bindings rather than as plain views.
        this.popupRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the all bit. It also triggers the handler copy, because executeBindings
            // tests the mask 0x18.
            mDirtyFlags = 0x10L;
        }
        // The items are invalidated as well, so a full refresh reaches their icon, label and
        // listener.
        this.addFriendItem.invalidateAll();
        this.addGroupItem.invalidateAll();
        this.addChatItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first, then each item in turn. Any single
            // pending item makes the whole popup pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.addFriendItem.hasPendingBindings()) {
            return true;
        }
        if (this.addGroupItem.hasPendingBindings()) {
            return true;
        }
        if (this.addChatItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 44 : // clickHandler
                setClickHandler((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
        }
        return false;
    }

    private void setClickHandler(com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Sets bit 0x8, which executeBindings tests together with the all bit before copying
            // the handler to the items.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickHandler() {
        return mClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observed-field index to its item (0 chat, 1 friend, 2 group). Other indices are
        // ignored and return false.
        switch (localFieldId) {
        case 0 :
            return onChangeChatItem(fieldId);
        case 1 :
            return onChangeFriendItem(fieldId);
        case 2 :
            return onChangeGroupItem(fieldId);
        }
        return false;
    }
    private boolean onChangeChatItem(int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled, and it records bit 0x1. Any other id returns false and
            // sets no bit.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFriendItem(int fieldId) {
        switch (fieldId) {
            // Same pattern for the friend item, recorded as bit 0x2.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeGroupItem(int fieldId) {
        switch (fieldId) {
            // Same pattern for the group item, recorded as bit 0x4.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags in a single locked step, so a bit set by a concurrent
            // setter lands in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler = mClickHandler;
        // 0x18 is the handler bit 0x8 OR'd with the all bit 0x10. For example, after
        // setClickHandler the flags are 0x8, and 0x8 & 0x18 = 0x8, so all three items receive the
        // handler, even when it is null.
        if ((dirtyFlags & 0x18L) != 0) {
            // clickHandler
            this.addFriendItem.setVariable(44, clickHandler);
            this.addGroupItem.setVariable(44, clickHandler);
            this.addChatItem.setVariable(44, clickHandler);
        }
        // Icons and labels depend only on resources, so they are set only when the all bit is
        // present, not on a handler change.
        if ((dirtyFlags & 0x10L) != 0) {

            // read getDrawableFromResource(c, R.drawable.btn_contact_add)
            this.addChatItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_contact_add));
            // read c.getResources()
            android.content.res.Resources c_0 = getRoot().getResources();
            // read c.getResources().getString(R.string.label_add_chat)
            String tmpC_0 = c_0.getString(R.string.label_add_chat);
            this.addChatItem.setLabel(tmpC_0);
            // read getDrawableFromResource(c, R.drawable.btn_contact_add_friend)
            this.addFriendItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_contact_add_friend));
            // read c.getResources()
            android.content.res.Resources c_1 = getRoot().getResources();
            // read c.getResources().getString(R.string.label_add_friend)
            String tmpC_1 = c_1.getString(R.string.label_add_friend);
            this.addFriendItem.setLabel(tmpC_1);
            // read getDrawableFromResource(c, R.drawable.btn_contact_add)
            this.addGroupItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.btn_contact_add));
            // read c.getResources()
            android.content.res.Resources c_2 = getRoot().getResources();
            // read c.getResources().getString(R.string.label_add_group)
            String tmpC_2 = c_2.getString(R.string.label_add_group);
            this.addGroupItem.setLabel(tmpC_2);
        }
        // The items execute now, after the values above were pushed into them, so the icon, label
        // and listener take effect in this same pass.
        executeBindingsOn(this.addFriendItem);
        executeBindingsOn(this.addGroupItem);
        executeBindingsOn(this.addChatItem);
    }
    /* flag mapping
        flag bit 0x1L: addChatItem
        flag bit 0x2L: addFriendItem
        flag bit 0x4L: addGroupItem
        flag bit 0x8L: clickHandler
        flag bit 0x10L: all
    flag mapping end*/


    private static ContactsPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ContactsPopupBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_contacts_popup, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ContactsPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContactsPopupBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_contacts_popup, root, attachToRoot, bindingComponent);
    }

    private static ContactsPopupBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.layout_contacts_popup, null, false), bindingComponent);
    }

    private static ContactsPopupBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_contacts_popup, null, false), bindingComponent);
    }

    private static ContactsPopupBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ContactsPopupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise a RuntimeException reports the tag it
        // actually has.
        if (!"layout/layout_contacts_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsPopupBinding(bindingComponent, view);
    }
}

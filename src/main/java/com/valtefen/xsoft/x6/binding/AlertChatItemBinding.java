/*
 * Binds a chat alert row whose only variable is a click listener. The listener is attached both to
 * the item button and to the inner relative layout. The setter is reached only through
 * setVariable() with id 44; it sets a dirty bit and requests a rebind. executeBindings() sets or
 * clears the shared handler when that bit or the full-rebind bit is set. The other views are only
 * looked up by id and exposed as fields.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class AlertChatItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Six views are found by id and placed in slots 3 to 8. Slots 0 to 2 hold the slide
        // layout, the inner layout and the button.
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tv_username, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_message, 7);
        sViewsWithIds.put(R.id.iv_unread, 8);
    }
    // views
    public final android.widget.Button itemButton;
    public final android.widget.ImageView unreadIcon;
    public final android.widget.LinearLayout nameLayout;
    public final com.android.common.widget.SlideItemLayout slideLayout;
    public final android.widget.TextView dateText;
    public final android.widget.TextView messageText;
    public final android.widget.TextView usernameText;
    public final android.widget.RelativeLayout rootLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    // variables
    private com.valtefen.xsoft.x6.listener.ViewClickListener clickListener;
    // listeners
    private AlertChatClickHandler clickHandler;
    /**
     * Bits: 0x1 clickListener, 0x2 full rebind. Starting at -1 leaves both set until the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    private AlertChatItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots in all. Each cast below relies on its slot holding that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.itemButton = (android.widget.Button) bindings[2];
        // Only the views in slots 0 to 2 have their tag cleared after mapping. The views found by
        // id are left as they are.
        this.itemButton.setTag(null);
        this.unreadIcon = (android.widget.ImageView) bindings[8];
        this.nameLayout = (android.widget.LinearLayout) bindings[4];
        this.slideLayout = (com.android.common.widget.SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[6];
        this.messageText = (android.widget.TextView) bindings[7];
        this.usernameText = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is part of mask 0x3, so the next pass sets the listener again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 44 is accepted. Every other id returns false.
        switch(variableId) {
            case 44 :
                setClickListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Private, so the listener only arrives through setVariable(int, Object) with id 44.
     */
    private void setClickListener(com.valtefen.xsoft.x6.listener.ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a setter that runs during the pass sets fresh bits for
            // another pass.
            mDirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        AlertChatClickHandler clickHandlerListener = null;

        // Mask 0x3 covers both bits, so either a new listener or a full rebind rebuilds the
        // handler. The handler object is created once and pointed at the current listener by
        // setListener. With a null listener, clickHandlerListener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if(!(clickListener == null)) {
                if (clickHandler == null) {
                    clickHandler = new AlertChatClickHandler();
                }
                clickHandlerListener = clickHandler.setListener(clickListener);
            } 
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views share one handler, so a click on either passes that view to the listener.
            // Null removes an earlier handler.
            this.itemButton.setOnClickListener(clickHandlerListener);
            this.rootLayout.setOnClickListener(clickHandlerListener);
        }
    }
    // Listener Stub Implementations
    public static final class AlertChatClickHandler implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are passed on to. It is replaced on each pass that sees the
         * listener bit.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private AlertChatClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // Returning null for a null target means no listener is set, so onClick never runs
            // without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view, the button or the inner layout, unchanged to the listener.
            value.onClick(arg0); 
        }
    }
    private static AlertChatItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AlertChatItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         // Inflates under the given parent through DataBindingUtil and casts the result to this
         // binding.
         return (AlertChatItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_alert_chat_item, root, attachToRoot, bindingComponent);
    }
    private static AlertChatItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AlertChatItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind() to check the tag and construct the
        // binding.
        return bind(inflater.inflate(R.layout.list_alert_chat_item, null, false), bindingComponent);
    }
    private static AlertChatItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AlertChatItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag matches this layout, so a view from
        // another layout is never bound here.
        if (!"layout/list_alert_chat_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertChatItemBinding(bindingComponent, view);
    }
}

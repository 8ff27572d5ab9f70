/*
 * Binds one phone-contact row. Name and remark go into two text views, and a single click listener
 * is attached to both the add button and the whole row. The setters and setVariable() store a
 * value, set its dirty bit and request a rebind. executeBindings() swaps the flags out under the
 * lock and updates only the views whose mask overlaps them. The same binding is the included row
 * inside AddPhoneContactLetterItemBinding, which drives it through the public setters.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class AddPhoneContactItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The avatar is found by its id and placed in slot 4. Unlike the other views, it is not
        // bound to any variable.
        sViewsWithIds.put(R.id.avatar, 4);
    }
    // views
    public final android.widget.Button addButton;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView remarkText;
    public final android.widget.ImageView avatar;
    // variables
    private String name;
    private com.valtefen.xsoft.x6.listener.ViewClickListener clickListener;
    private String remark;
    // listeners
    private AddPhoneContactClickHandler clickHandler;
    /**
     * Bits: 0x1 name, 0x2 clickListener, 0x4 remark, 0x8 full rebind. Starting at -1 keeps them
     * all set until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    private AddPhoneContactItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, remark at 1, name at 2, the add button at 3 and the avatar at
        // 4. The casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addButton = (android.widget.Button) bindings[3];
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[1];
        this.remarkText.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask in executeBindings(), so this rebinds name, remark and both
                // listeners.
                mDirtyFlags = 0x8L;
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
        // Only ids 47, 44 and 40 are accepted. Any other id returns false and changes nothing.
        switch(variableId) {
            case 47 :
                setName((String) variable);
                break;
            case 44 :
                setClickListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                break;
            case 40 :
                setRemark((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getName() {
        return name;
    }
    public void setClickListener(com.valtefen.xsoft.x6.listener.ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 falls in mask 0xa, so a new listener rewires both the button and the row on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickListener() {
        return clickListener;
    }
    public void setRemark(String Remark) {
        this.remark = Remark;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getRemark() {
        return remark;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a setter that runs during the pass sets new bits and
            // causes another pass.
            mDirtyFlags = 0;
        }
        String name = this.name;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        String remark = this.remark;
        AddPhoneContactClickHandler clickHandlerListener = null;

        // Mask 0xa is the listener bit plus the full-rebind bit. One handler object is kept and
        // pointed at the current listener by setListener. A null listener leaves
        // clickHandlerListener null.
        if ((dirtyFlags & 0xaL) != 0) {
            if(!(clickListener == null)) {
                if (clickHandler == null) {
                    clickHandler = new AddPhoneContactClickHandler();
                }
                clickHandlerListener = clickHandler.setListener(clickListener);
            } 
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both views get the same handler, or null to drop an earlier one. A click on either
            // view reaches the listener with the view that was clicked.
            this.addButton.setOnClickListener(clickHandlerListener);
            this.rootLayout.setOnClickListener(clickHandlerListener);
        }
        // Example: setName alone gives flags 0x1. 0x1 & 0x9 hits, while 0xa and 0xc miss, so only
        // nameText is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, remark);
        }
    }
    // Listener Stub Implementations
    public static final class AddPhoneContactClickHandler implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are passed on to. It is replaced on each pass that sees the
         * listener bit.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private AddPhoneContactClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // Returning null for a null target means no listener is set, so onClick never runs
            // without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view (button or row) to the bound listener.
            value.onClick(arg0); 
        }
    }
    private static AddPhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddPhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         // Inflates under the given parent through DataBindingUtil and casts the result to this
         // binding.
         return (AddPhoneContactItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_add_phone_contact_item, root, attachToRoot, bindingComponent);
    }
    private static AddPhoneContactItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddPhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind() to check the tag and construct the
        // binding.
        return bind(inflater.inflate(R.layout.list_add_phone_contact_item, null, false), bindingComponent);
    }
    private static AddPhoneContactItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddPhoneContactItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag matches this layout.
        if (!"layout/list_add_phone_contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddPhoneContactItemBinding(bindingComponent, view);
    }
}

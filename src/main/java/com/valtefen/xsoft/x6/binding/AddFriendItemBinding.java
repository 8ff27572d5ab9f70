/*
 * Binds one add-friend list row: it finds the row's views once, stores four values (name, remark,
 * an added flag and a click listener), and writes them into the views during executeBindings().
 * Each setter sets its own dirty bit and requests a rebind. executeBindings() takes and clears
 * those bits under the lock, then updates only the views whose mask overlaps them. The added flag
 * decides which of the add button and the added label is shown. The listener reaches the add
 * button through one reused AddFriendClickHandler. bind() checks the root's layout tag before it
 * builds an instance.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class AddFriendItemBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The avatar is found by its view id, and mapBindings places it at index 5 of the view array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 5);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.Button addButton;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView addedText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView remarkText;
    // variables
    private String name;
    private boolean added;
    private com.valtefen.xsoft.x6.listener.ViewClickListener clickListener;
    private String remark;
    // listeners
    private AddFriendClickHandler clickHandler;
    /**
     * Dirty bits: 0x1 name, 0x2 added, 0x4 clickListener, 0x8 remark, 0x10 full rebind. Starting
     * at -1 keeps every bit set until the first pass of executeBindings().
     */
    private long mDirtyFlags = -1L;

    private AddFriendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's six views into an array indexed by slot. Each cast below relies on
        // the layout having that view type in that slot, for example a Button in slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.addButton = (android.widget.Button) bindings[3];
        // Clears the tag once the view is mapped. The avatar is reached by id and is left as it
        // is.
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addedText = (android.widget.TextView) bindings[4];
        this.addedText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[1];
        this.remarkText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings(), so this one bit rebinds all four outputs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still set, that is, while a setter or invalidateAll()
            // has run since the last executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 47, 44, 40 and 25 go to the matching setter. Any other id returns false, so the
        // caller can tell this layout has no such variable.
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
            case 25 :
                // The cast unboxes a Boolean, so a null or non-Boolean value throws instead of
                // setting the flag.
                setAdded((boolean) variable);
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
            // Bit 0x1 overlaps only the name mask 0x11 in executeBindings(), so only nameText is
            // rewritten for this change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 47. requestRebind() then schedules executeBindings()
        // to apply the new value.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getName() {
        return name;
    }
    public void setAdded(boolean Added) {
        this.added = Added;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    private boolean getAdded() {
        return added;
    }
    public void setClickListener(com.valtefen.xsoft.x6.listener.ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getRemark() {
        return remark;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        // The constructor registers no observable fields, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed inside the lock. A setter that runs during this pass
            // therefore sets fresh bits and triggers another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so that every view in this pass uses the same set of
        // values.
        String name = this.name;
        boolean added = this.added;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        String remark = this.remark;
        int addButtonVFADDED = 0;
        int addedTextVFADDED = 0;
        AddFriendClickHandler clickHandlerListener = null;

        // Mask 0x12 is the added bit plus the full-rebind bit. Example: setAdded(true) sets 0x2,
        // which overlaps the mask, so the add button becomes GONE and the added label VISIBLE.
        // With false it is the other way round.
        if ((dirtyFlags & 0x12L) != 0) {
                if ((dirtyFlags & 0x12L) != 0) {
                    if(added) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
            addButtonVFADDED = ((added) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            addedTextVFADDED = ((added) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } 
        // Mask 0x14 is the listener bit plus the full-rebind bit. The handler object is created
        // once and reused, and setListener points it at the current listener. A null listener
        // leaves clickHandlerListener null.
        if ((dirtyFlags & 0x14L) != 0) {
            if(!(clickListener == null)) {
                if (clickHandler == null) {
                    clickHandler = new AddFriendClickHandler();
                }
                clickHandlerListener = clickHandler.setListener(clickListener);
            } 
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Passing null removes any handler set by an earlier pass, so once the listener is
            // cleared, clicks no longer reach the old one.
            this.addButton.setOnClickListener(clickHandlerListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.addButton.setVisibility(addButtonVFADDED);
            this.addedText.setVisibility(addedTextVFADDED);
        }
        // Example: after only setRemark, the flags are 0x8. Mask 0x11 misses, so nameText is left
        // alone, while 0x18 hits and remarkText is rewritten.
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, remark);
        }
    }
    // Listener Stub Implementations
    public static final class AddFriendClickHandler implements android.view.View.OnClickListener{
        /**
         * The listener that add-button clicks are passed on to. setListener replaces it during
         * executeBindings().
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener value;
        private AddFriendClickHandler setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.value = value;
            // Returns null for a null target so that the caller sets no listener at all, and
            // onClick is never reached without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view unchanged to the bound listener.
            value.onClick(arg0); 
        }
    }
    private static AddFriendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddFriendItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         // Inflates through DataBindingUtil with the given parent and attach flag. The cast
         // assumes the inflated layout maps to this binding class.
         return (AddFriendItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_add_friend_item, root, attachToRoot, bindingComponent);
    }
    private static AddFriendItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddFriendItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the root to bind() for the tag check and
        // construction.
        return bind(inflater.inflate(R.layout.list_add_friend_item, null, false), bindingComponent);
    }
    private static AddFriendItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddFriendItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, throws
        // a RuntimeException.
        if (!"layout/list_add_friend_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddFriendItemBinding(bindingComponent, view);
    }
}

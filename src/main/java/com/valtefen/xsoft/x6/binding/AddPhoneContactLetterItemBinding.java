/*
 * Binds a contact row with a letter header. The letter goes into its own text view, while name,
 * remark and the click listener are passed down to an included AddPhoneContactItemBinding. Values
 * arrive only through setVariable(), whose private setters set dirty bits and request a rebind.
 * executeBindings() forwards each changed value to the child's public setters, then runs the
 * child's bindings at once, so parent and child update in one pass. invalidateAll() and
 * hasPendingBindings() also reach into the child.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class AddPhoneContactLetterItemBinding extends android.databinding.ViewDataBinding {
    
    /**
     * Three view slots. The static block records that slot 2 of the root is filled by the
     * list_add_phone_contact_item layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[] {"list_add_phone_contact_item"}, new int[] {2}, new int[] { R.layout.list_add_phone_contact_item});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout letterLayout;
    private final android.widget.TextView letterText;
    public final com.valtefen.xsoft.x6.binding.AddPhoneContactItemBinding contactItem;
    // variables
    private String letter;
    private String name;
    private com.valtefen.xsoft.x6.listener.ViewClickListener clickListener;
    private String remark;
    /**
     * Bits: 0x1 child binding changed, 0x2 letter, 0x4 name, 0x8 clickListener, 0x10 remark, 0x20
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    private AddPhoneContactLetterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 1 reserves one observable local field, and onFieldChange handles field id 0 of
        // it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.letterLayout = (android.widget.LinearLayout) bindings[0];
        this.letterLayout.setTag(null);
        this.letterText = (android.widget.TextView) bindings[1];
        this.letterText.setTag(null);
        // mapBindings has already built the included binding for slot 2. setContainedBinding links
        // it to this binding as its container.
        this.contactItem = (com.valtefen.xsoft.x6.binding.AddPhoneContactItemBinding) bindings[2];
        setContainedBinding(this.contactItem);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The child is invalidated too, so a full rebind also rewrites the contact row's views.
        contactItem.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding runs the child's
        // pass.
        if (contactItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 47, 44, 40 and 35 reach the private setters. Any other id returns false.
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
            case 35 :
                setLetter((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The setters are private, so values only arrive through setVariable(int, Object) by id.
     */
    private void setLetter(String Letter) {
        this.letter = Letter;
        synchronized(this) {
            // Bit 0x2 overlaps only mask 0x22, so a new letter rewrites letterText and leaves the
            // child alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    private String getLetter() {
        return letter;
    }
    private void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getName() {
        return name;
    }
    private void setClickListener(com.valtefen.xsoft.x6.listener.ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickListener() {
        return clickListener;
    }
    private void setRemark(String Remark) {
        this.remark = Remark;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getRemark() {
        return remark;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactItem(mLocalFieldId);
        }
        return false;
    }
    /**
     * Called for local field 0 with the child's change id. Id 0 sets bit 0x1 and returns true, and
     * any other id returns false.
     */
    private boolean onChangeContactItem(int mLocalFieldId) {
        switch (mLocalFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are swapped out under the lock, so a setter that runs during the pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        String letter = this.letter;
        String name = this.name;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        String remark = this.remark;
        // Mask 0x22 pairs the letter bit with the full-rebind bit.
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.letterText, letter);
        }
        // Each mask pairs one value's bit with 0x20. Example: setVariable(40, remark) sets 0x10,
        // so only 0x30 hits. The child's setRemark then runs and sets the child's own 0x4 bit.
        if ((dirtyFlags & 0x30L) != 0) {
            this.contactItem.setRemark(remark);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.contactItem.setClickListener(clickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.contactItem.setName(name);
        }
        // Runs the child's executeBindings now, so values just passed down reach its views in this
        // same pass.
        executeBindingsOn(contactItem);
    }
    private static AddPhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddPhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
         // Inflates under the given parent through DataBindingUtil, which builds the included row
         // as well.
         return (AddPhoneContactLetterItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_add_phone_contact_letter_item, root, attachToRoot, bindingComponent);
    }
    private static AddPhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AddPhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, followed by the tag check in bind().
        return bind(inflater.inflate(R.layout.list_add_phone_contact_letter_item, null, false), bindingComponent);
    }
    private static AddPhoneContactLetterItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AddPhoneContactLetterItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag matches this layout.
        if (!"layout/list_add_phone_contact_letter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddPhoneContactLetterItemBinding(bindingComponent, view);
    }
}

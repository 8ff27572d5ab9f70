/*
 * Binds a section row that shows a letter header above an embedded contact row and drives that row
 * from its own variables. Variables arrive only through setVariable(int, Object), and each private
 * setter stores the value, marks its bit and requests a rebind. executeBindings() writes the
 * letter, forwards each changed value to contactItem through that binding's public setters, then
 * runs contactItem's pass at once, so both rows update in the same pass. invalidateAll() and
 * hasPendingBindings() also cover contactItem, so the pair behaves as one binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

/**
 * Section row: a letter header above an included contact row. Every variable is stored here and
 * passed down to contactItem in executeBindings(). Bits: contactItem change 0x1, letter 0x2, checked 0x4, name
 * 0x8, clickListener 0x10, checkable 0x20, phone 0x40, full rebind 0x80.
 */
public final class ChoicePhoneContactLetterItemBinding extends android.databinding.ViewDataBinding {

    private static final SparseIntArray viewsWithIds;
    /**
     * Describes the one layout included in this row, which mapBindings reads to create the nested
     * binding.
     */
    private static final IncludedLayouts includes ;
    static
    {
        // Three slots: the container root at 0, the letter view at 1 and the included contact row
        // at 2.
        includes = new IncludedLayouts(3);
        // Index 0, the container, holds the include, and the included contact layout's binding is
        // placed in slot 2.
        includes.setIncludes(0, new String[] {"list_choice_phone_contact_item"}, new int[] {2}, new int[] {com.valtefen.xsoft.x6.R.layout.list_choice_phone_contact_item});
        // Every view here is tagged, so none has to be found by id alone.
        viewsWithIds = null;
    }

    private final android.widget.LinearLayout container;
    private final android.widget.TextView letterView;
    public final com.valtefen.xsoft.x6.binding.ChoicePhoneContactItemBinding contactItem;
    private long dirtyFlags = -1L;
    private String letter;
    private boolean checked;
    private String name;
    private boolean checkable;
    private String phone;
    private ViewClickListener clickListener;

    private ChoicePhoneContactLetterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 1 where the leaf bindings pass 0, matching the single local field id 0 handled in
        // onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // Returns the views and, in slot 2, a ChoicePhoneContactItemBinding already built for the
        // included layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.container = (android.widget.LinearLayout)bindings[0];
        this.container.setTag(null);
        this.letterView = (android.widget.TextView)bindings[1];
        this.letterView.setTag(null);
        this.contactItem = (com.valtefen.xsoft.x6.binding.ChoicePhoneContactItemBinding) bindings[2];
        // Makes this binding the container of contactItem, so a rebind that contactItem requests
        // is passed up to this binding.
        setContainedBinding( contactItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit remains, and 0x80 is in every mask below, so the next pass
            // rewrites the letter and forwards all five values again.
            dirtyFlags = 0x80L;
        }
        // Also resets the included row, so it rewrites all of its own views. Without this call,
        // only the variables forwarded in executeBindings() would reach it.
        contactItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        // The nested row's pass runs only from this binding's executeBindings(), so its pending
        // work counts as pending for this row.
        if (contactItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The shared variables use the same ids as the contact row, and 35 selects the letter; any
        // other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 35 :
                setLetter((java.lang.String) variable);
                break;
            case 7 :
                setChecked(((boolean) variable));
                break;
            case 47 :
                setName((java.lang.String) variable);
                break;
            case 44 :
                setClickListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                break;
            case 23 :
                setCheckable(((boolean) variable));
                break;
            case 40 :
                setPhone((java.lang.String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The setters are private and are reachable only through setVariable(int, Object) by variable id.
     */
    private void setLetter(String Letter) {
        this.letter = Letter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    private String getLetter() {
        return this.letter;
    }
    private void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private boolean getChecked() {
        return this.checked;
    }
    private void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getName() {
        return this.name;
    }
    private void setClickListener(ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return this.clickListener;
    }
    private void setCheckable(boolean Checkable) {
        this.checkable = Checkable;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    private boolean getCheckable() {
        return this.checkable;
    }
    private void setPhone(String Phone) {
        this.phone = Phone;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getPhone() {
        return this.phone;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one declared by the super call; any other id reports
                // no change.
                return onChildChanged(fieldId);
        }
        return false;
    }
    private boolean onChildChanged(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Bit 0x1 appears in no mask in executeBindings(). A child change therefore marks this
                        // binding pending but re-forwards no variable.
                        dirtyFlags |= 0x1L;
                }
                // Returning true tells the framework that the change matters, so it schedules a
                // rebind of this row.
                return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so setters that run during the pass keep
        // their bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String letter = this.letter;
        boolean checked = this.checked;
        java.lang.String name = this.name;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        boolean checkable = this.checkable;
        java.lang.String phone = this.phone;
        // read android.databinding.adapters.TextViewBindingAdapter.a(letterView, letter)
        if ((dirtyFlags & 0x82L) != 0) {
            // Example: setVariable(35, "B") leaves 0x2, and 0x2 & 0x82 is non-zero, so only the
            // header text changes and nothing is forwarded.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.letterView, letter);
        }
        // read contactItem.setCheckable(checkable)
        if ((dirtyFlags & 0xa0L) != 0) {
            // Each forward goes through a contactItem setter, which sets that binding's own bit,
            // so only the matching views in the contact row are rewritten.
            this.contactItem.setCheckable(checkable);
        }
        // read contactItem.setPhone(phone)
        if ((dirtyFlags & 0xc0L) != 0) {
            this.contactItem.setPhone(phone);
        }
        // read contactItem.setClickListener(clickListener)
        if ((dirtyFlags & 0x90L) != 0) {
            this.contactItem.setClickListener(clickListener);
        }
        // read contactItem.setName(name)
        if ((dirtyFlags & 0x88L) != 0) {
            this.contactItem.setName(name);
        }
        // read contactItem.setChecked(checked)
        if ((dirtyFlags & 0x84L) != 0) {
            this.contactItem.setChecked(checked);
        }
        // Runs contactItem's pass after the forwards above, so it sees every value just set.
        // Running it earlier would leave those values pending until another pass of this row.
        executeBindingsOn(contactItem);
    }

    private static ChoicePhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoicePhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the section layout and returns the binding built for it.
        return (ChoicePhoneContactLetterItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_phone_contact_letter_item, root, attachToRoot, bindingComponent);
    }
    private static ChoicePhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoicePhoneContactLetterItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and binds.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_phone_contact_letter_item, null, false), bindingComponent);
    }
    private static ChoicePhoneContactLetterItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChoicePhoneContactLetterItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws, with the tag it found, before any binding is
        // built.
        if (!"layout/list_choice_phone_contact_letter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoicePhoneContactLetterItemBinding(bindingComponent, view);
    }
}

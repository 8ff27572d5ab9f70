/*
 * Binds a slidable list row made of an action button and an included contact sub-layout, and
 * forwards its listener, name and title into that included ContactsOtherItemBinding. Setters
 * record a dirty bit, notify and request a rebind. executeBindings clears the bits, wraps the
 * listener in one reused ClassDefaultClickHandler for the button, pushes values into the included
 * binding and then runs that binding's pending work through executeBindingsOn. invalidateAll and
 * hasPendingBindings also reach into the included binding, so the two are refreshed and queried as
 * one unit.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.widget.SlideItemLayout;

public final class ContactsClassDefaultItemBinding extends ViewDataBinding {
	/**
	 * Three slots match the bindings array; setIncludes records that, under root index 0, the
	 * included layout fills slot 2.
	 */
	private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes.setIncludes(0, new String[]{"list_contacts_other_item"},
				new int[]{2}, new int[]{R.layout.list_contacts_other_item});
        sViewsWithIds = null;
	}

    private boolean selected;
    private String title;
    private ViewClickListener listener;
    private ClassDefaultClickHandler clickHandler;
    private String name;
    public final Button actionButton;
    public final ContactsOtherItemBinding otherItem;
    private final SlideItemLayout slideLayout;
    /**
     * Bit 0x1 is set by onContentChanged, 0x4 by the listener, 0x8 by the name, 0x10 by the title
     * and 0x20 by a full rebind; -1 holds until the constructor's invalidateAll sets 0x20.
     */
    private long dirtyFlags = -1L;


    private ContactsClassDefaultItemBinding(DataBindingComponent bindingComponent, View view) {
        // One local field is tracked, matching localFieldId 0 handled in onFieldChange().
        super(bindingComponent, view, 1);
        // Slot 0 is the slide layout, slot 1 the action button and slot 2 the binding of the
        // included layout.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        this.slideLayout = (SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        this.otherItem = (ContactsOtherItemBinding) bindings[2];
        // Registers otherItem as a contained binding, so rebind requests it raises are routed
        // through this binding and handled in this binding's pass.
        setContainedBinding(this.otherItem);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of all three masks in executeBindings, so a full refresh resends
            // listener, name and title to the included binding.
            this.dirtyFlags = 0x20L;
        }
        // Invalidating the include as well makes a full refresh redraw its own views, not only the
        // values this binding pushes into it.
        this.otherItem.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included one still has dirty bits.
        if (otherItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 40, 44 and 57 go to setters that mark dirty bits; id 10 only stores the selected flag,
     * which marks no bit, requests no rebind and is not read by executeBindings.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                // The value must be a non-null Boolean, because it is unboxed into setSelected's
                // boolean parameter.
                setSelected((Boolean) variable);
                break;
            case 44:
                setListener((ViewClickListener) variable);
                break;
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


    private void setSelected(boolean selected) {
        this.selected = selected;
    }

    @SuppressWarnings("unused")
    private boolean getSelected() {
        return selected;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    private void setName(String name) {
        this.name = name;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getName() {
        return name;
    }

    private void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    /**
     * Only local field 0 is handled; any other id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onContentChanged(fieldId);
        }
        return false;
    }

    private boolean onContentChanged(int fieldId) {
        switch (fieldId) {
            // fieldId 0 marks bit 0x1 and reports true; any other field id leaves the flags alone
            // and returns false.
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        // Stays null unless a listener is present, so setting the listener to null also removes
        // the button's click listener.
        ContactsClassDefaultItemBinding.ClassDefaultClickHandler clickHandlerTarget = null;
        ViewClickListener listener = this.listener;
        String name = this.name;
        String title = this.title;
        // 0x24 is listener bit 0x4 plus full bit 0x20; the click handler is created on first need
        // and afterwards only pointed at the current listener.
        if ((dirtyFlags & 0x24L) != 0 && listener != null) {
            if (clickHandler == null) {
                clickHandler = new ContactsClassDefaultItemBinding.ClassDefaultClickHandler();
            }
            clickHandlerTarget = clickHandler.setListener(listener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.actionButton.setOnClickListener(clickHandlerTarget);
            // The included binding receives the raw listener, null included, and applies it in its
            // own pass.
            this.otherItem.setListener(listener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.otherItem.setName(name);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The title value is what feeds the included binding's setPhone.
            this.otherItem.setPhone(title);
        }
        // Runs the included binding's pending work now, inside this pass, so its views reflect the
        // values set above by the time this method returns.
        executeBindingsOn(this.otherItem);
    }


/*--------------------------------------Inflate--------------------------------------*/

    private static ContactsClassDefaultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassDefaultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ContactsClassDefaultItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_default_item, root, attachToRoot, component);
    }

    private static ContactsClassDefaultItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassDefaultItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.list_contacts_class_default_item, null, false), component);
    }

    private static ContactsClassDefaultItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactsClassDefaultItemBinding bind(View view, DataBindingComponent component) {
        Object tag = view.getTag();
        if (!"layout/list_contacts_class_default_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ContactsClassDefaultItemBinding(component, view);
    }
/*--------------------------------------Inflate--------------------------------------*/


/*--------------------------------------ClickHandler--------------------------------------*/

    public static class ClassDefaultClickHandler implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returning null for a null listener lets the caller pass the result straight to
         * setOnClickListener, which then clears the click listener.
         */
        private ClassDefaultClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;

            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view, here the action button, to the stored listener.
            this.listener.onClick(view);
        }
    }
/*--------------------------------------ClickHandler--------------------------------------*/


}

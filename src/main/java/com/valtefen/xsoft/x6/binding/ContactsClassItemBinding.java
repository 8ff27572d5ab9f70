/*
 * Binds a slidable list row made of two buttons and an included content layout, and forwards a
 * listener, a name and a title into that included ContactsClassItemContentBinding. Setters OR a
 * bit into dirtyFlags under the lock, notify and request a rebind. executeBindings clears the
 * bits, gives both buttons one shared ClassItemClickHandler, pushes values into the content
 * binding and runs its pending work with executeBindingsOn. invalidateAll and hasPendingBindings
 * also reach into the content binding, so outer and inner are refreshed and queried together.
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

public final class ContactsClassItemBinding extends ViewDataBinding {
	/**
	 * Four slots match the bindings array; setIncludes records that, under root index 0, the
	 * included content layout fills slot 3.
	 */
	private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes.setIncludes(0, new String[]{"list_contacts_class_item_content"},
				new int[]{3}, new int[]{R.layout.list_contacts_class_item_content});
        sViewsWithIds = null;
	}

    private boolean selected;
    private String title;
    private ViewClickListener listener;
    private ClassItemClickHandler clickHandler;
    private String name;
    public final Button primaryButton;
    public final Button secondaryButton;
	public final ContactsClassItemContentBinding contentItem;
    private final SlideItemLayout slideLayout;
    /**
     * Bit 0x1 is set by onContentChanged, 0x4 by the listener, 0x8 by the name, 0x10 by the title
     * and 0x20 by a full rebind; the initial -1 is replaced with 0x20 by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;


    private ContactsClassItemBinding(DataBindingComponent bindingComponent, View view) {
        // One local field is tracked, matching localFieldId 0 handled in onFieldChange().
        super(bindingComponent, view, 1);
        // Slot 0 is the slide layout, slots 1 and 2 the primary and secondary buttons, and slot 3
        // the content binding.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.primaryButton = (Button) bindings[1];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[2];
        this.secondaryButton.setTag(null);
        this.slideLayout = (SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        this.contentItem = (ContactsClassItemContentBinding) bindings[3];
        // Makes contentItem a contained binding, so its rebind requests are routed through this
        // binding and handled in this binding's pass.
        setContainedBinding(this.contentItem);
        setRootTag(view);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 appears in all three masks of executeBindings, so a full refresh resends
            // listener, name and title.
            this.dirtyFlags = 0x20L;
        }
        // The content binding is invalidated too, so a full refresh also redraws its own text
        // views and click listener.
        this.contentItem.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the content binding still holds dirty
        // bits.
        if (contentItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 40, 44 and 57 reach setters that mark dirty bits; id 10 only stores the selected flag,
     * with no dirty bit, no rebind, and no use in executeBindings.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                // The value must be a non-null Boolean, since it is unboxed into setSelected's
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

    /**
     * Public, so callers can set the name directly; this takes the same path as setVariable with
     * id 40.
     */
    public void setName(String name) {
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

    public void setTitle(String title) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is routed to onContentChanged; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onContentChanged(fieldId);
        }
        return false;
    }

    private boolean onContentChanged(int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0x1 and returns true; other field ids change nothing and return
            // false.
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
        // Stays null when there is no listener, so both buttons lose their click listener once the
        // listener is set to null.
        ContactsClassItemBinding.ClassItemClickHandler clickHandlerTarget = null;
        ViewClickListener listener = this.listener;
        String name = this.name;
        String title = this.title;
        // 0x24 is listener bit 0x4 plus full bit 0x20; one handler instance is created on first
        // need and afterwards only repointed.
        if ((dirtyFlags & 0x24L) != 0 && listener != null) {
            if (clickHandler == null) {
                clickHandler = new ContactsClassItemBinding.ClassItemClickHandler();
            }
            clickHandlerTarget = clickHandler.setListener(listener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.primaryButton.setOnClickListener(clickHandlerTarget);
            // Both buttons share the same handler, so clicks on either reach the one listener,
            // which can tell them apart by the view it receives.
            this.secondaryButton.setOnClickListener(clickHandlerTarget);
            // The content binding receives the raw listener, null included, and applies it to its
            // root layout in its own pass.
            this.contentItem.setListener(listener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.contentItem.setName(name);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // 0x30 is title bit 0x10 plus full bit 0x20; after only setName the flags are 0x8, so
            // this branch is skipped.
            this.contentItem.setTitle(title);
        }
        // Executes the content binding's pending work inside this pass, so its views already show
        // the values pushed above.
        executeBindingsOn(this.contentItem);
    }


/*--------------------------------------Inflate--------------------------------------*/

    private static ContactsClassItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ContactsClassItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item, root, attachToRoot, component);
    }

    private static ContactsClassItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.list_contacts_class_item, null, false), component);
    }

    private static ContactsClassItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactsClassItemBinding bind(View view, DataBindingComponent component) {
        Object tag = view.getTag();
        if (!"layout/list_contacts_class_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ContactsClassItemBinding(component, view);
    }
/*--------------------------------------Inflate--------------------------------------*/


/*--------------------------------------ClickHandler--------------------------------------*/

    public static class ClassItemClickHandler implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returning null for a null listener lets the result go straight to setOnClickListener,
         * which then clears the click listener.
         */
        private ClassItemClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;

            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards whichever button was clicked to the stored listener.
            this.listener.onClick(view);
        }
    }
/*--------------------------------------ClickHandler--------------------------------------*/


}

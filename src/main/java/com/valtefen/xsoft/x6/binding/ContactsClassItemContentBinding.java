/*
 * Binds the content part of a contact class row: a root layout that takes clicks, an icon text
 * view and two text views that show a name and a title. Setters, which the containing row binding
 * calls from its own executeBindings, OR a bit into dirtyFlags under the lock, notify and request
 * a rebind. executeBindings clears the bits and, for each set bit, updates the title text, the
 * name text or the root layout's click handler, reusing one ClassItemContentClickHandler. bind
 * only accepts a root view carrying this layout's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ContactsClassItemContentBinding extends ViewDataBinding {
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// The icon is found by its view id and placed in slot 3; the other views are found by
		// their tags.
		sViewsWithIds.put(R.id.icon, 3);
	}
	
    private ViewClickListener listener;
    private ClassItemContentClickHandler clickHandler;
    private String name;
    private String title;
    private final RelativeLayout rootLayout;
    public final TextView iconView;
    public final TextView titleView;
	public final TextView nameView;
    /**
     * Bit 0x1 marks the listener, 0x2 the name, 0x4 the title and 0x8 a full rebind; -1 holds
     * until the constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1L;


    private ContactsClassItemContentBinding(DataBindingComponent bindingComponent, View view) {
        // No observable local fields are tracked, so onFieldChange() always returns false.
        super(bindingComponent, view, 0);
        // Slot 0 is the root layout, slots 1 and 2 the name and title views, and slot 3 the icon.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.iconView = (TextView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so a full refresh rewrites both texts
            // and the click listener.
            this.dirtyFlags = 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding here, so only this binding's own flags decide the answer.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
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


	

    /**
     * Public so the containing binding can push its listener in; because this binding is
     * contained, the rebind request goes through that containing binding.
     */
    public void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @SuppressWarnings("unused")
    private ViewClickListener getListener() {
        return listener;
    }

    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    private String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    private String getTitle() {
        return title;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter that runs during this pass
        // leaves new bits for the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        ContactsClassItemContentBinding.ClassItemContentClickHandler clickHandlerTarget = null;
        ViewClickListener listener = this.listener;
        String name = this.name;
        String title = this.title;
        // 0x9 is listener bit 0x1 plus full bit 0x8; the handler is created on first need and then
        // only repointed at the current listener.
        if ((dirtyFlags & 0x9L) != 0 && listener != null) {
            if (clickHandler == null) {
                clickHandler = new ContactsClassItemContentBinding.ClassItemContentClickHandler();
            }
            clickHandlerTarget = clickHandler.setListener(listener);
        } 

        // 0xc is title bit 0x4 plus full bit 0x8; after only setTitle the flags are 0x4, which
        // matches here but not 0xa or 0x9, so only the title view changes.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0xa is name bit 0x2 plus full bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The whole root layout takes clicks; when the listener is null the target stays null
            // and the click listener is cleared.
            this.rootLayout.setOnClickListener(clickHandlerTarget);

        }
    }


/*--------------------------------------Inflate--------------------------------------*/

    private static ContactsClassItemContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassItemContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ContactsClassItemContentBinding) DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item_content, root, attachToRoot, component);
    }

    private static ContactsClassItemContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ContactsClassItemContentBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.list_contacts_class_item_content, null, false), component);
    }

    private static ContactsClassItemContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactsClassItemContentBinding bind(View view, DataBindingComponent component) {
        Object tag = view.getTag();
        // A null tag fails the check because the literal is the receiver of equals, and the
        // exception message reports what tag was found.
        if (!"layout/list_contacts_class_item_content_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ContactsClassItemContentBinding(component, view);
    }
/*--------------------------------------Inflate--------------------------------------*/


/*--------------------------------------ClickHandler--------------------------------------*/

    public static class ClassItemContentClickHandler implements View.OnClickListener {
        ViewClickListener listener;

        private ClassItemContentClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;

            // Returning null for a null listener lets the result clear the root layout's click
            // listener directly.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
/*--------------------------------------ClickHandler--------------------------------------*/


}

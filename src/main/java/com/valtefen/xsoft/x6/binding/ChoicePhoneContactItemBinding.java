/*
 * Binds one selectable phone-contact row: a name, a phone number, a check box and a click target
 * on the row container. Each public setter stores its value, sets one bit in dirtyFlags and asks
 * for a rebind. executeBindings() later takes and clears those bits under the lock and writes only
 * the views whose mask matches. The bits are checked 0x1, name 0x2, clickListener 0x4, checkable
 * 0x8, phone 0x10 and full rebind 0x20, and every mask includes 0x20, so invalidateAll() rewrites
 * every view. Instances come from bind(View, DataBindingComponent), which checks the root's tag
 * first.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChoicePhoneContactItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    private static final SparseIntArray viewsWithIds;
    private static final IncludedLayouts includes = null;

    public final android.widget.ImageView avatar;
    private final android.widget.LinearLayout container;
    private final android.widget.CheckBox checkBox;
    public final android.widget.TextView nameView;
    public final android.widget.TextView phoneView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() narrows this to the full-rebind bit
     * 0x20.
     */
    private long dirtyFlags = -1L;
    private boolean checked;
    private String name;
    private boolean checkable;
    private String phone;
    private ViewClickListener clickListener;
    private ClickHandler clickHandler;

    static {
        viewsWithIds = new SparseIntArray();
        // The avatar is found by id into slot 4 and, unlike the other views, keeps its tag,
        // because no expression writes to it.
        viewsWithIds.put(R.id.avatar, 4);
    }

    private ChoicePhoneContactItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding observes no observable fields, which is why onFieldChange(int,
        // Object, int) returns false.
        super(bindingComponent, root, 0);
        // Five slots: the container root at 0, the check box at 1, the phone view at 2, the name
        // view at 3 and the avatar at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.avatar = (android.widget.ImageView)bindings[4];
        this.container = (android.widget.LinearLayout)bindings[0];
        // Clearing the layout tags after mapping frees each view's tag, and setRootTag then
        // records this binding on the root view.
        this.container.setTag(null);
        this.checkBox = (android.widget.CheckBox)bindings[1];
        this.checkBox.setTag(null);
        this.nameView = (android.widget.TextView)bindings[3];
        this.nameView.setTag(null);
        this.phoneView = (android.widget.TextView)bindings[2];
        this.phoneView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views show the initial field values even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This replaces the flags rather than adding a bit, so pending single-variable
                // bits are dropped, since 0x20 alone matches every mask in executeBindings().
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7, 47, 44, 23 and 40 select checked, name, clickListener, checkable and phone. An
        // unknown id returns false and changes no state.
        boolean variableSet = true;
        switch (variableId) {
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

    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            // The field is written before its bit is set, so a pass that takes this bit reads the
            // new value.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed; requestRebind() then
        // schedules executeBindings().
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private boolean getChecked() {
        return this.checked;
    }
    public void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getName() {
        return this.name;
    }
    public void setClickListener(ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return this.clickListener;
    }
    public void setCheckable(boolean Checkable) {
        this.checkable = Checkable;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    private boolean getCheckable() {
        return this.checkable;
    }
    public void setPhone(String Phone) {
        this.phone = Phone;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getPhone() {
        return this.phone;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        java.lang.String name = this.name;
        ClickHandler onClickListener = null;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        boolean checkable = this.checkable;
        java.lang.String phone = this.phone;
        int checkBoxVisibility = 0;

        // 0x2c covers full rebind, checkable and clickListener, the inputs to the container's
        // click setup and to the check box visibility.
        if ((dirtyFlags & 0x2cL) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if(checkable) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // reuse the cached click handler, creating it on first use
            if (clickListener != null) {
                ClickHandler handler;
                // The handler is built once per binding and only retargeted afterwards, so the
                // container keeps receiving the same OnClickListener object.
                if (this.clickHandler == null) {
                    handler = new ClickHandler();
                    this.clickHandler = handler;
                } else {
                    handler = this.clickHandler;
                }
                handler.listener = clickListener;
                onClickListener = (clickListener) == null ? null : handler;
            }
            else {
                onClickListener = null;
            }

            // read checkable ? View.VISIBLE : View.INVISIBLE
            if ((dirtyFlags & 0x28L) != 0) {
                // Example: with checkable false the box becomes INVISIBLE, which keeps its layout
                // space instead of removing it as GONE would.
                checkBoxVisibility = ((checkable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Sets the container's listener and sets its clickable state from checkable; a change
            // to checkable alone (0x8) also lands here, because 0x2c includes it.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, onClickListener, checkable);
        }
        // read android.databinding.adapters.CompoundButtonBindingAdapter.a(checkBox, checked)
        if ((dirtyFlags & 0x21L) != 0) {
            // Example: setChecked(true) leaves 0x1, and 0x1 & 0x21 is non-zero, so only the box
            // state is rewritten.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // checkBoxVisibility starts at 0, which equals View.VISIBLE, but it is applied only
            // under the same 0x28 mask that computed it.
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        // read nameView, name
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
        // read phoneView, phone
        if ((dirtyFlags & 0x30L) != 0) {
            // Example: setPhone(null) sets 0x10, and 0x10 & 0x30 is non-zero, so the phone view is
            // rewritten while the name view is left untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, phone);
        }
    }

    /**
     * Forwards row clicks to the current ViewClickListener. executeBindings() hands it out only while that
     * listener is non-null.
     */
    public static final class  ClickHandler implements android.view.View.OnClickListener{
        /**
         * Written directly by executeBindings() on each pass that has a non-null listener.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;

        @Override
        public final void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }

        private ClickHandler  setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            return (listener) == null ? null : this;
        }
    }

    private static ChoicePhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoicePhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item layout and returns the binding built for it; with
        // attachToRoot false the row is not added to root.
        return (ChoicePhoneContactItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_phone_contact_item, root, attachToRoot, bindingComponent);
    }
    private static ChoicePhoneContactItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoicePhoneContactItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the layout's root layout params are not applied; the
        // view is then bound after its tag check.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_phone_contact_item, null, false), bindingComponent);
    }
    private static ChoicePhoneContactItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChoicePhoneContactItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or an untagged view,
        // throws with the tag that was found.
        if (!"layout/list_choice_phone_contact_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoicePhoneContactItemBinding(bindingComponent, view);
    }
}

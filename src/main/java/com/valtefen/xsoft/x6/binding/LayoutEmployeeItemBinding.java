/*
 * Fills a GridLayout employee row from four values. The row gets status text and color from
 * activated, puts the name and email into text views, and passes row clicks to a
 * ViewClickListener. It uses the same dirty-bit scheme as the other bindings: bits 0x1 to 0x8 for
 * activated, listener, name and email, and 0x10 for a full refresh. Each setter sets its bit and
 * requests a rebind, and executeBindings updates only the views whose inputs changed. The avatar
 * view is exposed publicly but is never written during a binding pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class LayoutEmployeeItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The avatar has an id but no binding expression. Registering it here places it at slot 4 of
     * the mapBindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 4);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.support.v7.widget.GridLayout root;
    public final android.widget.TextView statusView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView emailView;
    // variables
    private boolean activated;
    private ViewClickListener listener;
    private String name;
    private String email;
    private EmployeeClickListener clickListener;
    /**
     * Bit layout: 0x1 activated, 0x2 listener, 0x4 name, 0x8 email, 0x10 full refresh.
     */
    private long mDirtyFlags = -1L;

    private LayoutEmployeeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 root, 1 email, 2 name, 3 status, 4 avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.root = (android.support.v7.widget.GridLayout) bindings[0];
        this.root.setTag(null);
        this.statusView = (android.widget.TextView) bindings[3];
        this.statusView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        this.emailView = (android.widget.TextView) bindings[1];
        this.emailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 alone matches every mask tested in executeBindings, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The boolean cast for id 2 unboxes the value, so a null or non-Boolean value throws
        // instead of being stored.
        switch (variableId) {
            case 2 :
                setActivated((boolean) variable);
                break;
            case 44 :
                setListener((ViewClickListener) variable);
                break;
            case 48 :
                setName((String) variable);
                break;
            case 40 :
                setEmail((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Like every setter here, this stores the value, sets its bit under the lock, notifies
     * observers and requests a rebind, in that order.
     */
    public final void setActivated(boolean activated) {
        this.activated = activated;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    private boolean getActivated() {
        return this.activated;
    }
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return this.listener;
    }
    public final void setName(String name) {
        this.name = name;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    private String getName() {
        return this.name;
    }
    public final void setEmail(String email) {
        this.email = email;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getEmail() {
        return this.email;
    }

    // field change callback; this layout observes no fields
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step keeps a change made during the pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean activated = this.activated;
        ViewClickListener listener = this.listener;
        java.lang.String name = this.name;
        java.lang.String email = this.email;
        int statusColor = 0;
        java.lang.String statusText = null;
        EmployeeClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x11 is the activated bit or a full refresh; only then are the status text and color
        // worked out.
        if ((dirtyFlags & 0x11L) != 0) {
                if ((dirtyFlags & 0x11L) != 0) {
                    if (activated) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read activated ? @string/activated : @string/inactivated
                statusText = activated ? statusView.getResources().getString(R.string.activated) : statusView.getResources().getString(R.string.inactivated);
                // read activated ? @color/contact_activated : @color/contact_unactivated
                statusColor = activated ? getColorFromResource(statusView, R.color.contact_activated) : getColorFromResource(statusView, R.color.contact_unactivated);
        }
        // 0x12 is the listener bit plus 0x10. A null listener keeps the wrapper null, which
        // removes the row's click handler.
        if ((dirtyFlags & 0x12L) != 0) {
                if (listener != null) {
                    // read listener == null ? null : listener::onClick
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new EmployeeClickListener()) : clickListener).setListener(listener));
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.root.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
        // Text and color are written together because both come from the same activated value.
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
            this.statusView.setTextColor(statusColor);
        }
        // 0x14 is the name bit plus 0x10.
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
        // 0x18 is the email bit plus 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, email);
        }
    }
    // Listener Stub Implementations
    public static final class EmployeeClickListener implements android.view.View.OnClickListener{
        ViewClickListener value;
        /**
         * Returns null when given null, so setOnClickListener clears the handler rather than
         * installing a wrapper with no target.
         */
        private EmployeeClickListener setListener(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    private static LayoutEmployeeItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutEmployeeItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutEmployeeItemBinding>inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_employee_item, root, attachToRoot, bindingComponent);
    }
    private static LayoutEmployeeItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutEmployeeItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_employee_item, null, false), bindingComponent);
    }
    private static LayoutEmployeeItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutEmployeeItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and reports the tag it found in the
        // exception.
        if (!"layout/layout_employee_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEmployeeItemBinding(bindingComponent, view);
    }
    /* flag mapping
        0: activated
        1: listener
        2: name
        3: email
        4: null
    flag mapping end*/
}

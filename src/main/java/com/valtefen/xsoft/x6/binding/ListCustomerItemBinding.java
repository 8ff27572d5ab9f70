/*
 * Binds a swipeable customer row whose body is an included friend-item layout, with an action icon
 * and a call button beside it. A click listener and a phone string come in through setters or
 * setVariable(). Each setter sets its own dirty bit under the lock and asks for a rebind.
 * executeBindings() then takes and clears the bits, pushes only the changed values into the action
 * icon and the included binding, and runs that child's own bindings. Changes that the included
 * binding reports come back through onFieldChange() and mark this binding dirty as well.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.ButtonPhoneVerify;
import com.android.common.widget.SlideItemLayout;

public final class ListCustomerItemBinding extends ViewDataBinding {

    /**
     * Declares that the view at index 0, the root, includes list_friend_item, and that its binding
     * goes into slot 2 of the array that mapBindings() returns.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Lists the views found by id rather than by binding tag; btn_call fills slot 3.
     */
    private static final SparseIntArray viewsWithIds;
    public final ButtonPhoneVerify btnCall;
    public final ImageView ivAction;
    public final FriendItemBinding includedItem;
    public final SlideItemLayout slideLayout;
    private String phone;
    private ViewClickListener listener;
    private CustomerItemClickListener clickListenerImpl;
    /**
     * Dirty bits are 1 for a change in the included item, 2 for the listener, 4 for the phone and
     * 8 for a full rebind. The starting value -1 sets every bit until the constructor's
     * invalidateAll() replaces it with 8.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{
                "list_friend_item"
        }, new int[]{
                2
        }, new int[]{
                R.layout.list_friend_item
        });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_call, 3);
    }

    private ListCustomerItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field slot. Local field 0 is the included binding, and onFieldChange() routes its
        // changes.
        super(bindingComponent, root, 1);
        // The four slots match the indexes set up in the static block: 0 is the slide layout root,
        // 1 the action icon, 2 the included binding and 3 the call button.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.btnCall = (ButtonPhoneVerify) bindings[3];
        this.ivAction = (ImageView) bindings[1];
        // The root and the action icon have their tags cleared here, while the call button, found
        // by id, keeps its tag as inflated.
        this.ivAction.setTag(null);
        this.includedItem = (FriendItemBinding) bindings[2];
        setContainedBinding(this.includedItem);
        this.slideLayout = (SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings() pushes both variables even
        // while they are still null.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 8, which falls in both the listener mask 0xa and the phone
     * mask 0xc. It also cascades to the included binding so that the child's views are refreshed
     * too.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        includedItem.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding has any dirty bit or the included binding still has work, so
     * a caller that waits on this row also waits for the child.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 44 selects the listener and id 40 the phone. Any other id returns false, so the
     * caller knows the value was not taken. A value of the wrong type for a known id fails at the
     * cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            case 40:
                setPhone((String) variable);
                return true;
        }
        return false;
    }

    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    /**
     * Stores the phone and sets bit 4; the views change only on the next executeBindings(), not
     * here.
     */
    public final void setPhone(String Phone) {
        this.phone = Phone;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getPhone() {
        return phone;
    }

    /**
     * Local field 0 is the included binding; any other id is ignored.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedItem(fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the child sets bit 1 and returns true. No branch in executeBindings()
     * tests bit 1, but the pass still ends by running the child's bindings.
     */
    private boolean onChangeIncludedItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing happen under one lock, so a setter running at the same moment
            // lands either in this pass or in a fresh bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener Listener = this.listener;
        String Phone = this.phone;
        CustomerItemClickListener androidDatabindingViewDataBindingListenerViewClickListener3 = null;

        // 0xa: listener changed or full rebind
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: after setListener(l) the bits are 2, and 2 & 0xa is non-zero, so the shared
            // adapter is created once, pointed at l and handed to the icon. With a null listener
            // the local stays null and the icon's click listener is cleared.
            if (Listener != null) {
                if (clickListenerImpl == null) {
                    clickListenerImpl = new CustomerItemClickListener();
                }
                clickListenerImpl.setListener(Listener);
                androidDatabindingViewDataBindingListenerViewClickListener3 = clickListenerImpl;
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            this.ivAction.setOnClickListener(androidDatabindingViewDataBindingListenerViewClickListener3);
            this.includedItem.setListener(Listener);
        }
        // 0xc: phone changed or full rebind
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: setPhone("x") alone leaves the bits at 4, so only this branch runs and the
            // listener wiring above is skipped.
            this.includedItem.setUsername(Phone);
        }
        // Runs after the child's setters above, so the child binds the values it was just given.
        executeBindingsOn(includedItem);
    }

    /**
     * The overloads that take a parent inflate through DataBindingUtil with that parent. The two
     * without a parent inflate detached and go through bind().
     */
    private static ListCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ListCustomerItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customer_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    private static ListCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ListCustomerItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_customer_item, root, attachToRoot,
                bindingComponent);
    }

    private static ListCustomerItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_customer_item, null, false), bindingComponent);
    }

    private static ListCustomerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_customer_item, null, false), bindingComponent);
    }

    private static ListCustomerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must carry this layout's exact tag; a missing tag, null included, or any other tag
     * throws before a binding is built.
     */
    public static ListCustomerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_customer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCustomerItemBinding(bindingComponent, view);
    }

    /**
     * Reusable click adapter that forwards icon clicks to the current ViewClickListener.
     * executeBindings() does not use the value that setListener() returns.
     */
    public static final class CustomerItemClickListener implements View.OnClickListener {
        ViewClickListener listener;

        private CustomerItemClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            if (listener == null) {
                return null;
            }
            return this;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}

/*
 * Binds a swipeable employee row whose body is an included employee-item layout, with an action
 * icon and a call button. The listener and phone variables come in through setters or
 * setVariable(); each sets its own dirty bit under the lock and requests a rebind.
 * executeBindings() takes and clears the bits, wires the icon's click adapter, and forwards the
 * listener and the phone value into the included binding. It then runs that child's bindings. The
 * included item's own changes come back through onFieldChange() and mark this binding dirty.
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

public final class ListDepartmentEmployeeToolsItemBinding extends ViewDataBinding {

    /**
     * The root at index 0 includes layout_employee_item, whose binding fills slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * btn_call is found by id and fills slot 3.
     */
    private static final SparseIntArray viewsWithIds;
    public final ButtonPhoneVerify btnCall;
    public final ImageView ivAction;
    public final LayoutEmployeeItemBinding includedItem;
    public final SlideItemLayout slideLayout;
    private String phone;
    private ViewClickListener listener;
    /**
     * Created once, the first time a non-null listener is bound, and reused on later passes.
     */
    private EmployeeToolsClickListener listenerImpl;
    /**
     * Bits are 1 for a change in the included item, 2 for the listener, 4 for the phone and 8 for
     * a full rebind. The value -1 holds until the constructor's invalidateAll() sets 8.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{
                "layout_employee_item"
        }, new int[]{
                2
        }, new int[]{
                R.layout.layout_employee_item
        });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_call, 3);
    }

    private ListDepartmentEmployeeToolsItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, taken by the included binding registered below.
        super(bindingComponent, root, 1);
        // Slot 0 is the root slide layout, 1 the action icon, 2 the included binding and 3 the
        // call button.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.btnCall = (ButtonPhoneVerify) bindings[3];
        this.ivAction = (ImageView) bindings[1];
        this.ivAction.setTag(null);
        this.includedItem = (LayoutEmployeeItemBinding) bindings[2];
        // Registers the child so that its changes arrive here as local field 0.
        setContainedBinding(this.includedItem);
        this.slideLayout = (SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        setRootTag(root);
        // The first pass pushes both variables, whether or not they are null.
        invalidateAll();
    }

    /**
     * Bit 8 falls in both the listener mask 0xa and the phone mask 0xc, so a full rebind rewrites
     * both values; the child is invalidated as well.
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
     * Waits on the child as well as on this binding's own bits.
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
     * Id 44 takes the listener and id 40 the phone. Unknown ids return false, and a value of the
     * wrong type fails at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 44: {
                setListener((ViewClickListener) variable);
                return true;
            }
            case 40: {
                setPhone((String) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener and sets bit 2; the icon and the child pick it up on the next
     * executeBindings().
     */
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
     * Sets bit 4; the child receives the value on the next pass.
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

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedItem(fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the child sets bit 1. No branch below tests that bit, but the child's
     * bindings still run at the end of the pass.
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
            // Copying and clearing under one lock keeps a setter that races with this pass from
            // losing its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener Listener = this.listener;
        String Phone = this.phone;
        EmployeeToolsClickListener androidDatabindingViewDataBindingListenerViewClickListener3 = null;

        // 0xa: listener changed or full rebind
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null listener the local adapter stays null, so the icon's click listener is
            // removed and the child also receives null.
            if (Listener != null) {
                if (listenerImpl == null) {
                    listenerImpl = new EmployeeToolsClickListener();
                }
                listenerImpl.setListener(Listener);
                androidDatabindingViewDataBindingListenerViewClickListener3 = listenerImpl;
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            this.ivAction.setOnClickListener(androidDatabindingViewDataBindingListenerViewClickListener3);
            this.includedItem.setListener(Listener);
        }
        // 0xc: phone changed or full rebind
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: after setPhone("p") alone the bits are 4. Since 4 & 0xa is zero, the
            // listener branch is skipped, and since 4 & 0xc is non-zero, the phone string reaches
            // the child's setEmail().
            this.includedItem.setEmail(Phone);
        }
        // Runs after the child's setters above, so the child binds the values it was just given.
        executeBindingsOn(includedItem);
    }

    /**
     * The overloads given a parent inflate through DataBindingUtil; the ones without a parent
     * inflate detached and go through bind().
     */
    private static ListDepartmentEmployeeToolsItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return (ListDepartmentEmployeeToolsItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_department_employee_tools_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    private static ListDepartmentEmployeeToolsItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListDepartmentEmployeeToolsItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_department_employee_tools_item, root, attachToRoot, bindingComponent);
    }

    private static ListDepartmentEmployeeToolsItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_department_employee_tools_item, null, false), bindingComponent);
    }

    private static ListDepartmentEmployeeToolsItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_department_employee_tools_item, null, false), bindingComponent);
    }

    private static ListDepartmentEmployeeToolsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws before construction unless the view's tag matches this layout's tag exactly, and a
     * null tag fails too.
     */
    public static ListDepartmentEmployeeToolsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_department_employee_tools_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListDepartmentEmployeeToolsItemBinding(bindingComponent, view);
    }

    /**
     * Click adapter that forwards each icon click to the listener last set. setListener() returns
     * null for a null listener and the adapter itself otherwise.
     */
    public static final class EmployeeToolsClickListener implements View.OnClickListener {
        ViewClickListener listener;

        private EmployeeToolsClickListener setListener(ViewClickListener listener) {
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

/*
 * Binds a MyBusiness record and a ViewClickListener onto three included UserDetailItemBinding rows
 * (company, department and email) inside a LinearLayout root. Each setter sets a bit in dirtyFlags
 * under the object lock and then requests a rebind. executeBindings takes the bits and clears
 * them, works out which business getters to call, and pushes labels, listeners and texts into the
 * child bindings. It then runs each child's pending bindings. invalidateAll and hasPendingBindings
 * also reach into all three children. A usable instance comes from bind(View,
 * DataBindingComponent), which checks the root view's layout tag first.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.MyBusiness;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListUserDetailBusinessItemBinding extends android.databinding.ViewDataBinding {

    /**
     * Slot 0 is the root, and slots 1 to 3 hold the three included layouts that the constructor
     * casts to child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Stays null, so mapBindings captures no views by id alone.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The 4 is the slot count, and it matches the count passed to mapBindings in the
        // constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1 becomes companyItem, slot 2 departmentItem and slot 3 emailItem. Any reordering
        // here must be mirrored in the constructor's casts.
        INCLUDES.setIncludes(0, new String[] {"layout_user_detail_item", "layout_user_detail_item", "layout_user_detail_item"}, new int[] {1, 2, 3}, new int[] {R.layout.layout_user_detail_item, R.layout.layout_user_detail_item, R.layout.layout_user_detail_item});
        VIEWS_WITH_IDS = null;
    }

    public final UserDetailItemBinding companyItem;
    public final UserDetailItemBinding departmentItem;
    public final UserDetailItemBinding emailItem;
    private MyBusiness business;
    private ViewClickListener listener;
    /**
     * Bits 0x1, 0x2 and 0x4 mark child changes, 0x8 marks business, 0x10 marks listener and 0x20
     * marks a full invalidate. Bits 0x40 to 0x800 are only ever set on the local copy inside
     * executeBindings. The field starts at -1, but the constructor's invalidateAll replaces it
     * with 0x20.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;

    /**
     * The child fields are assigned before invalidateAll runs, because invalidateAll calls
     * invalidateAll on each child and would throw NullPointerException on an unassigned one.
     */
    private ListUserDetailBusinessItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 equals the number of localFieldId cases handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.root = (LinearLayout) bindings[0];
        // This clears the layout marker that bind checked. setRootTag below then associates this
        // binding with the root view.
        this.root.setTag(null);
        this.companyItem = (UserDetailItemBinding) bindings[1];
        setContainedBinding(this.companyItem);
        this.emailItem = (UserDetailItemBinding) bindings[3];
        setContainedBinding(this.emailItem);
        this.departmentItem = (UserDetailItemBinding) bindings[2];
        setContainedBinding(this.departmentItem);
        setRootTag(root);
        invalidateAll();
    }

    private static ListUserDetailBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate picks the binding class from the layout id, so the cast holds only
     * for this layout.
     */
    private static ListUserDetailBusinessItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListUserDetailBusinessItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_user_detail_business_item, root, attachToRoot, bindingComponent);
    }

    private static ListUserDetailBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ListUserDetailBusinessItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.list_user_detail_business_item, null, false), bindingComponent);
    }

    private static ListUserDetailBusinessItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any view whose tag is not this layout's marker gets a RuntimeException, for example a view
     * from another layout or one whose tag has been cleared.
     */
    public static ListUserDetailBusinessItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_user_detail_business_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListUserDetailBusinessItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 alone makes executeBindings() rewrite labels, listeners and
                // texts, because the 0x28 and 0x30 masks both contain it.
                dirtyFlags = 0x20L;
        }
        // Invalidating the children as well makes them redo their own bindings when
        // executeBindingsOn runs them in the next pass.
        this.companyItem.invalidateAll();
        this.departmentItem.invalidateAll();
        this.emailItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first under the lock. The children are then asked in order, and the
        // first one with pending work ends the search.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (companyItem.hasPendingBindings()) {
            return true;
        }
        if (departmentItem.hasPendingBindings()) {
            return true;
        }
        if (emailItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 5 :
                setBusiness((MyBusiness) variable);
                break;
            case 44 :
                setListener((ViewClickListener) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null business is allowed. The next pass then sets all three row texts to null.
     */
    private void setBusiness(MyBusiness business) {
        this.business = business;
        // The bit is set under the lock so it cannot be lost while executeBindings() swaps dirtyFlags out.
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    private MyBusiness getBusiness() {
        return business;
    }
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCompanyItem(fieldId);
            case 1 :
                return onChangeDepartmentItem(fieldId);
            case 2 :
                return onChangeEmailItem(fieldId);
        }
        return false;
    }
    /**
     * No mask in executeBindings tests 0x1, 0x2 or 0x4. These bits only keep hasPendingBindings
     * true until the next pass clears them.
     */
    private boolean onChangeCompanyItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDepartmentItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmailItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String businessEmail = null;
        MyBusiness business = this.business;
        String businessGetDepName = null;
        String businessGetBusinessName = null;
        ViewClickListener listener = this.listener;
        boolean businessNull = false;

        // 0x28 is 0x20 | 0x8, so this branch runs after invalidateAll or setBusiness.
        if ((dirtyFlags & 0x28L) != 0) {
            businessNull = business == null;
            if ((dirtyFlags & 0x28L) != 0) {
                // Selects which business fields are read below
                if (businessNull) {
                    // Example: setBusiness(b) with a non-null b turns 0x8 into 0x548, and all
                    // three getters below then run. A null business adds only 0x80, 0x200 and
                    // 0x800, which no read tests, so no getter is called.
                    dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x400L;
                }
            }
        }

        String companyText = null;
        String departmentText = null;
        String emailText = null;
        if ((dirtyFlags & 0x400L) != 0 && business != null) {
            businessEmail = business.getEmail();
        }
        if ((dirtyFlags & 0x100L) != 0 && business != null) {
            businessGetBusinessName = business.getBusinessName();
        }
        if ((dirtyFlags & 0x40L) != 0 && business != null) {
            businessGetDepName = business.getDepName();
        }

        // When business is null every text stays null, and the three rows are cleared.
        if ((dirtyFlags & 0x28L) != 0) {
            departmentText = businessNull ? null : businessGetDepName;
            companyText = businessNull ? null : businessGetBusinessName;
            emailText = businessNull ? null : businessEmail;
        }
        // Labels are reloaded only after invalidateAll. A business or listener change alone does
        // not fetch the strings again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.companyItem.setLabel(getRoot().getResources().getString(R.string.company));
            this.emailItem.setLabel(getRoot().getResources().getString(R.string.email));
            this.departmentItem.setLabel(getRoot().getResources().getString(R.string.label_department));
        }
        // 0x30 is 0x20 | 0x10. All three rows get the same listener instance, including null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.companyItem.setListener(listener);
            this.emailItem.setListener(listener);
            this.departmentItem.setListener(listener);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.companyItem.setText(companyText);
            this.emailItem.setText(emailText);
            this.departmentItem.setText(departmentText);
        }
        // The children run after receiving their new values, so labels, listeners and texts show
        // in this same pass.
        executeBindingsOn(this.companyItem);
        executeBindingsOn(this.departmentItem);
        executeBindingsOn(this.emailItem);
    }
}

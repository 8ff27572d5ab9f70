/*
 * Binds a MyBusiness, a BaseUser, a showDivider flag and a ViewClickListener onto four included
 * rows: name, phone, company and department. The business fills the name, company and department
 * texts, the user fills the phone text, and the flag goes to the phone row's setVisible. Each
 * setter sets its own bit in dirtyFlags under the lock and requests a rebind. executeBindings
 * takes the bits, calls only the getters it needs, pushes values into the child bindings and then
 * runs each child's pending bindings. invalidateAll and hasPendingBindings also reach into all
 * four children.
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
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.MyBusiness;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListUserDetailItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Five slots: the root at 0 and the four includes at 1 to 4.
        includes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1 is nameItem, slot 2 is phoneItem from the phone layout, slot 3 is companyItem and
        // slot 4 is departmentItem. The constructor's casts depend on this order, and a mismatch
        // throws ClassCastException at construction.
        includes.setIncludes(0, new String[] {"layout_user_detail_item", "layout_user_detail_phone_item", "layout_user_detail_item", "layout_user_detail_item"}, new int[] {1, 2, 3, 4}, new int[] {R.layout.layout_user_detail_item, R.layout.layout_user_detail_phone_item, R.layout.layout_user_detail_item, R.layout.layout_user_detail_item});
        viewsWithIds = null;
    }

    public final UserDetailItemBinding companyItem;
    public final UserDetailItemBinding departmentItem;
    public final UserDetailPhoneItemBinding phoneItem;
    public final UserDetailItemBinding nameItem;
    private MyBusiness business;
    private BaseUser user;
    private boolean showDivider;
    private ViewClickListener listener;
    /**
     * Bits 0x1 to 0x8 mark changes in the company, department, phone and name children. 0x10 marks
     * business, 0x20 user, 0x40 showDivider, 0x80 listener and 0x100 invalidateAll. Higher bits
     * exist only on the local copy in executeBindings.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;

    /**
     * All four child fields must be assigned before invalidateAll, which calls invalidateAll on
     * each of them.
     */
    private ListUserDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 equals the number of localFieldId cases handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.companyItem = (UserDetailItemBinding) bindings[3];
        setContainedBinding(this.companyItem);
        this.departmentItem = (UserDetailItemBinding) bindings[4];
        setContainedBinding(this.departmentItem);
        this.phoneItem = (UserDetailPhoneItemBinding) bindings[2];
        setContainedBinding(this.phoneItem);
        this.nameItem = (UserDetailItemBinding) bindings[1];
        setContainedBinding(this.nameItem);
        setRootTag(root);
        invalidateAll();
    }

    private static ListUserDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListUserDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListUserDetailItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_user_detail_item, root, attachToRoot, bindingComponent);
    }

    private static ListUserDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ListUserDetailItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_user_detail_item, null, false), bindingComponent);
    }

    private static ListUserDetailItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag is this layout's marker.
     */
    public static ListUserDetailItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/list_user_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListUserDetailItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone is enough, because every mask tested in executeBindings() (0x110, 0x120, 0x140,
                // 0x180) contains it.
                dirtyFlags = 0x100L;
        }
        // Each child is marked for a full rebind, which its executeBindingsOn call in the next
        // pass carries out.
        nameItem.invalidateAll();
        phoneItem.invalidateAll();
        companyItem.invalidateAll();
        departmentItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first, then the children in order name, phone, company and
        // department, and the first with pending work ends the search.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (nameItem.hasPendingBindings()) {
            return true;
        }
        if (phoneItem.hasPendingBindings()) {
            return true;
        }
        if (companyItem.hasPendingBindings()) {
            return true;
        }
        if (departmentItem.hasPendingBindings()) {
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
            case 68 :
                setUser((BaseUser) variable);
                break;
            case 29 :
                setShowDivider((boolean) variable);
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
     * Sets 0x10, so the next pass rewrites the name, company and department texts. A null business
     * clears all three.
     */
    public void setBusiness(MyBusiness business) {
        this.business = business;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    private MyBusiness getBusiness() {
        return business;
    }
    /**
     * Sets 0x20, which affects only the phone row's text. A null user clears it.
     */
    public void setUser(BaseUser user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    private BaseUser getUser() {
        return user;
    }
    /**
     * In executeBindings() this value goes to phoneItem.setVisible. No other view reads it.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    private boolean getShowDivider() {
        return showDivider;
    }
    /**
     * All four rows read this listener, and it reaches them after the next pass.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x80L;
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
                return onChangePhoneItem(fieldId);
            case 3 :
                return onChangeNameItem(fieldId);
        }
        return false;
    }
    /**
     * No mask in executeBindings tests 0x1 to 0x8. These bits only keep hasPendingBindings true
     * until the next pass clears them.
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
    private boolean onChangePhoneItem(int fieldId) {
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
    private boolean onChangeNameItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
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
            // Copying and zeroing under one lock keeps any bit set later for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String businessDepName = null;
        String businessEmployeeName = null;
        boolean userNull = false;
        String businessBusinessName = null;
        MyBusiness business = this.business;
        String userPhone = null;
        BaseUser user = this.user;
        boolean showDivider = this.showDivider;
        ViewClickListener listener = this.listener;
        boolean businessNull = false;

        // 0x110 is 0x100 | 0x10, so this runs after invalidateAll or setBusiness.
        if ((dirtyFlags & 0x110L) != 0) {
            businessNull = business == null;
            if ((dirtyFlags & 0x110L) != 0) {
                // Selects which business fields are read below
                if (businessNull) {
                    // A null business adds 0x400, 0x1000 and 0x10000, which no read tests.
                    // Example: a non-null business turns 0x10 into 0x8A10, enabling getDepName
                    // (0x200), getBusinessName (0x800) and getEmployeeName (0x8000).
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L | 0x8000L;
                }
            }
        }
        // 0x120 is 0x100 | 0x20. A non-null user adds 0x2000, which enables getPhone. A null user
        // adds 0x4000, which no read tests.
        if ((dirtyFlags & 0x120L) != 0) {
            userNull = user == null;
            if ((dirtyFlags & 0x120L) != 0) {
                if (userNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }

        String companyText = null;
        String departmentText = null;
        String nameText = null;
        if ((dirtyFlags & 0x8000L) != 0 && business != null) {
            businessEmployeeName = business.getEmployeeName();
        }
        if ((dirtyFlags & 0x800L) != 0 && business != null) {
            businessBusinessName = business.getBusinessName();
        }
        if ((dirtyFlags & 0x2000L) != 0 && user != null) {
            userPhone = user.getPhone();
        }
        if ((dirtyFlags & 0x200L) != 0 && business != null) {
            businessDepName = business.getDepName();
        }

        if ((dirtyFlags & 0x110L) != 0) {
            departmentText = businessNull ? null : businessDepName;
            companyText = businessNull ? null : businessBusinessName;
            nameText = businessNull ? null : businessEmployeeName;
        }
        // Stays null unless 0x120 is set. Example: setUser(null) gives 0x4020, userNull is true,
        // and the phone row's text is cleared.
        String phoneText = (dirtyFlags & 0x120L) != 0 ? userNull ? null : userPhone : null;
        // The labels, the phone summary and the name hint are loaded only after invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {
            this.companyItem.setLabel(getRoot().getResources().getString(R.string.company));
            this.departmentItem.setLabel(getRoot().getResources().getString(R.string.label_department));
            this.phoneItem.setSummary(getRoot().getResources().getString(R.string.phone));
            this.nameItem.setHint(getRoot().getResources().getString(R.string.hint_no_set));
            this.nameItem.setLabel(getRoot().getResources().getString(R.string.name));
        }
        // 0x180 is 0x100 | 0x80. The phone row takes the listener through setClickListener, and
        // the other three rows take the same instance through setListener.
        if ((dirtyFlags & 0x180L) != 0) {
            this.companyItem.setListener(listener);
            this.departmentItem.setListener(listener);
            this.phoneItem.setClickListener(listener);
            this.nameItem.setListener(listener);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.companyItem.setText(companyText);
            this.departmentItem.setText(departmentText);
            this.nameItem.setText(nameText);
        }
        // 0x140 is 0x100 | 0x40, so only setShowDivider or invalidateAll changes the phone row's
        // visibility.
        if ((dirtyFlags & 0x140L) != 0) {
            this.phoneItem.setVisible(showDivider);
        }
        // The phone text depends only on the user, so a business change leaves it as it was.
        if ((dirtyFlags & 0x120L) != 0) {
            this.phoneItem.setText(phoneText);
        }
        // The children run after all values are pushed, so their views show this pass's values.
        executeBindingsOn(this.nameItem);
        executeBindingsOn(this.phoneItem);
        executeBindingsOn(this.companyItem);
        executeBindingsOn(this.departmentItem);
    }
}

/*
 * Binds the password settings screen: a message string goes into tvTitle, and three included
 * layout_setting_password sections for username, password and confirmation get their hint and
 * title from string resources. Bits 0x1, 0x2 and 0x4 record changes reported by the confirmation,
 * password and username children, 0x8 marks a new message and 0x10 means full invalidation.
 * invalidateAll and hasPendingBindings reach down into the three children. executeBindings applies
 * the message on 0x8 or 0x10 and the hints and titles only on 0x10, then always runs each child's
 * bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ActivitySettingPwdBinding extends ViewDataBinding {
    /**
     * Nine slots; the includes sit at slots 3 to 5 inside the view at slot 1, and slots 6 to 8 are
     * found by id.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    public final SettingPasswordBinding includePasswordConfirm;
    public final SettingPasswordBinding includePassword;
    public final SettingPasswordBinding includeUsername;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final Button btnGoIn;
    private final LinearLayout containerTop;
    private final LinearLayout containerBottom;
    public final TextView tvTitle;
    private long mDirtyFlags = -1;
    static {
        // Index 1 is containerBottom's slot; username, password and confirmation take slots 3, 4
        // and 5 in that order.
        sIncludes.setIncludes(1, new String[] {"layout_setting_password", "layout_setting_password", "layout_setting_password"},
            new int[] {3, 4, 5},
            new int[] {R.layout.layout_setting_password, R.layout.layout_setting_password,
                R.layout.layout_setting_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 6);
        sViewsWithIds.put(R.id.action_bar_title, 7);
        sViewsWithIds.put(R.id.btn_go_in, 8);
    }
    private ActivitySettingPwdBinding(DataBindingComponent bindingComponent, View root) {
        // Three observed local fields, one per included section, matching localFieldId 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[6];
        this.titleText = (TextView) bindings[7];
        this.btnGoIn = (Button) bindings[8];
        this.containerTop = (LinearLayout) bindings[0];
        this.containerTop.setTag(null);
        this.containerBottom = (LinearLayout) bindings[1];
        this.containerBottom.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.includePasswordConfirm = (SettingPasswordBinding) bindings[5];
        setContainedBinding(this.includePasswordConfirm);
        this.includePassword = (SettingPasswordBinding) bindings[4];
        setContainedBinding(this.includePassword);
        this.includeUsername = (SettingPasswordBinding) bindings[3];
        setContainedBinding(this.includeUsername);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the child bits 0x1 to 0x4 and the message bit 0x8.
                mDirtyFlags = 0x10L;
        }
        includeUsername.invalidateAll();
        includePassword.invalidateAll();
        includePasswordConfirm.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this binding report pending work too.
        if (includeUsername.hasPendingBindings()) {
            return true;
        }
        if (includePassword.hasPendingBindings()) {
            return true;
        }
        if (includePasswordConfirm.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 38 is taken, as the message; setMessage is private, so this is the only way for
        // code outside the class to set it. A non-String value fails at the cast with a
        // ClassCastException.
        switch(variableId) {
            // message
            case 38 :
                setMessage((String) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the message, marks bit 0x8 and requests a rebind; the value reaches tvTitle only
     * later, in executeBindings.
     */
    private void setMessage(String Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Reports the change under the same id 38 that setVariable accepts.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    private String getMessage() {
        return message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the confirmation section, 1 the password and 2 the username; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludePasswordConfirm(fieldId);
            case 1 :
                return onChangeIncludePassword(fieldId);
            case 2 :
                return onChangeIncludeUsername(fieldId);
        }
        return false;
    }
    /**
     * Like the two handlers after it, this one sets its bit (0x1 here, then 0x2 and 0x4) and
     * returns true only for field id 0.
     */
    private boolean onChangeIncludePasswordConfirm(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIncludePassword(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIncludeUsername(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Declared below its setter, which Java allows for fields; it holds the value shown in
     * tvTitle.
     */
    private java.lang.String message;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a setMessage during the pass leads to
        // another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageGet = message;

        // 0x18 is the message bit 0x8 plus 0x10. After setVariable(38, text) the flags are 0x8:
        // 0x8 & 0x18 is nonzero, so tvTitle changes, while 0x8 & 0x10 is 0, so the block below is
        // skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, messageGet);
        }
        // Hints and titles come from resources and are only set on full invalidation, such as the
        // one the constructor triggers.
        if ((dirtyFlags & 0x10L) != 0) {
            includePasswordConfirm.setHint(getRoot().getResources().getString(R.string.hint_confirm_password));
            includePasswordConfirm.setTitle(getRoot().getResources().getString(R.string.confirm_password));
            includePassword.setHint(getRoot().getResources().getString(R.string.hint_password));
            includePassword.setTitle(getRoot().getResources().getString(R.string.password));
            includeUsername.setHint(getRoot().getResources().getString(R.string.hint_username));
            includeUsername.setTitle(getRoot().getResources().getString(R.string.username));
        }
        // The children always execute last, after receiving any new hints and titles.
        executeBindingsOn(includeUsername);
        executeBindingsOn(includePassword);
        executeBindingsOn(includePasswordConfirm);
    }
    /**
     * These inflate overloads pass this layout's resource to DataBindingUtil with either the
     * default or a given component.
     */
    private static ActivitySettingPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivitySettingPwdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    private static ActivitySettingPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySettingPwdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting_pwd, root, attachToRoot, bindingComponent);
    }
    private static ActivitySettingPwdBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_setting_pwd, null, false), bindingComponent);
    }
    private static ActivitySettingPwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_setting_pwd, null, false), bindingComponent);
    }
    private static ActivitySettingPwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingPwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's marker, a null tag included, with a
        // RuntimeException naming the tag.
        if (!"layout/activity_setting_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingPwdBinding(bindingComponent, view);
    }
}

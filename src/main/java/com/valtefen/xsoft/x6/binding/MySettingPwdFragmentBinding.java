/*
 * Binds fragment_my_setting_pwd: a String password shown in tipText, plus two included
 * layout_setting_password bindings for the password and its confirmation. setPassword(...) and the
 * two onChange handlers only set dirtyFlags bits and request a rebind. executeBindings() takes and
 * clears the bits under the lock and writes the password to tipText. On a full rebind it also sets
 * the fixed hints and titles. It then executes both items in the same pass, passwordItem first.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for fragment_my_setting_pwd. dirtyFlags bits: 1 passwordItem changed, 2
 * confirmPasswordItem changed, 4 password set, 8 full rebind from invalidateAll().
 */
public final class MySettingPwdFragmentBinding extends android.databinding.ViewDataBinding {
    /**
     * Five binding slots, indices 0 to 4, the count the constructor gives to mapBindings.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(5);
    /**
     * Every view here is reached by binding tag or as an include, so there is no id table.
     */
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;
    /**
     * Written outside the lock in setPassword(...); executeBindings() reads it once per pass into
     * a local.
     */
    private String password;

    private MySettingPwdFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 matches the localFieldId cases 0 and 1 in onFieldChange(int, Object, int).
        super(bindingComponent, root, 2);
        // Indices 0 to 2 are the tagged scrollView, contentLayout and tipText; 3 and 4 are the two
        // includes.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.scrollView = (NestedScrollView) bindings[0];
        // The tagged views have their tag reset to null once mapped.
        this.scrollView.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.tipText = (TextView) bindings[2];
        this.tipText.setTag((Object) null);
        this.confirmPasswordItem = (SettingPasswordBinding) bindings[4];
        setContainedBinding(this.confirmPasswordItem);
        // Index 3 is passwordItem and 4 is confirmPasswordItem, in the order of the includes
        // table. Swapping them would swap the hints and titles set in executeBindings().
        this.passwordItem = (SettingPasswordBinding) bindings[3];
        setContainedBinding(this.passwordItem);
        setRootTag(root);
        invalidateAll();
    }

    // Marks everything dirty, including both included password items
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is set. executeBindings() still refreshes tipText because its mask 12 contains 8.
            this.dirtyFlags = 8;
        }
        // Both items are invalidated so that their hints and titles rerun in the same pass as the
        // bit 8 branch.
        this.passwordItem.invalidateAll();
        this.confirmPasswordItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this lock because each item guards its own flags; either one pending
        // makes the whole binding pending.
        if (this.passwordItem.hasPendingBindings()) {
            return true;
        }
        if (this.confirmPasswordItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 38 is the password variable id and must match the notifyPropertyChanged(38) in setPassword.
            case 38:
                setPassword((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Null is stored as is and is passed on to tipText by the next executeBindings().
     */
    public final void setPassword(String Password) {
        this.password = Password;
        synchronized (this) {
            // Bit 4 lies inside the mask 12 that executeBindings() uses for tipText. It does not
            // trigger the hint and title branch, which needs bit 8.
            this.dirtyFlags |= 4;
        }
        // Notifies observers of variable 38; the rebind is requested on the next line.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    private String getPassword() {
        return this.password;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is passwordItem and 1 is confirmPasswordItem; an unknown id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangePasswordItem(fieldId);
            case 1:
                return onChangeConfirmPasswordItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePasswordItem(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 1. Bits 1 and 2 select no branch in executeBindings(), which
            // executes both items on every pass anyway.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same scheme as onChangePasswordItem, with bit 2.
     */
    private boolean onChangeConfirmPasswordItem(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step keeps any bit set during this pass for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String password = this.password;
        // Example: setPassword alone leaves 4, and 4 & 12 gives 4, so tipText updates while the
        // hints stay as they are. invalidateAll() leaves 8, and 8 & 12 gives 8, so tipText is set
        // along with the hints.
        if ((dirtyFlags & 12) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, password);
        }
        // The hints and titles are constant strings, so they are set only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            this.confirmPasswordItem.setHint(getRoot().getResources().getString(R.string.hint_confirm_password));
            this.confirmPasswordItem.setTitle(getRoot().getResources().getString(R.string.confirm_password));
            this.passwordItem.setHint(getRoot().getResources().getString(R.string.hint_password));
            this.passwordItem.setTitle(getRoot().getResources().getString(R.string.password));
        }
        // Runs after the setters above, so each item applies its new hint and title in this pass.
        executeBindingsOn(this.passwordItem);
        executeBindingsOn(this.confirmPasswordItem);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (MySettingPwdFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_setting_pwd, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MySettingPwdFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_setting_pwd, root, attachToRoot, bindingComponent);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        // Inflated with no parent and not attached; bind(...) then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_my_setting_pwd, null, false), bindingComponent);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_setting_pwd, null, false), bindingComponent);
    }

    private static MySettingPwdFragmentBinding bindView(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MySettingPwdFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or with a changed tag, reaches the exception below.
        if ("layout/fragment_my_setting_pwd_0".equals(view.getTag())) {
            return new MySettingPwdFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Both includes sit under the tagged view at index 1 (contentLayout) and take slots 3 and
        // 4. The constructor assigns slot 3 to passwordItem and slot 4 to confirmPasswordItem.
        includes.setIncludes( 1, new String[]{"layout_setting_password", "layout_setting_password"}, new int[]{3, 4}, new int[]{R.layout.layout_setting_password, R.layout.layout_setting_password});
    }

    public final TextView tipText;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;
    public final SettingPasswordBinding confirmPasswordItem;
    public final SettingPasswordBinding passwordItem;
}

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
 * confirmPasswordItem changed, 4 password set, 8 full rebind from d().
 */
public final class MySettingPwdFragmentBinding extends android.databinding.ac {
    private static final b_2 includes = new b_2(5);
    /**
     * No view ids here. Indices 0 to 2 are cast without an id entry, and 3 and 4 come from the
     * includes table.
     */
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;
    private String password;

    private MySettingPwdFragmentBinding(android.databinding.j bindingComponent, View root) {
        // The 2 matches the localFieldId cases 0 and 1 in a(int, int).
        super(bindingComponent, root, 2);
        Object[] bindings = a(bindingComponent, root, 5, includes, viewIds);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.tipText = (TextView) bindings[2];
        this.tipText.setTag((Object) null);
        this.confirmPasswordItem = (SettingPasswordBinding) bindings[4];
        b(this.confirmPasswordItem);
        // Index 3 is passwordItem and 4 is confirmPasswordItem, in the order of the includes
        // table. Swapping them would swap the hints and titles set in c().
        this.passwordItem = (SettingPasswordBinding) bindings[3];
        b(this.passwordItem);
        a(root);
        d();
    }

    // Marks everything dirty, including both included password items
    @Override
    public final void d() {
        synchronized (this) {
            // Only bit 8 is set. c() still refreshes tipText because its mask 12 contains 8.
            this.dirtyFlags = 8;
        }
        this.passwordItem.d();
        this.confirmPasswordItem.d();
        f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.passwordItem.e()) {
            return true;
        }
        if (this.confirmPasswordItem.e()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean a(int variableId, Object variable) {
        switch (variableId) {
            // 38 is the password variable id and must match the a(38) in setPassword.
            case 38:
                setPassword((String) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Null is stored as is and is passed on to tipText by the next c().
     */
    public final void setPassword(String Password) {
        this.password = Password;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        a(38);
        super.f();
    }

    private String getPassword() {
        return this.password;
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        // localFieldId 0 is passwordItem and 1 is confirmPasswordItem. Only fieldId 0 sets a bit.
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
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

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
    protected final void c() {
        long dirtyFlags;
        // Read and clear under the lock, so bits set during this pass survive to the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String password = this.password;
        // 12 = 4 (password set) | 8 (full rebind), so tipText is refreshed on either.
        if ((dirtyFlags & 12) != 0) {
            android.databinding.a.af.a(this.tipText, password);
        }
        // Hints and titles are fixed resource strings, set only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            this.confirmPasswordItem.setHint(this.c.getResources().getString(R.string.hint_confirm_password));
            this.confirmPasswordItem.setTitle(this.c.getResources().getString(R.string.confirm_password));
            this.passwordItem.setHint(this.c.getResources().getString(R.string.hint_password));
            this.passwordItem.setTitle(this.c.getResources().getString(R.string.password));
        }
        a(this.passwordItem);
        a(this.confirmPasswordItem);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (MySettingPwdFragmentBinding) android.databinding.k.a(inflater, R.layout.fragment_my_setting_pwd, root, attachToRoot, android.databinding.k.a());
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (MySettingPwdFragmentBinding) android.databinding.k.a(inflater, R.layout.fragment_my_setting_pwd, root, attachToRoot, bindingComponent);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.j bindingComponent = android.databinding.k.a();
        return bind(inflater.inflate(R.layout.fragment_my_setting_pwd, null, false), bindingComponent);
    }

    private static MySettingPwdFragmentBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_setting_pwd, null, false), bindingComponent);
    }

    private static MySettingPwdFragmentBinding bindView(View view) {
        return bind(view, android.databinding.k.a());
    }

    public static MySettingPwdFragmentBinding bind(View view, android.databinding.j bindingComponent) {
        // Throws for any other tag, including null.
        if ("layout/fragment_my_setting_pwd_0".equals(view.getTag())) {
            return new MySettingPwdFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        includes.a( 1, new String[]{"layout_setting_password", "layout_setting_password"}, new int[]{3, 4}, new int[]{R.layout.layout_setting_password, R.layout.layout_setting_password});
    }

    public final TextView tipText;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;
    public final SettingPasswordBinding confirmPasswordItem;
    public final SettingPasswordBinding passwordItem;
}

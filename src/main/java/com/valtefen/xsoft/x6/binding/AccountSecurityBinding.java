/*
 * Binds an account security screen whose scroll view holds a container with three included rows,
 * each an AccountSecurityItemBinding, fed by one protection flag and one click listener. Setters,
 * and change callbacks from the rows, record what changed as bits in dirtyFlags under the object's
 * lock and ask for a rebind. executeBindings() later takes and clears those bits, pushes only the
 * affected values into the rows, and then runs each row's own bindings. Instances come only from
 * bind(), which refuses a view whose tag does not name this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class AccountSecurityBinding extends android.databinding.ViewDataBinding {

    /**
     * Says which views under the container are included layouts; filled once by the static block.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2 and 4 flag a change reported by the accountProtectedItem, changePhoneItem and
     * editPasswordItem rows. Bit 8 is the protection flag, 16 the listener and 32 a full rebind.
     */
    private long dirtyFlags;
    private final NestedScrollView scrollView;
    private final LinearLayout container;
    public final AccountSecurityItemBinding accountProtectedItem;
    public final AccountSecurityItemBinding changePhoneItem;
    public final AccountSecurityItemBinding editPasswordItem;
    private boolean protectedState;
    /**
     * One listener is handed to all three rows; a null is passed on as is.
     */
    private ViewClickListener listener;
    private AccountSecurityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the count of watched local fields, matching the localFieldIds 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Overwritten with 32 by invalidateAll() at the end of this constructor.
        dirtyFlags = -1L;
        // Walks the layout into 5 slots: 0 the scroll view, 1 the container, and 2 to 4 the
        // included rows, in the order the static block gives.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        scrollView = (NestedScrollView)bindings[0];
        // Clears the binding tag that located this view, as is done for the container below.
        scrollView.setTag(null);
        container = (LinearLayout)bindings[1];
        container.setTag(null);
        accountProtectedItem = (AccountSecurityItemBinding)bindings[2];
        // Registers each row as a child binding of this one.
        setContainedBinding(accountProtectedItem);
        changePhoneItem = (AccountSecurityItemBinding)bindings[3];
        setContainedBinding(changePhoneItem);
        editPasswordItem = (AccountSecurityItemBinding)bindings[4];
        setContainedBinding(editPasswordItem);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Schedules the first pass with every value marked.
        invalidateAll();
    }

    /**
     * Marks everything for rebinding and then does the same for each row. Assigning 32 drops other
     * pending bits, which is harmless because 32 satisfies every mask tested in executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32;
        }

        accountProtectedItem.invalidateAll();
        changePhoneItem.invalidateAll();
        editPasswordItem.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work from its own bits first, then from each row, stopping at the first that
     * has any. executeBindings() never tests bits 1, 2 or 4; they only keep this returning true until the next
     * executeBindings() clears them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }

        if(accountProtectedItem.hasPendingBindings()
            || changePhoneItem.hasPendingBindings()
            || editPasswordItem.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stays true only for ids 31 and 44; any other id returns false and changes nothing.
        boolean variableSet = true;
        switch(variableId) {
            case 31: {
                // A null value here fails on unboxing with NullPointerException, and a non-Boolean
                // fails with ClassCastException.
                setProtectedState(((Boolean) variable).booleanValue());
                break;
            }
            case 44: {
                setListener((ViewClickListener) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }

        return variableSet;
    }

    /**
     * Bit 8 makes the next executeBindings() recompute the protected row's subtitle and color; the titles and
     * listeners stay as they are.
     */
    public final void setProtectedState(boolean protectedState) {
        this.protectedState = protectedState;
        synchronized (this) {
            dirtyFlags |= 8;
        }

        notifyPropertyChanged(31);
        super.requestRebind();
    }

    private boolean getProtectedState() {
        return protectedState;
    }

    public final void setListener(ViewClickListener listener) {
        // Sets bit 16, which executeBindings() tests only with mask 48, so only the rows'
        // listeners are rebound.
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 16;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    /**
     * localFieldIds 0, 1 and 2 are the three rows in field order; any other id returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean status = false;
        switch(localFieldId) {
            case 0: {
                status = onChangeAccountProtectedItem(fieldId);
                break;
            }
            case 1: {
                status = onChangeChangePhoneItem(fieldId);
                break;
            }
            case 2: {
                status = onChangeEditPasswordItem(fieldId);
                break;
            }
        }

        return status;
    }

    private boolean onChangeAccountProtectedItem(int fieldId) {
        boolean status = false;
        switch(fieldId) {
            // Only fieldId 0 flags the row; other ids return false and leave the bits as they are.
            // A true return tells the base class the change was handled.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }

                status = true;
                break;
            }
        }
        return status;
    }

    private boolean onChangeChangePhoneItem(int fieldId) {
        boolean status = false;
        switch(fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 2;
                }

                status = true;
                break;
            }
        }
        return status;
    }

    private boolean onChangeEditPasswordItem(int fieldId) {
        boolean status = false;
        switch(fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 4;
                }

                status = true;
                break;
            }
        }

        return status;
    }

    /**
     * Reads and clears the bits in one locked step, so bits raised during this pass wait for the
     * next one. Example: after setListener alone the bits are 16; 16 & 40 and 16 & 32 are 0, and
     * 16 & 48 is 16, so only the listeners are rebound. After invalidateAll() the bits are 32 and every block
     * runs.
     */
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String stateStringOfJavaLangString = null;
        int colorOfAccountSecurityItemGetTextColor = 0;
        // Read after the bits are cleared, so a setter landing later sets its bit again and the
        // next pass picks it up.
        boolean protectedState = this.protectedState;
        ViewClickListener listener = this.listener;

        // bit 0x08 marks a change of the protected state, bit 0x20 a full invalidation
        if((dirtyFlags & 40L) != 0L) {
            if((dirtyFlags & 40L) != 0L) {
                if(protectedState) {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 256L;
                }

            }

            // Example: protectedState true with bit 8 set picks the protected_text color and the
            // protected label; false picks the c999999 color and the unprotected label.
            if(protectedState) {
                colorOfAccountSecurityItemGetTextColor = getColorFromResource(getRoot(), R.color.protected_text);
            } else {
                colorOfAccountSecurityItemGetTextColor = getColorFromResource(getRoot(), R.color.c999999);
            }

            if(protectedState) {
                stateStringOfJavaLangString = getRoot().getResources().getString(R.string.label_settings_account_security_protected);
            } else {
                stateStringOfJavaLangString = getRoot().getResources().getString(R.string.label_settings_account_security_unprotected);
            }
        }

        // Titles and arrows are fixed values, so only a full rebind with bit 32 writes them; no
        // setter raises that bit.
        if((dirtyFlags & 32L) != 0L) {
            accountProtectedItem.setTitle(getRoot().getResources().getString(R.string.label_account_protected));
            accountProtectedItem.setShowArrow(true);
            changePhoneItem.setTitle(getRoot().getResources().getString(R.string.label_change_phone));
            changePhoneItem.setShowArrow(true);
            editPasswordItem.setTitle(getRoot().getResources().getString(R.string.label_edit_password));
            editPasswordItem.setShowArrow(true);
        }

        if((dirtyFlags & 48L) != 0L) {
            accountProtectedItem.setClickListener(listener);
            changePhoneItem.setClickListener(listener);
            editPasswordItem.setClickListener(listener);
        }

        // The subtitle and color computed above are applied together. With setProtectedState alone
        // the bits are 8, and 8 & 48 is 0, so the listeners are left alone.
        if((dirtyFlags & 40L) != 0L) {
            accountProtectedItem.setSubtitle(stateStringOfJavaLangString);
            accountProtectedItem.setTextColor(colorOfAccountSecurityItemGetTextColor);
        }

        // Rows run after this pass has pushed its values into them, so new titles, subtitles and
        // listeners appear in the same pass.
        executeBindingsOn(accountProtectedItem);
        executeBindingsOn(changePhoneItem);
        executeBindingsOn(editPasswordItem);
    }

    static {
        sIncludes = new IncludedLayouts(5);
        // Container slot 1 holds three copies of the same item layout at slots 2, 3 and 4. That is
        // the order in which the constructor casts them to accountProtectedItem, changePhoneItem
        // and editPasswordItem.
        sIncludes.setIncludes(1, new String[]{"list_account_security_item", "list_account_security_item", "list_account_security_item"}, new int[]{2, 3, 4}, new int[]{R.layout.list_account_security_item, R.layout.list_account_security_item, R.layout.list_account_security_item});
        // No view is looked up by plain id; every view is found through its binding tag or the
        // include table.
        sViewsWithIds = null;
    }

    private static AccountSecurityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AccountSecurityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_account_security, root,
                attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static AccountSecurityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AccountSecurityBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_account_security, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root is not attached, then passes the view through bind()'s
     * tag check.
     */
    private static AccountSecurityBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_account_security, null, false), bindingComponent);
    }

    private static AccountSecurityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_account_security, null, false), bindingComponent);
    }

    private static AccountSecurityBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AccountSecurityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag, null included, throws RuntimeException naming the tag it
        // found.
        if ("layout/activity_account_security_0".equals(view.getTag())) {
            return new AccountSecurityBinding(bindingComponent, view);
        }
        throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
    }
}

/*
 * Binds the settings screen: a scroll view holding a linear layout with a button and four included
 * settings rows, driven by a protected-status flag and a click callback. Each setter records its
 * input as a bit in dirtyFlags and requests a rebind. executeBindings takes and clears those bits
 * under the lock, pushes only the affected values into the button and the row bindings, then runs
 * each row's own pending bindings. invalidateAll sets the full-rebind bit, so the first pass after
 * construction also applies the fixed icons, titles and arrows. Changes reported by the four rows
 * come back through onFieldChange and set their own bits.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ActivitySettingsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    public final SettingsItemBinding aboutItem;
    public final SettingsItemBinding accountSecurityItem;
    public final SettingsItemBinding cleanCacheItem;
    public final SettingsItemBinding notificationItem;
    private boolean protectedStatus;
    private ViewClickListener clickCallback;
    private SettingsClickHandler clickHandler;
    public final Button settingsButton;
    private final  NestedScrollView scrollView;
    private final  LinearLayout contentLayout;
    // 0x1-0x8: included items, 0x10: protectedStatus, 0x20: clickCallback, 0x40: full rebind
    private  long dirtyFlags = -1L;

    static {
        // Seven slots: 0 is the scroll view, 1 the content layout, 2 the button and 3 to 6 the
        // rows. setIncludes places the four item layouts under the view in slot 1 into slots 3, 4,
        // 5 and 6, which the constructor then casts to the named row fields.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {
                        "list_settings_item", "list_settings_item", "list_settings_item", "list_settings_item"
                }, new int[] {
                        3, 4, 5, 6
                }, new int[] {
                        R.layout.list_settings_item, R.layout.list_settings_item, R.layout.list_settings_item, R.layout.list_settings_item
                });
        // No views are looked up by resource id; every bound view comes from a binding tag or an
        // include.
        sViewsWithIds = null;
    }

    private ActivitySettingsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The count 4 sizes the observed-field slots that onFieldChange receives as ids 0 to 3.
        super(bindingComponent, view, 4);
        Object[] os = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.settingsButton = (Button) os[2];
        // The tags were only needed by mapBindings to find the views, so they are cleared once the
        // fields are set.
        this.settingsButton.setTag(null);
        this.scrollView = (NestedScrollView) os[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) os[1];
        this.contentLayout.setTag(null);
        this.aboutItem = (SettingsItemBinding) os[5];
        // Registering each row as contained ties it to this binding, and executeBindings runs its
        // pending bindings at the end of every pass.
        this.setContainedBinding(this.aboutItem);
        this.accountSecurityItem = (SettingsItemBinding) os[3];
        this.setContainedBinding(this.accountSecurityItem);
        this.cleanCacheItem = (SettingsItemBinding) os[6];
        this.setContainedBinding(this.cleanCacheItem);
        this.notificationItem = (SettingsItemBinding) os[4];
        this.setContainedBinding(this.notificationItem);
        setRootTag(view);
        // Starting fully dirty makes the first executeBindings fill every view and row.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. The masks 0x50 and 0x60 in executeBindings both
            // include 0x40, so this one bit also reapplies the protected text, the colour and the
            // listeners. The rows keep their own state, so each is invalidated separately.
            dirtyFlags = 0x40L;
        }
        this.accountSecurityItem.invalidateAll();
        this.notificationItem.invalidateAll();
        this.aboutItem.invalidateAll();
        this.cleanCacheItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's bits first, then each row in turn, and returns true as soon as
            // any of them has work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (accountSecurityItem.hasPendingBindings()) {
            return true;
        }
        if (notificationItem.hasPendingBindings()) {
            return true;
        }
        if (aboutItem.hasPendingBindings()) {
            return true;
        }
        if (cleanCacheItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids this binding does not own return false so the caller can tell the variable was not
        // taken. A null for id 31 fails when the cast unboxes it, and an object of the wrong type
        // for either id throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 31:
                setProtectedStatus(((boolean) variable));
                break;
            case 44:
                setClickCallback(((ViewClickListener) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public final void setProtectedStatus(boolean protectedStatus) {
        // The field is written before the bit is set, so the rebind this requests reads the new
        // value. Bit 0x10 on its own updates only the subtitle and colour of the account security
        // row.
        this.protectedStatus = protectedStatus;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    private boolean getProtectedStatus() {
        return this.protectedStatus;
    }

    public final void setClickCallback(ViewClickListener clickCallback) {
        this.clickCallback = clickCallback;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickCallback() {
        return this.clickCallback;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int intfieldId) {
        // Ids 0 to 3 match the four observed slots. Each handler reacts only to fieldId 0 by
        // setting bit 0x1, 0x2, 0x4 or 0x8, and returns false for any other fieldId.
        switch (localFieldId) {
            case 0 :
                return onFieldChanged0(intfieldId);
            case 1 :
                return onFieldChanged1(intfieldId);
            case 2 :
                return onFieldChanged2(intfieldId);
            case 3 :
                return onFieldChanged3(intfieldId);
        }
        return false;
    }
    private boolean onFieldChanged0(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onFieldChanged1(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onFieldChanged2(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onFieldChanged3(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        java.lang.String accountSecurityItemSubtitle = null;
        long dirtyFlags = 0;
        int accountSecurityItemTitleTextColor = 0;
        SettingsClickHandler settingsButtonCallbackAndroidViewViewOnClickListener = null;
        // The snapshot is taken and cleared under the lock. A change that arrives during the pass
        // sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            // Tracks the delta with the position of each bit in local variables for convenience.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean protectedStatus = this.protectedStatus;
        ViewClickListener clickCallback = this.clickCallback;

        // 0x50 is the protected bit 0x10 or the full-rebind bit 0x40. For example, after only
        // setProtectedStatus(true) the flags are 0x10. This branch runs, while 0x10 & 0x60 is
        // 0x10... the listener block also runs only if 0x20 or 0x40 is set, and here neither is.
        if ((dirtyFlags & 0x50L) != 0) {
            if ((dirtyFlags & 0x50L) != 0) {
                if (protectedStatus) {
                    dirtyFlags |= 0x100L | 0x400L;
                }
                else {
                    dirtyFlags |= 0x80L | 0x200L;
                }
            }
            // true selects the protected_text colour and the protected label; false selects
            // c999999 and the unprotected label. Both are read from the root view's resources.
            accountSecurityItemTitleTextColor = protectedStatus ? getColorFromResource(getRoot(), R.color.protected_text) : getColorFromResource(getRoot(), R.color.c999999);
            accountSecurityItemSubtitle = protectedStatus ? getRoot().getResources().getString(R.string.label_settings_account_security_protected)
                    : getRoot().getResources().getString(R.string.label_settings_account_security_unprotected);
        }
        // 0x60 is the callback bit 0x20 or the full-rebind bit 0x40. A single SettingsClickHandler
        // is created the first time and reused on later passes, with only its wrapped callback
        // replaced.
        if ((dirtyFlags & 0x60L) != 0) {
            if (clickCallback != null) {
                if (clickHandler == null) {
                    settingsButtonCallbackAndroidViewViewOnClickListener = new SettingsClickHandler();
                    clickHandler = settingsButtonCallbackAndroidViewViewOnClickListener;
                }
                else {
                    settingsButtonCallbackAndroidViewViewOnClickListener = clickHandler;
                }
                settingsButtonCallbackAndroidViewViewOnClickListener = settingsButtonCallbackAndroidViewViewOnClickListener.bindListener(clickCallback);
            }
            else {
                // A null callback leaves the button with no listener, and the rows receive null as
                // well.
                settingsButtonCallbackAndroidViewViewOnClickListener = null;
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The button gets the wrapper, while each row is handed the raw callback to use as it
            // sees fit.
            this.settingsButton.setOnClickListener(settingsButtonCallbackAndroidViewViewOnClickListener);
            this.aboutItem.setClickListener(clickCallback);
            this.accountSecurityItem.setClickListener(clickCallback);
            this.cleanCacheItem.setClickListener(clickCallback);
            this.notificationItem.setClickListener(clickCallback);
        }
        // Icons, titles and arrows depend on no variable, so they are set only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.aboutItem.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_setting_about));
            this.aboutItem.setTitle(getRoot().getResources().getString(R.string.label_settings_about));
            this.aboutItem.setShowArrow(true);
            this.accountSecurityItem.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_setting_account_security));
            this.accountSecurityItem.setTitle(getRoot().getResources().getString(R.string.label_settings_account_security));
            this.accountSecurityItem.setShowArrow(true);
            this.cleanCacheItem.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_setting_clean));
            this.cleanCacheItem.setTitle(getRoot().getResources().getString(R.string.label_settings_clean_cache));
            this.cleanCacheItem.setShowArrow(true);
            this.notificationItem.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_setting_notification));
            this.notificationItem.setTitle(getRoot().getResources().getString(R.string.label_settings_notification));
            this.notificationItem.setShowArrow(true);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.accountSecurityItem.setSubtitle(accountSecurityItemSubtitle);
            this.accountSecurityItem.setColorMode(accountSecurityItemTitleTextColor);
        }
        // The rows run after this binding has pushed values into them, so they show those values
        // in the same pass.
        executeBindingsOn(this.accountSecurityItem);
        executeBindingsOn(this.notificationItem);
        executeBindingsOn(this.aboutItem);
        executeBindingsOn(this.cleanCacheItem);
    }

    // ---- 几种 inflate 方法

    private static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates the layout and creates the binding. The
     * two-argument form below inflates without a parent and calls bind directly.
     */
    private static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsBinding)android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    private static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivitySettingsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_settings, null, false), bindingComponent);
    }
    private static ActivitySettingsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, for example a view inflated from
        // another layout, with a RuntimeException that names the tag it found.
        if ((!"layout/activity_settings_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

    public static final class SettingsClickHandler implements View.OnClickListener {
        ViewClickListener value;
        /**
         * Stores the callback and returns this handler. When the callback is null it returns null
         * instead, so the view is left with no listener at all.
         */
        private SettingsClickHandler bindListener(ViewClickListener value) {
            this.value = value;
            return value == null ?  null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to the callback. When attached by executeBindings, value is
            // never null here, because a null callback produces no handler.
            this.value.onClick(arg0);
        }
    }
}

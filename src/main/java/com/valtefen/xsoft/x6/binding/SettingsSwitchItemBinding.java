/*
 * Binds a settings row that holds an icon, a title and a SwitchCompat to three variables: checked
 * state, icon drawable and title. Each setter stores its value, ORs in its bit and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and pushes only the
 * changed values into the views. Bit 0x8 is the full-rebind bit that invalidateAll sets, and it
 * matches every mask. Instances are created through bind, which rejects views from other layouts
 * by checking their tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class SettingsSwitchItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageView iconView;

    private boolean checked;
    private Drawable iconDrawable;
    private String title;

    public final TextView titleView;
    public final SwitchCompat switchView;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
     */
    private long dirtyFlags = -1;

    private SettingsSwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes: 0 root, 1 icon, 2 title, 3 switch; all four are found by tag, because the id
        // map is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.switchView = (SwitchCompat) bindings[3];
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is kept; the masks 0xa, 0xc and 0x9 each include it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts ids 21, 40 and 7; any other id returns false. A null value for id 7 fails when
        // it is unboxed to boolean.
        boolean variableSet = true;
        switch (variableId) {
            case 21:
                setIconDrawable((Drawable) variable);
                break;
            case 40:
                setTitle((String) variable);
                break;
            case 7:
                setChecked((boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is the checked state; it is pushed to the switch on the next executeBindings.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private boolean getChecked() {
        return checked;
    }

    /**
     * Private, so the icon can be set only through setVariable with id 21. Its bit is 0x2.
     */
    private void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * Bit 0x4 is the title; a null title is handed to the text adapter as is.
     */
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter called during this pass triggers a
            // further pass rather than being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean checked = this.checked;
        final Drawable iconDrawable = this.iconDrawable;
        final String title = this.title;

        // 0xa = icon bit 0x2 plus full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.iconView.setImageDrawable(iconDrawable);
        }
        // 0xc = title bit 0x4 plus full-rebind bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x9 = checked bit 0x1 plus full-rebind bit 0x8; the switch is set through the binding
        // adapter, not directly.
        if ((dirtyFlags & 0x9L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, checked);
        }
    }

    private static SettingsSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static SettingsSwitchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and passes the view through bind, so the same tag check applies.
     */
    private static SettingsSwitchItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_settings_switch_item, null, false), bindingComponent);
    }

    private static SettingsSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SettingsSwitchItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_settings_switch_item, root, attachToRoot, bindingComponent);
    }

    private static SettingsSwitchItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsSwitchItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for list_settings_switch_item is accepted; anything else throws with
        // the tag it found.
        if (!"layout/list_settings_switch_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsSwitchItemBinding(bindingComponent, view);
    }
}

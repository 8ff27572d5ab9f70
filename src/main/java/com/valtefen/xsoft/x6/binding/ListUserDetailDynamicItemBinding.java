/*
 * Binds one boolean, looking, onto a SwitchCompat inside a GridLayout root, and both the switch's
 * checked state and its text follow it. setLooking sets bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes the bits under the lock and, when either bit is
 * set, writes both properties of the switch together. dynamicContent is captured by id, but no
 * binding here writes to it.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListUserDetailDynamicItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The id lookup puts tv_dynamic_content in slot 2. Slot 1 is not listed, so lookSwitch is
        // found by its binding tag, which the constructor then clears.
        viewsWithIds.put(R.id.tv_dynamic_content, 2);
    }

    public final TextView dynamicContent;
    public final SwitchCompat lookSwitch;
    private boolean looking;
    /**
     * Bit 0x1 marks setLooking and 0x2 marks invalidateAll. Bits 0x4 and 0x8 are only set on the
     * local copy in executeBindings.
     */
    private long dirtyFlags = -1;
    private final GridLayout root;

    private ListUserDetailDynamicItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 observed fields matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.dynamicContent = (TextView) bindings[2];
        this.lookSwitch = (SwitchCompat) bindings[1];
        this.lookSwitch.setTag(null);
        this.root = (GridLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListUserDetailDynamicItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_user_detail_dynamic_item, root, attachToRoot, bindingComponent);
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_user_detail_dynamic_item, null, false), bindingComponent);
    }

    private static ListUserDetailDynamicItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListUserDetailDynamicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries this layout's marker tag.
        if (!"layout/list_user_detail_dynamic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListUserDetailDynamicItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 27 :
                // The cast unboxes, so a null or non-Boolean variable throws instead of returning
                // false.
                setLooking((boolean) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Public, so callers can set the flag without going through setVariable. The result is the
     * same bit 0x1, followed by a rebind request.
     */
    public void setLooking(boolean looking) {
        this.looking = looking;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    private boolean getLooking() {
        return looking;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean checked = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Bits set after this swap are kept for the next pass.
            this.dirtyFlags = 0;
        }
        String lookSwitchText = null;
        boolean looking = this.looking;

        // 0x3 covers both a setLooking call and invalidateAll, so the first pass after
        // construction always writes the switch.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (looking) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The switch is checked while the user is not looking
            if (!looking) {
                checked = true;
            }
            // Example: looking true gives checked false and the look_ta_dynamic text. Looking
            // false gives checked true and the not_look_ta_dynamic text.
            lookSwitchText = looking ? lookSwitch.getResources().getString(R.string.look_ta_dynamic)
                    : lookSwitch.getResources().getString(R.string.not_look_ta_dynamic);
        }
        // Both properties are written under the same mask, so the state and the text never go out
        // of step.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(lookSwitch, checked);
            android.databinding.adapters.TextViewBindingAdapter.setText(lookSwitch, lookSwitchText);
        }
    }
}

package com.valtefen.xsoft.x6.binding;

import android.databinding.ac;
import android.databinding.j;
import android.databinding.k;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Drives one SwitchCompat from a single boolean. Bit 0x1 marks a new looking value and 0x2 a full
 * rebind; the mask 0x3 covers both.
 */
public final class ListUserDetailDynamicItemBinding extends android.databinding.ac {

    private static final ac.b_2 includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the content text view is found by id, at slot 2. The switch is at slot 1 and the
        // root at slot 0, giving three slots.
        viewsWithIds.put(R.id.tv_dynamic_content, 2);
    }

    public final TextView dynamicContent;
    public final SwitchCompat lookSwitch;
    private boolean looking;
    private long dirtyFlags = -1;
    private final GridLayout root;

    private ListUserDetailDynamicItemBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
        this.dynamicContent = (TextView) bindings[2];
        this.lookSwitch = (SwitchCompat) bindings[1];
        this.lookSwitch.setTag(null);
        this.root = (GridLayout) bindings[0];
        this.root.setTag(null);
        a(root);
        d();
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k.a());
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (ListUserDetailDynamicItemBinding)k.a(inflater, R.layout.list_user_detail_dynamic_item, root, attachToRoot, bindingComponent);
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, k.a());
    }

    private static ListUserDetailDynamicItemBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_user_detail_dynamic_item, null, false), bindingComponent);
    }

    private static ListUserDetailDynamicItemBinding bind(View view) {
        return bind(view, k.a());
    }

    public static ListUserDetailDynamicItemBinding bind(View view, j bindingComponent) {
        if (!"layout/list_user_detail_dynamic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListUserDetailDynamicItemBinding(bindingComponent, view);
    }

    @Override
    public void d() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        f();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 27 :
                // The cast unboxes, so a null value throws NullPointerException and a non-Boolean
                // throws ClassCastException.
                setLooking((boolean) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setLooking(boolean looking) {
        this.looking = looking;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        a(27);
        super.f();
    }
    private boolean getLooking() {
        return looking;
    }

    @Override
    protected boolean a(int localFieldId, int fieldId) {
        return false;
    }

    @Override
    protected void c() {
        boolean checked = false;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String lookSwitchText = null;
        boolean looking = this.looking;

        // Either bit recomputes both the checked state and the label. Nothing else is bound here.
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
            // The label follows looking, not checked: true picks look_ta_dynamic and false picks
            // not_look_ta_dynamic.
            lookSwitchText = looking ? lookSwitch.getResources().getString(R.string.look_ta_dynamic)
                    : lookSwitch.getResources().getString(R.string.not_look_ta_dynamic);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Checked state and text are written together, so a full rebind restores both even
            // when looking did not change.
            android.databinding.a.k.a(lookSwitch, checked);
            android.databinding.a.af.a(lookSwitch, lookSwitchText);
        }
    }
}

/*
 * Wraps the add-member row layout, whose only bound view is a FrameLayout root, and which declares
 * no variables. The flags have only the full-rebind bit 0x1. executeBindings just clears that bit,
 * so a rebind writes nothing to the view. The binding still keeps the lifecycle the other rows
 * use: it is built through bind after a tag check, and it is marked dirty once in the constructor.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;

public final class TeamAddMemberItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout rootLayout;

    /**
     * Starts all ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    private TeamAddMemberItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of one: only the root, at index 0, is mapped, and it is found by its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use; it marks a full rebind.
            dirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass; hasPendingBindings is false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private static TeamAddMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static TeamAddMemberItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The no-parent inflate still routes through bind and its tag check.
     */
    private static TeamAddMemberItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_team_add_member_item, null, false), bindingComponent);
    }

    private static TeamAddMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TeamAddMemberItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_team_add_member_item, root, attachToRoot, bindingComponent);
    }

    private static TeamAddMemberItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamAddMemberItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose root tag does not name list_team_add_member_item.
        if (!"layout/list_team_add_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamAddMemberItemBinding(bindingComponent, view);
    }
}

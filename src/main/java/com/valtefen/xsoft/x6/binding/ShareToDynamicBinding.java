/*
 * Wraps the share-to-dynamic layout, a root holding a picture, a name and share content, and
 * exposes those views as fields for callers to fill in directly. It declares no variables, so
 * setVariable refuses every id and executeBindings only clears the dirty state. As in the other
 * bindings, instances come from the inflate and bind factories after the root's tag is checked.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ShareToDynamicBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three view ids to binding indices 1 to 3, so mapBindings finds those views by id and
     * places them at those indices in its array.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.valtefen.xsoft.x6.R.id.picture, 1);
        viewsWithIds.put(com.valtefen.xsoft.x6.R.id.tv_name, 2);
        viewsWithIds.put(com.valtefen.xsoft.x6.R.id.tv_share_content, 3);
    }
    /**
     * Starting at -1 makes hasPendingBindings() report true until the first pass.
     */
    private long dirtyFlags = -1L;
    public final SimpleDraweeView picture;
    private final ConstraintLayout root;
    public final TextView name;
    public final TextView shareContent;

    private ShareToDynamicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        // Only the root's tag is cleared. The three child views are reached through their ids, and
        // their tags are left as they are.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.picture = (SimpleDraweeView) bindings[1];
        this.name = (TextView) bindings[2];
        this.shareContent = (TextView) bindings[3];
        setRootTag(root);
        // Replaces -1 with the single flag 0x1 and schedules a pass that only clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. executeBindings() has nothing to apply, so it just clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no change for any tracked field.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flag lets hasPendingBindings() report false after the first pass.
            this.dirtyFlags = 0;
        }
        // Nothing to execute
    }
    // Inflate
    private static ShareToDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ShareToDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ShareToDynamicBinding) android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_share_to_dynamic, root, attachToRoot, bindingComponent);
    }
    private static ShareToDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ShareToDynamicBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent; bind() then checks the tag and builds the binding.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_share_to_dynamic, null, false), bindingComponent);
    }
    private static ShareToDynamicBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShareToDynamicBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws RuntimeException before the constructor casts any
        // view.
        if (!"layout/layout_share_to_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareToDynamicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Gives typed access to the views of the list_group_item layout without binding any data. The
 * avatar, username and count views are found by id and exposed as fields. setVariable accepts no
 * variable, so the only dirty state is the single bit that invalidateAll sets, and executeBindings
 * just clears it. The lifecycle matches the other row bindings: bind checks the layout tag, and
 * the constructor maps the views and requests a first pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class GroupItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Three views are found by id, into slots 1 to 3. The root is slot 0 and is the only view
     * found by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView avatar;
    public final TextView countText;
    /**
     * Only bit 1 is used, and only invalidateAll sets it.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView usernameText;

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_username, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }

    private GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) views[1];
        this.rootLayout = (LinearLayout) views[0];
        // Only the root's tag is cleared here, because it is the only view that was found by tag.
        this.rootLayout.setTag(null);
        this.countText = (TextView) views[3];
        this.usernameText = (TextView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns false for every id, so a caller trying to set any variable learns that this
        // layout binds none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int surfaceVersion) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view is updated. Clearing the flags makes hasPendingBindings return false after the
        // first pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (GroupItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_group_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GroupItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_group_item, root, attachToRoot, bindingComponent);
    }

    private static GroupItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_group_item, null, false), bindingComponent);
    }

    private static GroupItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_group_item, null, false), bindingComponent);
    }

    private static GroupItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroupItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for list_group_item is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if ("layout/list_group_item_0".equals(view.getTag())) {
            return new GroupItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Gives typed access to the icon, a SimpleDraweeView, and the title TextView of a LinearLayout
 * row, but binds no data into them. It takes no variables and observes no fields, so setVariable
 * and onFieldChange always return false. Its only state is a dirty flag that invalidateAll sets
 * and executeBindings clears. Any content has to be set on the public icon and title fields,
 * because no binding in this class writes to them.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListWebMoreItemBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The root is slot 0, icon is slot 1 and title is slot 2, which adds up to the 3 passed to
        // mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.title, 2);
    }

    public final SimpleDraweeView icon;
    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with exactly 0x1.
     */
    private long dirtyFlags = -1;
    private final LinearLayout root;
    public final TextView title;

    private ListWebMoreItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 observed fields matches onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.icon = (SimpleDraweeView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // This clears the layout marker that bind checked, so the same view no longer carries that
        // tag.
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListWebMoreItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_web_more_item, root, attachToRoot, bindingComponent);
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_web_more_item, null, false), bindingComponent);
    }

    private static ListWebMoreItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListWebMoreItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the tag is missing or belongs to another layout.
        if (!"layout/list_web_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListWebMoreItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x1 is the only bit this class uses.
                dirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, a pass only clears the 0x1 set by invalidateAll(). After that, hasPendingBindings() reports
        // false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Holds references to the views of the list_dynamic_like_item layout: the root LinearLayout, an
 * avatar SimpleDraweeView and name, business-name and date TextViews, looked up once by
 * mapBindings at construction. There are no variables and no observed fields, so setVariable
 * refuses every id and a rebind just clears the dirty flag. bind checks the root's layout tag
 * before constructing, and the inflate overloads lead either through DataBindingUtil or through
 * bind.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListDynamicLikeItemBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null and looks up only plain views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots 1 to 4; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_business_name, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
    }

    public final com.facebook.drawee.view.SimpleDraweeView avatar;

    public final TextView businessName;

    public final TextView date;

    public final TextView name;

    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts all ones, but the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        // Reads and writes of dirtyFlags all happen under this object's lock.
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * There are no bindable variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private ListDynamicLikeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots: the root plus four id-bearing views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        this.businessName = (TextView) bindings[3];
        this.date = (TextView) bindings[4];
        this.name = (TextView) bindings[2];
        // Records this binding on the root view so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so clearing the flag is all a rebind does.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching the result
     * to root.
     */
    private static ListDynamicLikeItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot) {
        return (ListDynamicLikeItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_like_item, root, attachToRoot,
                        android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicLikeItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return (ListDynamicLikeItemBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.list_dynamic_like_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, then passes the view through bind's tag check.
     */
    private static ListDynamicLikeItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_dynamic_like_item, null, false),
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ListDynamicLikeItemBinding inflate(LayoutInflater inflater,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_like_item, null, false),
                bindingComponent);
    }

    private static ListDynamicLikeItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListDynamicLikeItemBinding bind(View view,
                                                  android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the tag found for any view not inflated from this
        // layout, including a view with no tag.
        if (!"layout/list_dynamic_like_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListDynamicLikeItemBinding(bindingComponent, view);
    }
}

/*
 * Gives direct typed access to the views of the list_dynamic_comment_item row: an avatar view and
 * four TextViews. No values are bound, so a binding pass only clears the pending flag, and callers
 * fill the public view fields themselves. bind() checks the root's layout tag. The constructor
 * then maps the tagged root plus five views found by id.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.AvatarDrawableView;

/**
 * Holds direct references to the comment row's views. It declares no variables, so nothing is set
 * through setVariable(int, Object).
 */
public final class DynamicCommentItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Five ids map to slots 1 to 5; slot 0 is left for the tagged root GridLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView nameView;
    private final GridLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll() writes 1.
     */
    private long mDirtyFlags = -1;
    public final TextView businessNameView;
    public final AvatarDrawableView avatarView;
    public final TextView dateView;
    public final TextView contentView;

    static {
        // Maps view ids to their slots in the bindings array
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_business_name, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }

    private DynamicCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views, read back by the casts below in slot
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast assumes the layout's view at that slot has this type; a mismatch throws
        // ClassCastException when the binding is built.
        this.avatarView = (AvatarDrawableView) bindings[1];
        this.rootLayout = (GridLayout) bindings[0];
        // Only the root had a binding tag to clear; views found by id keep their tags.
        this.rootLayout.setTag(null);
        this.businessNameView = (TextView) bindings[3];
        this.contentView = (TextView) bindings[5];
        this.dateView = (TextView) bindings[4];
        this.nameView = (TextView) bindings[2];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 only marks a pending pass. executeBindings() has no view to write and just clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll() and the next pass, since nothing else sets a bit.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were passed to super, so there is nothing to react to.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    private static DynamicCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DynamicCommentItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_comment_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DynamicCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DynamicCommentItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_comment_item, root, attachToRoot, bindingComponent);
    }

    private static DynamicCommentItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached, with no parent, and binds the root directly.
        return bind(inflater.inflate(R.layout.list_dynamic_comment_item, null, false), bindingComponent);
    }

    private static DynamicCommentItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_comment_item, null, false), bindingComponent);
    }

    private static DynamicCommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DynamicCommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other root ends in a
        // RuntimeException that shows the tag found.
        if ("layout/list_dynamic_comment_item_0".equals(view.getTag())) {
            return new DynamicCommentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

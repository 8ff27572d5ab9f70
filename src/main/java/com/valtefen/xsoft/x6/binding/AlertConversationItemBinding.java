/*
 * Wraps an inflated conversation list row and exposes its five id-bearing child views and its root
 * GridLayout as final fields, which callers fill in directly. The binding declares no variables,
 * so setVariable refuses every id and a binding pass does nothing but clear the pending state.
 * Instances come only from bind, which checks the root's layout tag before the constructor looks
 * up the views. Every inflate overload ends in DataBindingUtil.inflate or in bind.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class AlertConversationItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_username, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_message, 4);
        sViewsWithIds.put(R.id.tv_unread_count, 5);
    }

    /**
     * Any nonzero value means a pass is pending; the constructor's invalidateAll replaces this
     * starting value with 0x1.
     */
    private long mDirtyFlags = -1;


    public final SimpleDraweeView avatar;
    public final TextView date;
    public final TextView message;
    public final TextView unreadCount;
    public final GridLayout rootLayout;
    public final TextView username;

    private AlertConversationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views listed in sViewsWithIds, each found by its id
        // while the tree is walked.
        final Object[] bindings = mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.date = (TextView) bindings[3];
        this.message = (TextView) bindings[4];
        this.unreadCount = (TextView) bindings[5];
        this.username = (TextView) bindings[2];
        this.rootLayout = (GridLayout) bindings[0];
        // Clears the root's layout tag once the child views have been mapped.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Sets the single flag bit, which marks a full pass as pending; requestRebind then
                // schedules the pass that ends in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is refused and the caller is told the value was not
        // applied.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverIndex) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so the pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    private static AlertConversationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AlertConversationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AlertConversationItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_alert_conversation_item, root, attachToRoot, bindingComponent);
    }
    private static AlertConversationItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static AlertConversationItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_alert_conversation_item, null, false), bindingComponent);
    }
    private static AlertConversationItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AlertConversationItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a view inflated from any other layout makes
        // bind throw instead of casting the wrong views.
        if (!"layout/list_alert_conversation_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertConversationItemBinding(bindingComponent, view);
    }
}

/*
 * Binds a system-message chat row: a LinearLayout root holding an included time layout and a text
 * view. It takes no variables. setVariable returns false for every id, and executeBindings only
 * clears the flags before running the included time binding. invalidateAll and hasPendingBindings
 * both reach into that include, so refreshing this row also refreshes its time layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListChatSysMsgBinding extends android.databinding.ViewDataBinding {

    /**
     * Three binding slots; the time layout is included under the root at slot 1.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray VIEWS_WITH_IDS = 
                new SparseIntArray();
        static {
            INCLUDES.setIncludes(0, new String[] {"layout_chat_item_time"},
            new int[] { 1},
            new int[] {R.layout.layout_chat_item_time});
            // The message text view is found by id and placed in slot 2.
            VIEWS_WITH_IDS.put(R.id.tv_sys_msg, 2);
        }
    
    public final TextView sysMsg;
    
    private final LinearLayout rootLayout;
    
    private final ChatTimeItemBinding timeInclude;
    
    /**
     * Only bit 0x1 is used, and invalidateAll() sets it. The -1L start leaves every bit set until the
     * constructor calls invalidateAll().
     */
    private long dirtyFlags = -1L;
    private ListChatSysMsgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // Resulting slots: 0 root, 1 the time include, 2 the message text view.
            final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.timeInclude = (ChatTimeItemBinding) bindings[1];
        // Makes the time binding a child of this one so it is run from this binding's pass.
        setContainedBinding(this.timeInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is reset to null once mapping is done.
        this.rootLayout.setTag(null);
        this.sysMsg = (TextView) bindings[2];
        setRootTag(root);
        // Must come after timeInclude is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x1L;
        }
        // Passes the invalidation on so the time layout is refreshed too.
        this.timeInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the time include counts as pending here, since only this binding's
        // pass runs it.
        if (this.timeInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
            // Every id returns false because this layout holds no bindable variables.
            return false;
        }

        @Override
        protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false for every change, so a change reported here never triggers a rebind.
            return false;
        }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clears the flags without reading them; this binding has no views of its own to
            // update.
            this.dirtyFlags = 0;
        }
        // Runs the time binding on every pass.
        executeBindingsOn(this.timeInclude);
    }
    private static ListChatSysMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListChatSysMsgBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_chat_sys_msg, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListChatSysMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChatSysMsgBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_chat_sys_msg, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates with no parent and without attaching, then checks the tag through bind.
     */
    private static ListChatSysMsgBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_chat_sys_msg, null, false), 
                bindingComponent);
    }
    private static ListChatSysMsgBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_sys_msg, null, false), 
                bindingComponent);
    }

    private static ListChatSysMsgBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListChatSysMsgBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag differs, including a null tag, throws RuntimeException.
        if (!"layout/list_chat_sys_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChatSysMsgBinding(bindingComponent, view);
    }
}

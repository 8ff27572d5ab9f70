/*
 * Binds the fragment_conversation_list layout: a root LinearLayout, a RecyclerView found by id,
 * and one nested toolbar binding. The layout has no variables, so its only work is passing rebinds
 * on to the toolbar. Bit 0x1 marks a toolbar change and 0x2 a full rebind. executeBindings()
 * clears both bits and runs the toolbar's pending bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;

public final class FragmentConversationListBinding extends ViewDataBinding {
    /**
     * Three slots: 0 for the root layout, 1 for the toolbar include, and 2 for the RecyclerView.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ConversationToolbarBinding toolbar;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The toolbar is included directly under slot 0, the root layout, and takes slot 1.
        INCLUDES.setIncludes(0, new String[]{"layout_conversation_toolbar"}, new int[]{1},
                new int[]{R.layout.layout_conversation_toolbar});
        // The RecyclerView has no binding tag, so it is found by its id and placed in slot 2.
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    private FragmentConversationListBinding(DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, which onFieldChange(int, Object, int) routes to the toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.toolbar = (ConversationToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs after the toolbar field is set, because invalidateAll() calls
        // toolbar.invalidateAll().
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit and passes the rebind on to the toolbar before requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts here first, then any pending work in the toolbar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1. Any other id returns false and sets nothing.
     */
    private boolean onChangeToolbar(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // The bits are cleared without being read, because no view in this layout depends on them.
        // Example: after a toolbar change, flags go from 0x1 to 0, and the toolbar pass still
        // runs.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    private static FragmentConversationListBinding inflate(android.view.LayoutInflater inflater,
                                                   android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentConversationListBinding inflate(android.view.LayoutInflater inflater,
                                                   android.view.ViewGroup root, boolean attachToRoot,
                                                   DataBindingComponent bindingComponent) {
        return (FragmentConversationListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_conversation_list, root, attachToRoot,
                bindingComponent);
    }

    private static FragmentConversationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentConversationListBinding inflate(LayoutInflater inflater,
                                                   DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root through bind().
        return bind(inflater.inflate(R.layout.fragment_conversation_list, null, false),
                bindingComponent);
    }

    private static FragmentConversationListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConversationListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or missing root tag throws, and the message shows the tag that was found.
        if (!"layout/fragment_conversation_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConversationListBinding(bindingComponent, view);
    }

}

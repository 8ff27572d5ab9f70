package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for the topic list layout. It declares no variables, and all of its binding work belongs
 * to the included search view.
 */
public final class TopicListBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"layout_search_view"}, new int[]{1}, new int[]{R.layout
                .layout_search_view});
        sViewsWithIds = null;
    }

    private final LinearLayout topicListContainer;
    private final SearchViewBinding layoutSearchView;
    /**
     * Only bit 0x1 is used, as the full-rebind bit.
     */
    private long dirtyFlags = -1;

    private TopicListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 holds the binding of the included search view rather than a plain View, hence the
        // cast. Slot 0 is the root container.
        layoutSearchView = (SearchViewBinding) views[1];
        setContainedBinding(layoutSearchView);
        topicListContainer = (LinearLayout) views[0];
        topicListContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks this binding and the included search view dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The child is dirtied too, so hasPendingBindings() reports pending work until both have run.
        layoutSearchView.invalidateAll();
        requestRebind();
    }

    // Whether this binding or the included search view still has pending bindings.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read under its lock. The search view is asked
            // afterwards and answers from its own state.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutSearchView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // This layout declares no variables.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // No observable fields are bound in this layout.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Only the included search view has bindings to execute.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Own flags are cleared before the child's pass. A invalidateAll() call made during that pass
            // therefore stays pending.
            dirtyFlags = 0;
        }
        executeBindingsOn(layoutSearchView);
    }

    /**
     * Inflates the layout with the given LayoutInflater and the default binding component.
     *
     * @param inflater       The LayoutInflater used to inflate the binding layout.
     * @param root           The view group to attach the inflated layout to.
     * @param attachToParent Use {@code true} if the inflated layout should be attached
     *                       to {@code root}.
     * @return The binding.
     */
    private static TopicListBinding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToParent) {
        return (TopicListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activit_topic_list, root,
                attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param root             The view group to attach the inflated layout to.
     * @param attachToParent   Use {@code true} if the inflated layout should be attached
     *                         to {@code root}.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static TopicListBinding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToParent,
                                            android.databinding.DataBindingComponent bindingComponent) {
        return (TopicListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activit_topic_list, root,
                attachToParent, bindingComponent);
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding.
     */
    private static TopicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static TopicListBinding inflate(LayoutInflater inflater,
                                            android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so LayoutInflater ignores the root's layout_*
        // attributes.
        return bind(inflater.inflate(R.layout.activit_topic_list, null, false), bindingComponent);
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root The root view to bind.
     * @return An instance of the class.
     */
    private static TopicListBinding bind(View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root             The root view to bind.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return An instance of the class.
     * @throws RuntimeException if the tag of {@code root} does not match the layout.
     */
    public static TopicListBinding bind(View root,
                                        android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted. Any other tag, including null,
        // throws.
        if (!"layout/activit_topic_list_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TopicListBinding(bindingComponent, root);
    }
}

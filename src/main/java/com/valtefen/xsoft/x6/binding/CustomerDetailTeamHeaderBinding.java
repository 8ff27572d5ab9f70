package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for the customer detail team header. The click listener is wired to the title only; the
 * avatar and claimer fields are exposed but not bound here. Bits are 0x1 for a listener change and
 * 0x2 for a full rebind.
 */
public final class CustomerDetailTeamHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 have no entry here; the constructor reads them as the root and the title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.tv_claimer_name, 3);
        sViewsWithIds.put(R.id.tv_claimer_department, 4);
        sViewsWithIds.put(R.id.tv_team_member_count, 5);
    }

    public final SimpleDraweeView avatar;
    public final TextView claimerDepartment;
    public final TextView claimerName;
    private ViewClickListener clickListener;
    private CustomerDetailTeamHeaderBinding.TeamHeaderClickListener clickHandler;
    public final TextView teamHeaderTitle;
    public final TextView teamMemberCount;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    private CustomerDetailTeamHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 to 5, matching the highest index read below.
        final Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        avatar = (SimpleDraweeView) views[2];
        teamHeaderTitle = (TextView) views[1];
        teamHeaderTitle.setTag(null);
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        claimerDepartment = (TextView) views[4];
        claimerName = (TextView) views[3];
        teamMemberCount = (TextView) views[5];
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. Bit 0x2 falls inside the 0x3 mask, so a pending listener
            // change is still applied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Whether any binding is still waiting to be executed.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // Sets a layout variable by its id; returns false for unknown ids.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 44:
                // A value of the wrong type throws ClassCastException. Null is accepted and
                // removes the title's click handling in executeBindings().
                setClickListener((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    public final void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable(int, Object) handles as case 44.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    // No observable fields are bound in this layout.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Routes clicks on the header title to the current listener.
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the flags and clears them under the lock, so a listener set during this pass
            // stays pending for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener clickListener = this.clickListener;
        CustomerDetailTeamHeaderBinding.TeamHeaderClickListener clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // The handler is created once, on the first non-null listener, and reused afterwards
            // with the new listener stored in it.
            if (clickListener != null) {
                clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                        = (this.clickHandler == null) ? (this.clickHandler = new CustomerDetailTeamHeaderBinding.TeamHeaderClickListener()) : this.clickHandler;
                clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener = (clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                        .setListener(clickListener));
            }
        }
        // With a null listener the local stays null, and the title loses its click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.teamHeaderTitle.setOnClickListener(clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener);
        }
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
    private static CustomerDetailTeamHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToParent) {
        return (CustomerDetailTeamHeaderBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.layout_customer_detail_team_header, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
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
    private static CustomerDetailTeamHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                           boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return (CustomerDetailTeamHeaderBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.layout_customer_detail_team_header, root, attachToParent, bindingComponent);
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding.
     */
    private static CustomerDetailTeamHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static CustomerDetailTeamHeaderBinding inflate(LayoutInflater inflater, android.databinding
            .DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_customer_detail_team_header, null, false),
                bindingComponent);
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root The root view to bind.
     * @return An instance of the class.
     */
    private static CustomerDetailTeamHeaderBinding bind(View root) {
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
    public static CustomerDetailTeamHeaderBinding bind(View root,
                                                       android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted. Any other tag, including null,
        // throws.
        if (!"layout/layout_customer_detail_team_header_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CustomerDetailTeamHeaderBinding(bindingComponent, root);
    }

    /**
     * Shared View.OnClickListener that forwards each title click to the ViewClickListener it
     * currently holds.
     */
    public static final class TeamHeaderClickListener implements View.OnClickListener {
        ViewClickListener listener;

        private TeamHeaderClickListener setListener(ViewClickListener value) {
            this.listener = value;
            // Returns null for a null value, so the result can go straight to setOnClickListener
            // and detach the title.
            return (value == null) ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            // The listener is non-null here whenever executeBindings() attached this handler, because executeBindings() only
            // attaches it after storing a non-null listener.
            this.listener.onClick(arg0);
        }
    }
}

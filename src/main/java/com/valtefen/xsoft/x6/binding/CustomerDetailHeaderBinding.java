package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for the customer detail header. Its only variable is the click listener, which is routed
 * to the left icon, the right icon and the title. Bits are 0x1 for a listener change and 0x2 for a
 * full rebind.
 */
public final class CustomerDetailHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 have no entry here; the constructor reads them as the root, title, left icon
     * and right icon.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.tv_duration_percent, 7);
        sViewsWithIds.put(R.id.progress_duration, 8);
        sViewsWithIds.put(R.id.label_duration, 9);
        sViewsWithIds.put(R.id.tv_duration, 10);
        sViewsWithIds.put(R.id.tv_funds_percent, 11);
        sViewsWithIds.put(R.id.progress_funds, 12);
        sViewsWithIds.put(R.id.label_funds, 13);
        sViewsWithIds.put(R.id.tv_funds, 14);
    }

    public final SimpleDraweeView avatar;
    public final TextView addressText;
    private CustomerDetailHeaderBinding.HeaderClickListener clickHandler;
    private ViewClickListener clickListener;
    public final TextView durationLabel;
    public final ProgressBar durationProgress;
    public final TextView durationPercentText;
    public final TextView durationText;
    public final TextView fundsLabel;
    public final ProgressBar fundsProgress;
    public final TextView fundsPercentText;
    public final TextView fundsText;
    public final ImageView leftIcon;
    public final TextView nameText;
    public final ImageView rightIcon;
    private final LinearLayout rootLayout;
    public final TextView titleText;
    private long dirtyFlags = -1;

    private CustomerDetailHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots, 0 to 14, matching the highest index read below.
        final Object[] views = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        avatar = (SimpleDraweeView) views[4];
        leftIcon = (ImageView) views[2];
        leftIcon.setTag(null);
        rightIcon = (ImageView) views[3];
        rightIcon.setTag(null);
        durationLabel = (TextView) views[9];
        fundsLabel = (TextView) views[13];
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        durationProgress = (ProgressBar) views[8];
        fundsProgress = (ProgressBar) views[12];
        addressText = (TextView) views[6];
        durationText = (TextView) views[10];
        durationPercentText = (TextView) views[7];
        fundsText = (TextView) views[14];
        fundsPercentText = (TextView) views[11];
        nameText = (TextView) views[5];
        titleText = (TextView) views[1];
        titleText.setTag(null);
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
                // removes the click handling in executeBindings().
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

    // Routes clicks on the icons and the title to the current listener.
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
        CustomerDetailHeaderBinding.HeaderClickListener clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A handler is only created or updated when a listener is present, so a null listener
            // leaves the local null.
            if (clickListener != null) {
                clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                        = (this.clickHandler == null) ? (this.clickHandler = new CustomerDetailHeaderBinding.HeaderClickListener()) : this.clickHandler;
                clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener = (clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener
                        .setListener(clickListener));
            }
        }
        // With a null listener, all three views get null and lose their click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftIcon.setOnClickListener(clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener);
            this.rightIcon.setOnClickListener(clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener);
            this.titleText.setOnClickListener(clickHandlerWithAndroidViewViewPageTopicHeaderBinderClickListener);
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
    private static CustomerDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToParent) {
        return (CustomerDetailHeaderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_customer_detail_header,
                root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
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
    private static CustomerDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return (CustomerDetailHeaderBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_customer_detail_header,
                root, attachToParent, bindingComponent);
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding.
     */
    private static CustomerDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static CustomerDetailHeaderBinding inflate(LayoutInflater inflater, android.databinding
            .DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_customer_detail_header, null, false),
                bindingComponent);
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root The root view to bind.
     * @return An instance of the class.
     */
    private static CustomerDetailHeaderBinding bind(View root) {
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
    public static CustomerDetailHeaderBinding bind(View root,
                                                   android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted. Any other tag, including null,
        // throws.
        if (!"layout/layout_customer_detail_header_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CustomerDetailHeaderBinding(bindingComponent, root);
    }

    /**
     * Shared View.OnClickListener that forwards each click to the ViewClickListener it currently
     * holds.
     */
    public static final class HeaderClickListener implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener and
         * detach the views.
         */
        private HeaderClickListener setListener(ViewClickListener value) {
            this.listener = value;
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

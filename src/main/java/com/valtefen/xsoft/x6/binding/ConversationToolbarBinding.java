package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for the conversation toolbar layout: two badges whose text and visibility follow
 * msgCount and alertCount. Dirty bits are 0x1 for a msgCount change, 0x2 for an alertCount change
 * and 0x4 for a full rebind.
 */
public final class ConversationToolbarBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the views array. Slots 0 to 2 have no entry here; the constructor
     * reads them as the toolbar and the two count views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_bar_msg, 3);
        sViewsWithIds.put(R.id.tv_msg, 4);
        sViewsWithIds.put(R.id.action_bar_alert, 5);
        sViewsWithIds.put(R.id.tv_alert, 6);
    }

    public final LinearLayout actionBarAlert;
    public final LinearLayout actionBarMsg;
    public final TextView alertText;
    private int alertCount;
    private int msgCount;
    public final TextView msgText;
    public final Toolbar toolbar;
    private final TextView alertCountView;
    private final TextView msgCountView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then replaces it with the
     * full-rebind bit alone.
     */
    private long dirtyFlags = -1;

    private ConversationToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6, matching the highest index read below.
        final Object[] views = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        toolbar = (Toolbar) views[0];
        toolbar.setTag(null);
        actionBarAlert = (LinearLayout) views[5];
        actionBarMsg = (LinearLayout) views[3];
        msgCountView = (TextView) views[1];
        msgCountView.setTag(null);
        alertCountView = (TextView) views[2];
        alertCountView.setTag(null);
        alertText = (TextView) views[6];
        msgText = (TextView) views[4];
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. No per-field bit is lost, because 0x4 falls inside both
            // the 0x5 and the 0x6 masks that executeBindings() tests.
            dirtyFlags = 0x4L;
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
            case 42:
                // Unboxing cast: a null value throws NullPointerException and a non-Integer throws
                // ClassCastException.
                setAlertCount((int) variable);
                return true;
            case 43:
                setMsgCount((int) variable);
                return true;
        }
        return false;
    }

    private void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable(int, Object) handles as case 43.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    private int getMsgCount() {
        return msgCount;
    }

    private void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    private int getAlertCount() {
        return alertCount;
    }

    // No observable fields are bound in this layout.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Applies the pending counts: values above 99 show the "more" text, zero hides the badge.
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the flags and clears them under the lock, so a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String msgCountText = null;
        int msgCount = this.msgCount;
        int alertCount = this.alertCount;
        boolean isAlertCount99 = false;
        int alertCountGt0GoneVISIBLE = 0;
        String alertCountString = null;
        int msgCountGt0GoneVISIBLE;
        boolean isMsgCount99;
        // 0x5 is the msgCount bit or the full-rebind bit. After setAlertCount alone the flags are
        // 0x2, so the message badge is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean msgCountGt0 = msgCount > 0;
            isMsgCount99 = msgCount > 99;
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= msgCountGt0 ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // Bit 0x8 records a count of 99 or less, so the numeric string is built only when
                // it will be shown.
                dirtyFlags |= isMsgCount99 ? 0x10L : 0x8L;
            }
            // Zero and negative counts hide the badge, but its text is still set below.
            msgCountGt0GoneVISIBLE = msgCountGt0 ? View.VISIBLE : View.GONE;
        } else {
            msgCountGt0GoneVISIBLE = 0;
            isMsgCount99 = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            isAlertCount99 = alertCount > 99;
            boolean alertCountGt0 = alertCount > 0;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isAlertCount99 ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= alertCountGt0 ? 0x100L : 0x80L;
            }
            alertCountGt0GoneVISIBLE = alertCountGt0 ? View.VISIBLE : View.GONE;
        }
        // For example, msgCount 42 shows "42", 100 shows the number_more string, and 0 sets "0"
        // while the badge stays GONE.
        String msgCountString = (dirtyFlags & 0x8L) != 0 ? String.valueOf(msgCount) : null;
        if ((dirtyFlags & 0x20L) != 0) {
            alertCountString = String.valueOf(alertCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            msgCountText = isMsgCount99
                    ? msgCountView.getResources().getString(R.string.number_more)
                    : msgCountString;
        }
        // Same rule for alerts: 120 shows number_more, 7 shows "7", and null is used when neither
        // bit 0x2 nor 0x4 is set.
        String alertCountText = (dirtyFlags & 0x6L) != 0
                ? isAlertCount99
                        ? alertCountView.getResources().getString(R.string.number_more)
                        : alertCountString
                : null;
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgCountView, msgCountText);
            this.msgCountView.setVisibility(msgCountGt0GoneVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.alertCountView, alertCountText);
            this.alertCountView.setVisibility(alertCountGt0GoneVISIBLE);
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
    private static ConversationToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToParent) {
        return (ConversationToolbarBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_conversation_toolbar,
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
    private static ConversationToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return (ConversationToolbarBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_conversation_toolbar,
                root, attachToParent, bindingComponent);
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding.
     */
    private static ConversationToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given LayoutInflater.
     *
     * @param inflater         The LayoutInflater used to inflate the binding layout.
     * @param bindingComponent The bindingComponent to bind the view with.
     * @return The binding.
     */
    private static ConversationToolbarBinding inflate(LayoutInflater inflater,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so LayoutInflater ignores the layout_*
        // attributes on the root element.
        return bind(inflater.inflate(R.layout.layout_conversation_toolbar, null, false),
                bindingComponent);
    }

    /**
     * Binds the given root view into an instance of this class.
     *
     * @param root The root view to bind.
     * @return An instance of the class.
     */
    private static ConversationToolbarBinding bind(View root) {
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
    public static ConversationToolbarBinding bind(View root,
                                                  android.databinding.DataBindingComponent bindingComponent) {
        // The tag is compared against the literal, so a null tag raises this RuntimeException
        // rather than a NullPointerException.
        if (!"layout/layout_conversation_toolbar_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ConversationToolbarBinding(bindingComponent, root);
    }
}

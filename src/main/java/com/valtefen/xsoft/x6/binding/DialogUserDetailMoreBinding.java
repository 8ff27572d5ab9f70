/*
 * Binds a user-detail menu dialog, a status text and an action text under a LinearLayout, to a
 * followed flag and a click listener. Both setters are private, so callers set the values through
 * setVariable with id 27 or 44; each setter records a dirty bit and requests a rebind.
 * executeBindings consumes the bits, picks the status text's string resource from followed, and
 * attaches one shared OnClickHandler to both texts. The static bind method checks the root tag
 * before constructing the binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DialogUserDetailMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView actionText;
    private DialogUserDetailMoreBinding.OnClickHandler clickHandler;
    /**
     * Pending-change bits: 1 listener, 2 followed, 4 full invalidate. Mask 6 drives the status
     * text and mask 5 drives the click handlers.
     */
    private long dirtyFlags = -1L;
    private boolean followed;
    private ViewClickListener clickListener;
    private final LinearLayout rootDetail;
    public final TextView statusText;

    private DialogUserDetailMoreBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Maps the 3 views of the layout: 0 is the root layout, 1 the status text, 2 the action
        // text.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        actionText = (TextView) bindings[2];
        actionText.setTag(null);
        rootDetail = (LinearLayout) bindings[0];
        rootDetail.setTag(null);
        statusText = (TextView) bindings[1];
        statusText.setTag(null);
        setRootTag(view);
        // Marks every input dirty, so the first pass sets the status string from the default
        // followed value of false.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 4 alone is enough, because it lies in both masks 5 and 6.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {

        // Routes ids 27 and 44 to the private setters and returns false for any other id. A null
        // value for id 27 throws when it is unboxed into the boolean parameter.
        switch (variableId) {

            case 27:
                setFollowed((Boolean) variable);
                return true;

            case 44:
                setClickListener((ViewClickListener) variable);
                return true;

            default:
                return false;
        }
    }

    /**
     * Private, so it is reachable only through setVariable with id 27. Bit 2 lies only in mask 6,
     * so only the status text is rewritten.
     */
    private void setFollowed(boolean followed) {
        this.followed = followed;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(27);

        super.requestRebind();
    }

    private boolean getFollowed() {
        return followed;
    }

    /**
     * Private like setFollowed and reached through setVariable with id 44. Bit 1 lies only in mask
     * 5, so only the click handlers are re-set.
     */
    private void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);

        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int index) {
        // The super call registers 0 local fields, so no observed field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long flags = 0;
        // Copies and zeroes the flags under the lock, so setter calls made during this pass stay
        // pending for the next one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String statusDynamicFollowedDynamicGetString = null;
        ViewClickListener clickClickListener = this.clickListener;
        DialogUserDetailMoreBinding.OnClickHandler clickListenerandroidOnClickClickListener = null;
        boolean followed = this.followed;
        // Example: followed true selects R.string.not_look_ta_dynamic, and false selects
        // R.string.look_ta_dynamic. The string is read from statusText's resources on every pass
        // in which bit 2 or 4 is set.
        if ((flags & 6) != 0) {
            if ((flags & 6) != 0) {
                if (followed) {
                    flags |= 16;
                } else {
                    flags |= 8;
                }
            }


            statusDynamicFollowedDynamicGetString = ((followed) ? (statusText.getResources().getString(R.string.not_look_ta_dynamic)) : (statusText.getResources().getString(R.string.look_ta_dynamic)));
        }
        // Only a non-null listener yields a handler. Otherwise the local stays null and both texts
        // stop reacting to clicks.
        if (((flags & 5) != 0) && (clickClickListener != null)) {

            if (clickHandler == null) {
                clickListenerandroidOnClickClickListener = new DialogUserDetailMoreBinding.OnClickHandler();
                clickHandler = clickListenerandroidOnClickClickListener;
            } else {
                clickListenerandroidOnClickClickListener = clickHandler;
            }
            clickListenerandroidOnClickClickListener.listener = clickClickListener;
            clickListenerandroidOnClickClickListener = clickClickListener == null ? null
                    : clickListenerandroidOnClickClickListener;

        }


        if ((flags & 5) != 0) {

            // Both texts share the handler, so status and action clicks reach the same listener,
            // each with its own View.
            actionText.setOnClickListener(clickListenerandroidOnClickClickListener);
            statusText.setOnClickListener(clickListenerandroidOnClickClickListener);
        }
        if ((flags & 6) != 0) {

            // Goes through the data-binding text adapter, which skips the write when the text is
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(statusText, statusDynamicFollowedDynamicGetString);
        }
    }

    /**
     * Forwards each click unchanged to listener. executeBindings attaches it only after setting a
     * non-null listener.
     */
    public static final class OnClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private DialogUserDetailMoreBinding.OnClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }

    }

    /**
     * The inflate overloads either use DataBindingUtil with this layout or inflate the view and
     * call bind, falling back to the default component when none is given.
     */
    private static DialogUserDetailMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                       boolean attachToRoot) {
        return (DialogUserDetailMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_user_detail_more, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogUserDetailMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                       boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogUserDetailMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_user_detail_more, root, attachToRoot, bindingComponent);
    }

    private static DialogUserDetailMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogUserDetailMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.dialog_user_detail_more, null, false), bindingComponent);
    }

    private static DialogUserDetailMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserDetailMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag with suffix 0. Any other tag, or none, throws.
        if (!"layout/dialog_user_detail_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUserDetailMoreBinding(bindingComponent, view);
    }

    static {
        // With no include or id tables, all three views are found through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
}

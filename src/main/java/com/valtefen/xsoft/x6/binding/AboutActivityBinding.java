/*
 * Connects an about screen's layout to one click listener shared by its three item text views. A
 * caller passes a listener through setClickListener() or setVariable(44). The setter stores it,
 * marks dirty bit 0x1 and asks for a rebind. executeBindings() later reads a snapshot of the flags
 * and installs one reused AboutClickListener on all three views. Bit 0x2 stands for a full rebind,
 * which the constructor requests through invalidateAll() once every view field is assigned. The
 * static inflate() and bind() overloads build an instance, and bind() rejects any view whose tag
 * is not this layout's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class AboutActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView itemOneView;

    public final TextView itemThreeView;
    public final TextView itemTwoView;
    public final TextView versionView;


    private final GridLayout rootLayout;
    /**
     * Created on the first pass that has a listener and reused afterwards, so all three views
     * share one forwarder instance.
     */
    private AboutClickListener mClickListenerImpl;
    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1;
    private ViewClickListener mClickListener;

    // Views that have an id but no bound expressions.
    static {
        // Index 4 is the slot where mapBindings places the version view, matching the cast to
        // versionView in the constructor.
        sViewsWithIds.put(R.id.tv_version, 4);
    }

    private AboutActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns five slots. The slot index, not the field name, decides which view
        // each field holds, so itemTwoView comes from slot 3 and itemThreeView from slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (GridLayout) bindings[0];
        // Each located view's tag is reset to null after mapping. versionView, listed in
        // sViewsWithIds, is the only one left untouched.
        this.rootLayout.setTag(null);
        this.itemOneView = (TextView) bindings[1];
        this.itemOneView.setTag(null);
        this.itemTwoView = (TextView) bindings[3];
        this.itemTwoView.setTag(null);
        this.itemThreeView = (TextView) bindings[2];
        this.itemThreeView.setTag(null);
        this.versionView = (TextView) bindings[4];
        setRootTag(root);
        // Runs last so that the first pass finds every view field assigned.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x2, which the 0x3 mask in executeBindings() includes.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings() use, so a bit set on
        // another thread is seen.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 44 is accepted. Any other id returns false, so the caller can tell the variable
        // was not taken, and a value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setClickListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }


    public void setClickListener(ViewClickListener ClickListener) {

        // The value is stored before bit 0x1 is marked and a rebind is requested. The pass reads
        // this field, so a null listener here clears the click listener of all three views.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return this.mClickListener;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter called while the pass runs
        // sets its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = mClickListener;

        android.view.View.OnClickListener clickListenerItemOneViewAndroidViewViewOnClickListenerItemTwoViewAndroidViewViewOnClickListenerItemThreeViewAndroidViewViewOnClickListener = null;

        AboutClickListener activityConSwitchGet = null;
        // 0x3 covers the listener bit 0x1 and the full-rebind bit 0x2. Example: after
        // setClickListener(l) the flags are 0x1, 0x1 & 0x3 is nonzero, and the shared forwarder is
        // pointed at l.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null listener the local stays null, so the step below removes the click
            // listener from all three views.
            if (clickListener != null) {
                if (mClickListenerImpl == null) {
                    activityConSwitchGet = new AboutClickListener();
                    mClickListenerImpl = activityConSwitchGet;
                } else {
                    activityConSwitchGet = mClickListenerImpl;
                }
                clickListenerItemOneViewAndroidViewViewOnClickListenerItemTwoViewAndroidViewViewOnClickListenerItemThreeViewAndroidViewViewOnClickListener = activityConSwitchGet.setListener(clickListener);
            }
        }

        // All three views receive the same forwarder, so a click on any of them reaches the one
        // listener, which is handed the clicked view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.itemOneView.setOnClickListener(clickListenerItemOneViewAndroidViewViewOnClickListenerItemTwoViewAndroidViewViewOnClickListenerItemThreeViewAndroidViewViewOnClickListener);
            this.itemTwoView.setOnClickListener(clickListenerItemOneViewAndroidViewViewOnClickListenerItemTwoViewAndroidViewViewOnClickListenerItemThreeViewAndroidViewViewOnClickListener);
            this.itemThreeView.setOnClickListener(clickListenerItemOneViewAndroidViewViewOnClickListenerItemTwoViewAndroidViewViewOnClickListenerItemThreeViewAndroidViewViewOnClickListener);
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component and casts the result to this
     * type.
     */
    private static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AboutActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    private static AboutActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and wraps the result with bind(), which performs the tag check.
     */
    private static AboutActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    private static AboutActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AboutActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The comparison starts from the literal, so a view with a null tag also fails here and
        // throws with "null" in the message.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutActivityBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound listener.
    public static final class AboutClickListener implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returns null for a null target, so executeBindings() never installs a forwarder without
         * one.
         */
        private AboutClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            listener.onClick(view);
        }
    }
}

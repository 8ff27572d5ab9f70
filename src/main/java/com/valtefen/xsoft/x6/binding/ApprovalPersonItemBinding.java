/*
 * Binds an approval person row by writing one String variable, the label, into the name TextView,
 * and exposes the avatar and two dash views for callers to set up themselves. setLabel, or
 * setVariable with id 40, stores the value, sets a dirty bit and schedules a pass. executeBindings
 * later reads the flags under the lock and pushes the label only when the label bit or the
 * full-rebind bit is set. bind checks the root's layout tag before the constructor maps the views.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ApprovalPersonItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 come from view ids; slot 1, the name view, is not listed here and is found by
     * its binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_dash_left, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.v_dash_right, 4);
    }

    // bit 0x1: label changed, bit 0x2: full rebind
    private long mDirtyFlags = -1;


    private String label;

    public final SimpleDraweeView avatar;

    public final LinearLayout rootLayout;


    public final TextView name;

    public final View dashLeft;

    public final View dashRight;

    private ApprovalPersonItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, the tagged name view at 1 and the three id-bearing views at 2
        // to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[3];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.name = (TextView) bindings[1];
        // Clears the binding tag on the name view, which was located by that tag.
        this.name.setTag(null);

        this.dashLeft = (View) bindings[2];

        this.dashRight = (View) bindings[4];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x2 alone means a full rebind, so the first pass writes the label even while it
                // is still null.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Id 40 is the only variable id accepted; the cast throws ClassCastException if the
            // value is not a String.
            case 40 :
                setLabel((String) variable);
                return true;
        }
        return false;
    }

    public final void setLabel(String label) {
        // The value is stored before the flag is raised, so the pass that clears the flag reads
        // this value.
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 40, then asks for a pass that will copy the label into
        // the name view.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getLabel() {
        return label;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverIndex) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // pass raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.label;
        // Example: after setLabel alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the name
        // is updated; after invalidateAll, 0x2 & 0x3 passes as well.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, label);
        }
    }
    private static ApprovalPersonItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ApprovalPersonItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ApprovalPersonItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_approval_person_item, root, attachToRoot, bindingComponent);
    }
    private static ApprovalPersonItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ApprovalPersonItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_approval_person_item, null, false), bindingComponent);
    }
    private static ApprovalPersonItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ApprovalPersonItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view that was not inflated from list_approval_person_item.
        if (!"layout/list_approval_person_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApprovalPersonItemBinding(bindingComponent, view);
    }
}

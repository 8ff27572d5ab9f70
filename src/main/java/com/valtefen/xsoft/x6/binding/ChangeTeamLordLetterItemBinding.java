/*
 * Binds a row that pairs a letter TextView with an included team-member row, whose binding is kept
 * in the lordItem field. Its one variable, a click listener, is set through setVariable with id
 * 44. Each pass forwards that listener into the included binding and then runs the child's own
 * pending pass at once. Invalidation and pending checks cover both bindings, so a full refresh of
 * this row also refreshes the included row.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChangeTeamLordLetterItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots; the layout at slot 0 includes list_change_team_lord_item, whose binding is
        // placed at slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"list_change_team_lord_item"}, new int[] {1}, new int[] {R.layout.list_change_team_lord_item});
        sViewsWithIds = new SparseIntArray();
        // The letter view is found by its id and placed at slot 2.
        sViewsWithIds.put(R.id.tv_letter, 2);
    }

    // bits 0x1 included item, 0x2 listener; 0x4 marks a full rebind
    private long mDirtyFlags = -1;


    private final LinearLayout rootLayout;

    public final TextView letter;

    public final ChangeTeamLordItemBinding lordItem;

    private ViewClickListener listener;

    private ChangeTeamLordLetterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange handles as field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.letter = (TextView) bindings[2];

        this.lordItem = (ChangeTeamLordItemBinding) bindings[1];
        // Registers this binding as the child's container, so the child's rebind requests are run
        // through this binding's pass.
        setContainedBinding(this.lordItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding as well, so its views are fully rewritten in the same
        // refresh.
        this.lordItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row counts as pending work for this row.
        if (lordItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 44 :
                setListener((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * Reachable only through setVariable with id 44, since this setter is private.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverIndex) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; only observer index 0 is acted on.
                return onLordItemChanged(mLocalFieldObserverIndex);
        }
        return false;
    }
    private boolean onLordItemChanged(int mLocalFieldObserverIndex) {
        switch (mLocalFieldObserverIndex) {
            case 0 :
                synchronized(this) {
                    // Marks the included row as changed and returns true, which asks for a new
                    // pass.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewClickListener listener = this.listener;
        // Example: setVariable(44, l) sets 0x2, and 0x2 & 0x6 is nonzero, so l is passed to the
        // child, which sets its own bit 0x2; a full pass with 0x4 does the same with the stored
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.lordItem.setListener(listener);
        }
        // Runs the child's pending pass immediately, so a listener just set on it takes effect
        // within this same pass.
        executeBindingsOn(this.lordItem);
    }
    private static ChangeTeamLordLetterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChangeTeamLordLetterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChangeTeamLordLetterItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_change_team_lord_letter_item, root, attachToRoot, bindingComponent);
    }
    private static ChangeTeamLordLetterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChangeTeamLordLetterItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_change_team_lord_letter_item, null, false), bindingComponent);
    }
    private static ChangeTeamLordLetterItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangeTeamLordLetterItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root not inflated from list_change_team_lord_letter_item.
        if (!"layout/list_change_team_lord_letter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangeTeamLordLetterItemBinding(bindingComponent, view);
    }
}

/*
 * Binds a team member row to one click listener. The row is a SlideItemLayout root holding a
 * GridLayout, an action button and four views exposed for callers: avatar, position, name and
 * department. A single TeamMemberClickListener wrapper is attached to both the action button and
 * the grid, so both forward their clicks to the same ViewClickListener. Bit 0x1 marks a listener
 * change and 0x2 marks a full rebind. executeBindings takes and clears these bits under the lock
 * before it rewires the handlers.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.widget.SlideItemLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TeamMemberItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block; it lists the views found by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final SlideItemLayout slideLayout;
    private final GridLayout gridLayout;

    private ViewClickListener listener;
    /**
     * Cached across rebinds, so changing the listener swaps the delegate inside one wrapper.
     */
    private TeamMemberClickListener clickListenerImpl;

    public final SimpleDraweeView avatarView;
    public final ImageButton actionButton;
    public final TextView departmentNameView;
    public final TextView nameView;
    public final TextView positionView;

    private long dirtyFlags = -1;

    static {
        // Indexes 3 to 6 hold the id-located views; indexes 0 to 2 are the tagged root, grid and
        // action button.
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.tv_position, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_department_name, 6);
    }

    private TeamMemberItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 7 must cover the highest index used, which is 6 for the department name.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The id-located views are not tagged, so unlike the tagged ones their tags are not
        // cleared.
        this.avatarView = (SimpleDraweeView) bindings[3];
        this.actionButton = (ImageButton) bindings[2];
        this.actionButton.setTag(null);
        this.slideLayout = (SlideItemLayout) bindings[0];
        this.slideLayout.setTag(null);
        this.gridLayout = (GridLayout) bindings[1];
        this.gridLayout.setTag(null);
        this.departmentNameView = (TextView) bindings[6];
        this.nameView = (TextView) bindings[5];
        this.positionView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2; the 0x3 mask in executeBindings includes it, so the first pass wires
            // both handlers.
            dirtyFlags = 0x2L;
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
        // Only id 44 is accepted; every other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Private, so the listener is set only through setVariable with id 44.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so a concurrent setListener schedules another
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ViewClickListener listener = this.listener;
        TeamMemberClickListener clickListenerImpl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (listener != null) {
                // setListener returns the wrapper only for a non-null listener, so a null listener
                // leaves this local null.
                clickListenerImpl = (this.clickListenerImpl == null ? (this.clickListenerImpl = new TeamMemberClickListener()) : this.clickListenerImpl).setListener(listener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views get the same handler, or both get null; the clicked view is passed on,
            // which lets the receiver tell the two apart.
            this.actionButton.setOnClickListener(clickListenerImpl);
            this.gridLayout.setOnClickListener(clickListenerImpl);
        }
    }

    private static TeamMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static TeamMemberItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static TeamMemberItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and still checks the tag through bind.
        return bind(inflater.inflate(R.layout.list_team_member_item, null, false), bindingComponent);
    }

    private static TeamMemberItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TeamMemberItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_team_member_item, root, attachToRoot, bindingComponent);
    }

    private static TeamMemberItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamMemberItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views whose root tag does not name list_team_member_item.
        if (!"layout/list_team_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMemberItemBinding(bindingComponent, view);
    }

    public static final class TeamMemberClickListener implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private TeamMemberClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            // A null result keeps a wrapper that has no listener from being attached to any view.
            return (listener == null ? null : this);
        }

        @Override
        public final void onClick(View v) {
            // Passes the clicked view, which is either the action button or the grid, to the
            // delegate.
            listener.onClick(v);
        }
    }
}

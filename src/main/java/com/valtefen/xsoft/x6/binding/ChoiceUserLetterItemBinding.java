/*
 * Binds a section row that embeds a team-member row and passes a click listener down to it. The
 * listener arrives through setVariable(int, Object) and is stored. executeBindings() forwards it
 * to userItem, whose own pass then runs straight away. invalidateAll() and hasPendingBindings()
 * cover userItem too, so the two bindings refresh as one. The bits are child change 0x1,
 * clickListener 0x2 and full rebind 0x4.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChoiceUserLetterItemBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includes ;
    static
    {
        // Three slots: the container root at 0, the included member row at 1 and the letter view
        // at 2.
        includes = new IncludedLayouts(3);
        // The container at index 0 holds the include, and the member layout's binding is placed in
        // slot 1.
        includes.setIncludes(0, new String[] {"list_choice_team_member_item"}, new int[] {1}, new int[] {com.valtefen.xsoft.x6.R.layout.list_choice_team_member_item});
    }
    private static final SparseIntArray viewsWithIds;


    static
    {
        viewsWithIds = new SparseIntArray();
        // letterView is found by id into slot 2 and keeps its tag. No expression in executeBindings() writes to
        // it.
        viewsWithIds.put(R.id.tv_letter, 2);
    }

    private final android.widget.LinearLayout container;
    public final android.widget.TextView letterView;
    public final ChoiceTeamMemberItemBinding userItem;
    private long dirtyFlags = -1L;
    private ViewClickListener clickListener;

    private ChoiceUserLetterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares one observed local field, id 0, which onFieldChange(int, Object, int) handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.container = (android.widget.LinearLayout)bindings[0];
        this.container.setTag(null);
        this.letterView = (android.widget.TextView)bindings[2];
        this.userItem = (ChoiceTeamMemberItemBinding) bindings[1];
        // Makes this binding the container of userItem, so a rebind that userItem requests is
        // passed up to this row.
        setContainedBinding( userItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the full-rebind bit, which is part of the single mask in
            // executeBindings(), so the listener is forwarded again.
            dirtyFlags = 0x4L;
        }
        // Resets the member row too, so its avatar, name, checked state and click target are all
        // rewritten on its next pass.
        userItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        // The member row's pass runs only from here, so its pending work counts as this row's.
        if (userItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 44 is the only id accepted here; any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 44 :
                setClickListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setClickListener(ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field; any other id reports no change.
                return onChildChanged(fieldId);
        }
        return false;
    }
    private boolean onChildChanged(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        // Bit 0x1 is in no mask in executeBindings(), so a child change only marks this binding
                        // pending.
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        // read userItem.setClickListener(clickListener)
        if ((dirtyFlags & 0x6L) != 0) {
            this.userItem.setClickListener(clickListener);
        }
        // Runs userItem's pass after the forward, so it applies the new listener in this same
        // pass.
        executeBindingsOn(userItem);
    }

    private static ChoiceUserLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoiceUserLetterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the section layout and returns the binding built for it.
        return (ChoiceUserLetterItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_user_letter_item, root, attachToRoot, bindingComponent);
    }
    private static ChoiceUserLetterItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoiceUserLetterItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_user_letter_item, null, false), bindingComponent);
    }
    private static ChoiceUserLetterItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChoiceUserLetterItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws, with the tag it found, before any binding is
        // built.
        if (!"layout/list_choice_user_letter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceUserLetterItemBinding(bindingComponent, view);
    }
}

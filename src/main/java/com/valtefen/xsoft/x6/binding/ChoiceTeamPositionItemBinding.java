/*
 * Binds a row that is a single checked text view and has no variables or expressions. It accepts
 * no variable ids, observes no fields, and each pass only clears the full-rebind flag that
 * invalidateAll() sets. Callers reach the view through nameView and set its content directly.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class ChoiceTeamPositionItemBinding extends android.databinding.ViewDataBinding {


    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    public final android.widget.CheckedTextView nameView;
    private long dirtyFlags = -1L;

    private ChoiceTeamPositionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the checked text view is the layout root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.nameView = (android.widget.CheckedTextView)bindings[0];
        // Clears the layout tag, and setRootTag then records this binding on the root view.
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use; it keeps the binding pending until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Every id is rejected, so setting any variable on this binding returns false.
            return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply. The pass only clears the flags, so hasPendingBindings() reports
        // nothing pending afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the position layout and returns the binding built for it.
        return (ChoiceTeamPositionItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_team_position_item, root, attachToRoot, bindingComponent);
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_team_position_item, null, false), bindingComponent);
    }
    private static  ChoiceTeamPositionItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static  ChoiceTeamPositionItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws, with the tag it found, before any binding is
        // made.
        if (!"layout/list_choice_team_position_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceTeamPositionItemBinding(bindingComponent, view);
    }
}

package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * A row with a single CheckedTextView and no bound variables. This binding never writes to
 * nameView.
 */
public final class ChoiceTeamPositionItemBinding extends android.databinding.ac {


    private static final b_2 includes = null;
    private static final SparseIntArray viewsWithIds = null;

    public final android.widget.CheckedTextView nameView;
    private long dirtyFlags = -1L;

    private ChoiceTeamPositionItemBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot only: the root view itself is nameView.
        final Object[] bindings = a(bindingComponent, root, 1, includes, viewsWithIds);
        this.nameView = (android.widget.CheckedTextView)bindings[0];
        this.nameView.setTag(null);
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            // The full-rebind bit 0x1 is the only flag this binding has.
            dirtyFlags = 0x1L;
        }
        f();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean a(int variableId, Object variable) {
            // Accepts no variable id, so every set attempt reports the value as unused.
            return false;
    }



    @Override
    protected boolean a(int localFieldId, int fieldId) {
        return false;
    }

    @Override
    protected void c() {
        // There are no expressions to apply. The pass only clears the flags, so e() reports
        // nothing pending afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (ChoiceTeamPositionItemBinding)android.databinding.k.a(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_team_position_item, root, attachToRoot, bindingComponent);
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    private static  ChoiceTeamPositionItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_team_position_item, null, false), bindingComponent);
    }
    private static  ChoiceTeamPositionItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.k.a());
    }
    public static  ChoiceTeamPositionItemBinding bind(android.view.View view, android.databinding.j bindingComponent) {
        // Throws RuntimeException unless the view came from list_choice_team_position_item.
        if (!"layout/list_choice_team_position_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceTeamPositionItemBinding(bindingComponent, view);
    }
}

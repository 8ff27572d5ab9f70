package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding with no variables. a(int, Object) accepts no id and c() writes to no view, so timeText
 * is changed only through the public field.
 */
public final class ChatTimeItemBinding extends android.databinding.ac {

    private static final android.databinding.ac.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView timeText;
    private long mDirtyFlags = -1L;

    /**
     * Bit 1 is the only flag. d() sets it and c() clears it.
     */
    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean a(int variableId, Object object) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply. Clearing the flags is what makes e() report false afterwards.
     */
    @Override
    protected final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    private ChatTimeItemBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding timeText.
        Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.timeText = (TextView) bindings[0];
        this.timeText.setTag(null);
        a(root);
        d();
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatTimeItemBinding) android.databinding.k.a(inflater, R.layout.layout_chat_item_time, root, attachToRoot,
                android.databinding.k.a());
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (ChatTimeItemBinding) android.databinding.k.a(inflater, R.layout.layout_chat_item_time, root, attachToRoot, bindingComponent);
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_chat_item_time, null, false), android.databinding.k.a());
    }

    private static ChatTimeItemBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_item_time, null, false), bindingComponent);
    }

    private static ChatTimeItemBinding bind(View view) {
        return bind(view, android.databinding.k.a());
    }

    public static ChatTimeItemBinding bind(View view, android.databinding.j bindingComponent) {
        // Any tag other than the layout's own, including null, throws RuntimeException.
        if ("layout/layout_chat_item_time_0".equals(view.getTag())) {
            return new ChatTimeItemBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}

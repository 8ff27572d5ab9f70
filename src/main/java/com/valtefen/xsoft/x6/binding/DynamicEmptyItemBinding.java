package com.valtefen.xsoft.x6.binding;

import android.databinding.a.af;
import android.databinding.ac;
import android.databinding.j;
import android.databinding.k;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds one text variable to the root TextView. Dirty bits: 1 is the text, 2 is set by d().
 */
public final class DynamicEmptyItemBinding extends ac {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView textView;
    private String text;
    private long mDirtyFlags = -1;

    private DynamicEmptyItemBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is both the only slot and the bound TextView, so the layout root must be a
        // TextView.
        this.textView = (TextView) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.textView.setTag(null);
        a(root);
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
    public final boolean a(int variableId, Object variable) {
        boolean z = true;
        switch (variableId) {
            case 37:
                setText((String) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    private void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        a(37);
        super.f();
    }

    private String getText() {
        return this.text;
    }

    @Override
    protected final boolean a(int localFieldId, int state) {
        return false;
    }

    @Override
    protected final void c() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setText racing the view write sets bit 1
            // again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.text;
        // 3 covers both bits, so the view is rewritten after d() (2&3=2) and after setText
        // (1&3=1).
        if ((dirtyFlags & 3) != 0) {
            af.a(this.textView, text);
        }
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DynamicEmptyItemBinding) k.a(inflater, R.layout.list_dynamic_empty_item, root, attachToRoot, k.a());
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (DynamicEmptyItemBinding) k.a(inflater, R.layout.list_dynamic_empty_item, root, attachToRoot, bindingComponent);
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater) {
        j bindingComponent = k.a();
        return bind(inflater.inflate(R.layout.list_dynamic_empty_item, null, false), bindingComponent);
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_empty_item, null, false), bindingComponent);
    }

    private static DynamicEmptyItemBinding bind(View view) {
        return bind(view, k.a());
    }

    public static DynamicEmptyItemBinding bind(View view, j bindingComponent) {
        if ("layout/list_dynamic_empty_item_0".equals(view.getTag())) {
            return new DynamicEmptyItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

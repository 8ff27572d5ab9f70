package com.valtefen.xsoft.x6.binding;

import android.databinding.ac;
import android.databinding.j;
import android.databinding.k;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;

/**
 * Wraps a layout whose only bound view is a TabLayout at the root; no variables are bound.
 */
public final class DynamicDetailTabBinding extends ac {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TabLayout tabLayout;
    private long mDirtyFlags = -1;

    private DynamicDetailTabBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot and a null id map, so slot 0 (the root) must be a TabLayout or the cast throws.
        this.tabLayout = (TabLayout) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.tabLayout.setTag(null);
        a(root);
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            // Bit 1 marks a pending pass. c() clears it without touching the view.
            this.mDirtyFlags = 1;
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
        // No variable ids are consumed here.
        return false;
    }

    @Override
    protected final boolean a(int localFieldId, int state) {
        return false;
    }

    @Override
    protected final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DynamicDetailTabBinding) k.a(inflater, R.layout.list_dynamic_detail_tab, root, attachToRoot, k.a());
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (DynamicDetailTabBinding) k.a(inflater, R.layout.list_dynamic_detail_tab, root, attachToRoot, bindingComponent);
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater) {
        j bindingComponent = k.a();
        return bind(inflater.inflate(R.layout.list_dynamic_detail_tab, null, false), bindingComponent);
    }

    private static DynamicDetailTabBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_detail_tab, null, false), bindingComponent);
    }

    private static DynamicDetailTabBinding bind(View view) {
        return bind(view, k.a());
    }

    public static DynamicDetailTabBinding bind(View view, j bindingComponent) {
        // A null or different tag fails the check and throws with the tag in the message.
        if ("layout/list_dynamic_detail_tab_0".equals(view.getTag())) {
            return new DynamicDetailTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

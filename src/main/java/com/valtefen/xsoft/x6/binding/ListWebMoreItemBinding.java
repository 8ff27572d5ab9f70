package com.valtefen.xsoft.x6.binding;

import android.databinding.ac;
import android.databinding.j;
import android.databinding.k;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the icon and title of one list row. No variables are bound, so callers fill these views
 * through the public fields.
 */
public final class ListWebMoreItemBinding extends android.databinding.ac {

    private static final ac.b_2 includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Icon and title are looked up by id into slots 1 and 2. Slot 0 is the root, three slots
        // in all.
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.title, 2);
    }

    public final SimpleDraweeView icon;
    private long dirtyFlags = -1;
    private final LinearLayout root;
    public final TextView title;

    private ListWebMoreItemBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, includes, viewsWithIds);
        this.icon = (SimpleDraweeView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        a(root);
        d();
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k.a());
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (ListWebMoreItemBinding)k.a(inflater, R.layout.list_web_more_item, root, attachToRoot, bindingComponent);
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, k.a());
    }

    private static ListWebMoreItemBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_web_more_item, null, false), bindingComponent);
    }

    private static ListWebMoreItemBinding bind(View view) {
        return bind(view, k.a());
    }

    public static ListWebMoreItemBinding bind(View view, j bindingComponent) {
        if (!"layout/list_web_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListWebMoreItemBinding(bindingComponent, view);
    }

    @Override
    public void d() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        f();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // Every variable id is rejected, so setting a variable through this binding always returns
        // false.
        return false;
    }

    @Override
    protected boolean a(int localFieldId, int fieldId) {
        return false;
    }

    @Override
    protected void c() {
        // With nothing to apply, a pass only clears the 0x1 set by d(). After that, e() reports
        // false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

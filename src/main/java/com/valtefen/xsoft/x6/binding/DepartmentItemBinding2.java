package com.valtefen.xsoft.x6.binding;

import android.databinding.a.af;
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

/**
 * Binds a name and a subtitle to two TextViews. Dirty bits: 1 is the name, 2 is the subtitle, 4 is
 * set by d() to force a full rebind.
 */
public final class DepartmentItemBinding2 extends ac {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView nameView;
    private String name;
    private String subtitle;
    /**
     * Starts with every bit set; the constructor's d() call replaces it with 4 before any rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;

    private DepartmentItemBinding2(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and two views at 1 and 2. sViewsWithIds is null, so no slot
        // is looked up by id.
        Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        a(root);
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
            case 13:
                setSubtitle((String) variable);
                break;
            case 40:
                setName((String) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    public final void setName(String name) {
        this.name = name;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        a(40);
        super.f();
    }

    private String getName() {
        return this.name;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        a(13);
        super.f();
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    @Override
    protected final boolean a(int localFieldId, int state) {
        return false;
    }

    @Override
    protected final void c() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter called during the view writes sets
            // its bit again for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = this.name;
        String subtitle = this.subtitle;
        // 6 is subtitle bit 2 plus rebind bit 4, and 5 is name bit 1 plus bit 4. After d(), flags
        // 4 hit both masks. After setName alone, 1&6=0 and 1&5=1, so only the name view is
        // rewritten.
        if ((6 & dirtyFlags) != 0) {
            af.a(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 5) != 0) {
            af.a(this.nameView, name);
        }
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DepartmentItemBinding2) k.a(inflater, R.layout.list_department_item, root, attachToRoot, k.a());
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (DepartmentItemBinding2) k.a(inflater, R.layout.list_department_item, root, attachToRoot, bindingComponent);
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater) {
        j bindingComponent = k.a();
        return bind(inflater.inflate(R.layout.list_department_item, null, false), bindingComponent);
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_department_item, null, false), bindingComponent);
    }

    private static DepartmentItemBinding2 bind(View view) {
        return bind(view, k.a());
    }

    public static DepartmentItemBinding2 bind(View view, j bindingComponent) {
        // The tag must equal this exact string. A null or other tag fails equals and throws with
        // the tag in the message.
        if ("layout/list_department_item_0".equals(view.getTag())) {
            return new DepartmentItemBinding2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

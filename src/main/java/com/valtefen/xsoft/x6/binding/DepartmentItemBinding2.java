/*
 * Connects the list_department_item layout to two String values, a name and a subtitle. setName
 * and setSubtitle, or setVariable with ids 40 and 13, store the value, set a dirty bit, notify
 * observers and request a rebind. The later executeBindings() pass writes only the TextViews whose
 * bits are set. Instances come from bind(View, DataBindingComponent), which checks the root's
 * layout tag before constructing. The constructor maps the three tagged views and invalidates
 * everything, so the first pass fills both views.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds a name and a subtitle to two TextViews. Dirty bits: 1 is the name, 2 is the subtitle, 4 is
 * set by invalidateAll() to force a full rebind.
 */
public final class DepartmentItemBinding2 extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView nameView;
    private String name;
    private String subtitle;
    /**
     * Starts with every bit set; the constructor's invalidateAll() call replaces it with 4 before any rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;

    private DepartmentItemBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and fills a three-slot array from the views' binding
        // tags. With no id map, slot 0 is the root, 1 the name view and 2 the subtitle view, as
        // the casts below read them.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each binding tag is cleared once its view is mapped, so the views' plain tags are free.
        // setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        // Makes the first pass write both views even if neither setter has been called, so each
        // view gets the current, possibly null, value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // requestRebind schedules executeBindings() rather than running it now. Several setter
        // calls before that pass are handled by one pass that sees all their bits.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first pass, and again after any setter,
            // because only executeBindings() sets the flags back to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two ids handled below; any other id stores nothing. A non-null
        // value that isn't a String fails at the cast.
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
        // Bit 1 is set only after the field holds the new value, so the pass that clears bit 1
        // reads that value.
        this.name = name;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding hear about id 40 right away; the view itself changes only in
        // the later pass.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getName() {
        return this.name;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Same order as setName, with bit 2 and id 13.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were passed to super, so there is no field change to react to,
        // and false requests no rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A setter that runs while the views
            // are being written sets fresh bits for another pass instead of having them wiped out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = this.name;
        String subtitle = this.subtitle;
        // 6 is subtitle bit 2 plus rebind bit 4, and 5 is name bit 1 plus bit 4. After invalidateAll(), flags
        // 4 hit both masks. After setName alone, 1&6=0 and 1&5=1, so only the name view is
        // rewritten.
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DepartmentItemBinding2) DataBindingUtil.inflate(inflater, R.layout.list_department_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DepartmentItemBinding2) DataBindingUtil.inflate(inflater, R.layout.list_department_item, root, attachToRoot, bindingComponent);
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, then binds the detached root directly.
        return bind(inflater.inflate(R.layout.list_department_item, null, false), bindingComponent);
    }

    private static DepartmentItemBinding2 inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_department_item, null, false), bindingComponent);
    }

    private static DepartmentItemBinding2 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DepartmentItemBinding2 bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted. Any other root, including one with a
        // null tag, ends in a RuntimeException that shows the tag found.
        if ("layout/list_department_item_0".equals(view.getTag())) {
            return new DepartmentItemBinding2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

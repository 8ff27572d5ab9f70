/*
 * Binds one Drawable onto the icon ImageView of a tab layout. It also exposes the title and
 * unread-count TextViews, which are located by id and never written here. Bit 0x1 marks a changed
 * icon and 0x2 a full refresh. The setter is private, so setVariable with the matching id is the
 * only way the icon changes.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class LayoutMainTabBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two views have ids but no binding expressions; mapBindings places them at slots 2
        // and 3.
        sViewsWithIds.put(R.id.tv_unread_count, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    // views
    public final android.widget.ImageView icon;
    private final android.widget.LinearLayout root;
    public final android.widget.TextView title;
    public final android.widget.TextView unreadCount;
    // variables
    private android.graphics.drawable.Drawable iconDrawable;
    /**
     * Bit layout: 0x1 iconDrawable, 0x2 full refresh. The constructor's invalidateAll replaces the
     * initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    private LayoutMainTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 root, 1 icon, 2 unread count, 3 title. Only the root and the icon have
        // their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.unreadCount = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-refresh bit, and the 0x3 mask in executeBindings includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 21 is accepted, and every other id returns false. The cast throws
        // ClassCastException if the value is not a Drawable.
        boolean variableSet = true;
        switch (variableId) {
            case 21 :
                setIconDrawable((android.graphics.drawable.Drawable) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Private, so the icon is set only through setVariable. The bit is set under the lock before
     * the rebind request, so the scheduled pass sees it.
     */
    private void setIconDrawable(android.graphics.drawable.Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    private android.graphics.drawable.Drawable getIconDrawable() {
        return this.iconDrawable;
    }

    // field change callback; this layout observes no fields
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared in one locked step, so a change made during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable iconDrawable = this.iconDrawable;
        // Runs when the icon changed or on a full refresh. A null drawable clears the image.
        if ((dirtyFlags & 0x3L) != 0) {

            this.icon.setImageDrawable(iconDrawable);
        }
    }
    private static LayoutMainTabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainTabBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMainTabBinding>inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_main_tab, root, attachToRoot, bindingComponent);
    }
    private static LayoutMainTabBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainTabBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_main_tab, null, false), bindingComponent);
    }
    private static LayoutMainTabBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMainTabBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException, with the tag that was found, when the view is not tagged for
        // this layout.
        if (!"layout/layout_main_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainTabBinding(bindingComponent, view);
    }
    /* flag mapping
        0: iconDrawable
        1: null
    flag mapping end*/
}

/*
 * Holds direct references to the root FrameLayout and the four id-bearing views of the
 * activity_choice_city layout: an AppSwipeRefreshLayout, a RecyclerView, a FastIndexerView and a
 * LoadingView. mapBindings looks them all up once, when the binding is built. The class declares
 * no variables and observes no fields, so setVariable rejects every id and a rebind only clears
 * the dirty flag. Instances come from bind, which checks the root's layout tag before
 * constructing. The inflate overloads either go through DataBindingUtil or inflate the layout
 * themselves and pass the view to bind.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;

public final class ActivityChoiceCityBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null here and resolves only plain
     * views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these ids fill
     * slots 1 to 4 and the array needs 5 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.v_fast, 3);
        sViewsWithIds.put(R.id.v_loading, 4);
    }

    public final android.support.v7.widget.RecyclerView recyclerView;

    public final com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout refreshLayout;

    public final com.android.common.views.FastIndexerView fastIndexer;

    public final com.android.common.views.LoadingView loadingView;

    private final android.widget.FrameLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x1, the
     * only bit this class uses.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        // dirtyFlags is only read or written while holding this object's lock.
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * No bindable variables exist, so any id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private ActivityChoiceCityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots: the root at 0 and the four mapped ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has found it.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.refreshLayout = (com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout) bindings[1];
        this.fastIndexer = (com.android.common.views.FastIndexerView) bindings[3];
        this.loadingView = (com.android.common.views.LoadingView) bindings[4];
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so a rebind only clears the flag, and hasPendingBindings then
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching the result
     * to root.
     */
    private static ActivityChoiceCityBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot) {
        return (ActivityChoiceCityBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.activity_choice_city, root, attachToRoot, android.databinding
                        .DataBindingUtil.getDefaultComponent());
    }

    private static ActivityChoiceCityBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot,
                                                     android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityChoiceCityBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.activity_choice_city, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment, then checks and wraps the view through bind.
     */
    private static ActivityChoiceCityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_choice_city, null, false), android
                .databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ActivityChoiceCityBinding inflate(LayoutInflater inflater,
                                                     android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_choice_city, null, false), bindingComponent);
    }

    private static ActivityChoiceCityBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException that shows the tag found for any view not inflated from this
     * layout. A view with no tag also fails, because equals returns false for null.
     */
    public static ActivityChoiceCityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_choice_city_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChoiceCityBinding(bindingComponent, view);
    }
}

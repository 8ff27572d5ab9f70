/*
 * Binds a header made of a LinearLayout root, a location-city text view and a RecyclerView. It has
 * no bound variables: the binding only locates the views and exposes them as public fields, and
 * the caller fills the text and sets up the list. Its dirty flag does no more than track whether a
 * pass is pending.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListChoiceCityHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Both child views are found by id, into slots 1 and 2.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = 
                new SparseIntArray();
        static {
            VIEWS_WITH_IDS.put(R.id.tv_location_city, 1);
            VIEWS_WITH_IDS.put(R.id.list_popular, 2);
        }
    
    public final RecyclerView popularList;
    
    private final LinearLayout rootLayout;
    
    public final TextView locationCity;
    
    /**
     * Bit 0x1 is the only bit; invalidateAll() sets it and executeBindings() clears it.
     */
    private long dirtyFlags = -1L;
    private ListChoiceCityHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // Three slots: 0 root, 1 location text, 2 the RecyclerView.
            final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.popularList = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is reset to null after mapping.
        this.rootLayout.setTag(null);
        this.locationCity = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Only a pending marker; executeBindings clears it without using it.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
            // Every id returns false, since the layout declares no variables.
            return false;
        }

        @Override
        protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false for every change, so nothing here causes a rebind.
            return false;
        }

    @Override
    protected final void executeBindings() {
        // No views are bound from data, so the pass only clears the flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    private static ListChoiceCityHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListChoiceCityHeaderBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_city_header, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListChoiceCityHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChoiceCityHeaderBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_choice_city_header, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates with no parent and without attaching, then passes the root to bind.
     */
    private static ListChoiceCityHeaderBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_choice_city_header, null, false), 
                bindingComponent);
    }
    private static ListChoiceCityHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_choice_city_header, null, false), 
                bindingComponent);
    }

    private static ListChoiceCityHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListChoiceCityHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag mismatch, or no tag, throws RuntimeException instead of building a binding.
        if (!"layout/list_choice_city_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChoiceCityHeaderBinding(bindingComponent, view);
    }
}

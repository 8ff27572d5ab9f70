/*
 * Exposes the views of the web screen: a frame root holding a swipe-refresh layout, a web view and
 * a loading view, the last three found by id. The binding has no variables, so the dirty bit set
 * by invalidateAll is only cleared by executeBindings, and no values are ever pushed into the
 * views.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.views.LoadingView;

public final class ActivityWebBinding extends  android.databinding.ViewDataBinding {

    private static final  IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    private final  FrameLayout rootLayout;
    public final  AppSwipeRefreshLayout refreshLayout;
    public final  LoadingView loadingView;
    public final  WebView webView;
    private  long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 3 are filled by id lookup; slot 0, the root, is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.v_loading, 3);
    }

    private ActivityWebBinding(android.databinding.DataBindingComponent bindingComponent, View view) {

        super(bindingComponent, view, 0);
        // Four slots are built: the tagged root plus the three views found by id.
        Object[] os = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) os[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (AppSwipeRefreshLayout) os[1];
        this.loadingView = (LoadingView) os[3];
        this.webView = (WebView) os[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The single full-rebind bit. Its only effect is to make hasPendingBindings return
            // true until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Tracks the delta with the position of each bit in local variables for convenience.
            dirtyFlags = this.dirtyFlags;
            // Clearing the bit is the whole pass; afterwards hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    private static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityWebBinding)android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }
    private static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityWebBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_web, null, false), bindingComponent);
    }
    private static ActivityWebBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, with a RuntimeException that
        // names the tag it found.
        if ((!"layout/activity_web_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebBinding(bindingComponent, view);
    }
}

/*
 * Wraps the publish-dynamic layout in typed view fields and holds no variables or expressions, so
 * its only binding work is to run the pending bindings of whichever of its two view stubs has
 * already been inflated. A caller gets an instance from bind, which checks the root's layout tag.
 * The constructor then maps the views into eight slots and calls invalidateAll, which sets the
 * single dirty bit and requests a rebind that later runs executeBindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.SoftInputChangeLayout;

public final class ActivityPublishDynamicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 has no entry
     * because the constructor reads the root from it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbtnVisible;
    public final EditText etContent;
    /**
     * Wraps a ViewStub; its getBinding stays null until the stub has been inflated, and
     * executeBindings relies on that.
     */
    public final ViewStubProxy vsImages;
    public final LinearLayout vContent;
    public final ViewStubProxy vsShareToDynamic;
    public final SoftInputChangeLayout rootLayout;
    public final CoordinatorLayout vSnackbar;
    public final Toolbar vToolbar;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class sets.
     */
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.v_content, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.vs_images, 3);
        sViewsWithIds.put(R.id.v_share_to_dynamic, 4);
        sViewsWithIds.put(R.id.v_snackbar, 5);
        sViewsWithIds.put(R.id.v_toolbar, 6);
        sViewsWithIds.put(R.id.cbtn_visible, 7);
    }
    private ActivityPublishDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 plus the seven ids above at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cbtnVisible = (CheckBox) bindings[7];
        this.etContent = (EditText) bindings[2];
        this.vContent = (LinearLayout) bindings[1];
        this.rootLayout = (SoftInputChangeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vsShareToDynamic = new ViewStubProxy((ViewStub) bindings[4]);
        // Registers this binding as the container, so the stub's layout, once inflated, is bound
        // under this one.
        this.vsShareToDynamic.setContainingBinding(this);
        this.vSnackbar = (CoordinatorLayout) bindings[5];
        this.vToolbar = (Toolbar) bindings[6];
        this.vsImages = new ViewStubProxy((ViewStub) bindings[3]);
        this.vsImages.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked; bindings inside inflated stubs are not
            // consulted here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before any work, so an invalidateAll that arrives
            // during the pass sets it again and leads to another pass.
            mDirtyFlags = 0;
        }
        // A stub that has not been inflated yet has no binding and is skipped; it is only bound on
        // a pass that runs after inflation.
        if (vsShareToDynamic.getBinding() != null) {
            executeBindingsOn(vsShareToDynamic.getBinding());
        }
        if (vsImages.getBinding() != null) {
            executeBindingsOn(vsImages.getBinding());
        }
    }
    /**
     * These inflate overloads pass this layout's resource to DataBindingUtil with either the
     * default or a given component.
     */
    private static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityPublishDynamicBinding)DataBindingUtil.inflate(inflater, R.layout.activity_publish_dynamic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    private static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityPublishDynamicBinding)DataBindingUtil.inflate(inflater, R.layout.activity_publish_dynamic, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and then goes through bind, so the same tag check applies as for a
     * view inflated elsewhere.
     */
    private static ActivityPublishDynamicBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_publish_dynamic, null, false), bindingComponent);
    }
    private static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_publish_dynamic, null, false), bindingComponent);
    }
    private static ActivityPublishDynamicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a view with a null tag also fails the check instead of
        // throwing a NullPointerException; any other wrong tag raises a RuntimeException that
        // reports it.
        if (!"layout/activity_publish_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPublishDynamicBinding(bindingComponent, view);
    }
}

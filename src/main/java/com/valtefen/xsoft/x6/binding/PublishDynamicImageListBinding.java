/*
 * Binds a layout whose only mapped view is a root RecyclerView, with no variables and no observed
 * fields. The recyclerView field is exposed so callers can configure the list themselves.
 * dirtyFlags only records whether a pass is pending: invalidateAll() sets it, and
 * executeBindings() clears it without touching any view.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PublishDynamicImageListBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  public final RecyclerView recyclerView;

  /**
   * Starts with all bits set, so hasPendingBindings() returns true until the first pass has run.
   */
  private long dirtyFlags = -1L;
  private PublishDynamicImageListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One slot, holding the root itself, which is also the RecyclerView.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.recyclerView = (RecyclerView) bindings[0];
    // The root's tag is cleared once it has been mapped into its slot.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Marks the binding pending, so hasPendingBindings() reports true until executeBindings() runs.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Every variable id is rejected, so setting a variable through this generic path never has
      // any effect.
      return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so this is never asked to handle a change and always returns
    // false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to apply. Only the flags are cleared, so hasPendingBindings() returns false afterwards.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the image list layout, which has the root
        // RecyclerView.
        return (PublishDynamicImageListBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_publish_dynamic_image_list, root, attachToRoot, bindingComponent);
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static PublishDynamicImageListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root's tag through bind().
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_publish_dynamic_image_list, null, false), bindingComponent);
    }
    private static PublishDynamicImageListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PublishDynamicImageListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with no tag, throws instead of being
        // wrapped.
        if (!"layout/layout_publish_dynamic_image_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishDynamicImageListBinding(bindingComponent, view);
    }

}

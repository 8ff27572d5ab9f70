/*
 * Binds a layout that has one root view and no variables. The constructor maps the root, sets the
 * full-refresh bit and requests a rebind. executeBindings has no views to update and only clears
 * that bit. Afterwards hasPendingBindings stays false until invalidateAll is called again, since
 * nothing else sets a bit.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class ListCrmEmptyItemBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  static{

      sViewsWithIds = null;
  }
  // views
  private final View emptyView;

  /**
   * -1 counts as pending until invalidateAll replaces it with 0x1.
   */
  private long dirtyFlags = -1;
  private static ListCrmEmptyItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmEmptyItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListCrmEmptyItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_crm_empty_item, root, attachToRoot, bindingComponent);
  }
  private static ListCrmEmptyItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmEmptyItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_crm_empty_item, null, false), bindingComponent);
  }
  private static ListCrmEmptyItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListCrmEmptyItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Only a root with exactly this layout tag is accepted; otherwise a RuntimeException names the
    // tag that was found.
    if (!"layout/list_crm_empty_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListCrmEmptyItemBinding(bindingComponent, view);
  }
  private ListCrmEmptyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One slot, the root at index 0, found by its binding tag.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.emptyView = (View) bindings[0];
    // Clears the mapping tag once the root is resolved.
    this.emptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding ever uses.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // No variables are declared, so every id is refused and nothing is stored.
      return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so no change is reported.
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      // Clearing the bits is the entire pass; afterwards hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
}

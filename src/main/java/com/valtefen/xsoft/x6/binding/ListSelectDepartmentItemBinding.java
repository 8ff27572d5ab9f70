/*
 * Connects the department row layout, whose only view is a checked text view, to the Android
 * data-binding framework with no bound variables. The constructor maps the view tree, tags the
 * root and marks the binding dirty. executeBindings then only clears that mark, because nothing is
 * copied into the view. Every factory ends in bind(View, DataBindingComponent), which checks the
 * root's layout tag before constructing.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valtefen.xsoft.x6.R;

public final class ListSelectDepartmentItemBinding extends ViewDataBinding {

  public final CheckedTextView checkedTextView;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  private ListSelectDepartmentItemBinding(DataBindingComponent bindingComponent,
      View root) {
    super(bindingComponent, root, 0);
    // Collects one tagged view, and the cast below expects the CheckedTextView at index 0.
    Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
    this.checkedTextView = (CheckedTextView) bindings[0];
    // Clears the tag the view was matched by; setRootTag then records this binding on the root.
    this.checkedTextView.setTag(null);
    setRootTag(root);
    // Leaves the 0x1 bit set and schedules a rebind, so a pending pass exists from construction
    // on.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, whether the initial -1 or the 0x1 from invalidateAll, means a pass is
        // still owed until executeBindings zeroes it.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {

    // This layout has no variables, so every id is rejected with false.
    return false;
  }


  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    // Nothing is observed, so field changes never cause a rebind.
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      // Only resets the flags, under the same lock invalidateAll takes, so hasPendingBindings
      // turns false; no view is touched.
      this.dirtyFlags = 0;
    }
  }

  private static ListSelectDepartmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectDepartmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding tied to this layout.
    return (ListSelectDepartmentItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_select_department_item, root, attachToRoot, bindingComponent);
  }
  private static ListSelectDepartmentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectDepartmentItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then goes through bind so the root tag is still
    // checked.
    return bind(inflater.inflate(R.layout.list_select_department_item, null, false), bindingComponent);
  }
  private static ListSelectDepartmentItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListSelectDepartmentItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry this layout's tag; any other tag, including null, throws instead of
    // binding an unrelated view.
    if (!"layout/list_select_department_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListSelectDepartmentItemBinding(bindingComponent, view);
  }
}

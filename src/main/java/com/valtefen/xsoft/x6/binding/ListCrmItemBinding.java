/*
 * Binds a list item made of a FrameLayout and one TextView from two variables: a label string (id
 * 40) and an icon (id 21). Each setter stores its value, sets its bit (label 0x2, icon 0x1) and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock, then sets the
 * icon as the drawable above the label and the label as its text. Each write runs when its own bit
 * or the full-refresh bit 0x4 is set.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCrmItemBinding extends android.databinding.ViewDataBinding {
  
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Without an id map, both views are located through their binding tags.
    sViewsWithIds = null;
  }

  // views
  private final FrameLayout rootLayout;
  private final TextView labelView;
  // variables
  private String label;
  private Drawable icon;

  /**
   * All bits are set until the constructor narrows them to 0x4.
   */
  private long dirtyFlags = -1;
  private static ListCrmItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListCrmItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_crm_item, root, attachToRoot, bindingComponent);
  }
  private static ListCrmItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_crm_item, null, false), bindingComponent);
  }
  private static ListCrmItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListCrmItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/list_crm_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListCrmItemBinding(bindingComponent, view);
  }
  private ListCrmItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Two slots: 0 is the root frame and 1 the label view.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (FrameLayout) bindings[0];
    // The tag used for mapping is cleared on both views.
    this.rootLayout.setTag(null);
    this.labelView = (TextView) bindings[1];
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 belongs to both masks, 0x5 and 0x6, so the next pass sets the drawable and the text.
        dirtyFlags = 0x4L;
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
    boolean variableSet = true;
      // Id 40 is the label and 21 the icon; any other id returns false. A wrongly typed value
      // throws ClassCastException at the cast.
      if (40 == variableId) {
        setLabel((String) variable);
      }
      else if (21 == variableId) {
        setIcon((Drawable) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  private void setLabel(String label) {
    this.label = label;
    synchronized(this) {
      // Bit 0x2 is tested only by mask 0x6.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  private String getLabel() {
    return label;
  }
  private void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized(this) {
      // Bit 0x1 is tested only by mask 0x5.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  private Drawable getIcon() {
    return icon;
  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never trigger work.
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are taken and reset atomically, so a setter racing this pass marks the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String label = this.label;
    android.graphics.drawable.Drawable icon = this.icon;

    // Example: setIcon and setLabel before one pass give bits 0x3. Both 0x3 & 0x5 and 0x3 & 0x6
    // are nonzero, so a single pass applies both changes.
    if ((dirtyFlags & 0x5L) != 0) {

        // The icon is drawn above the text; a null icon is passed through unchanged.
        android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.labelView, icon);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // A null label is handed to the adapter as is.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
    }
  }
  /* flag mapping
    flag 0 (0x1L): icon
    flag 1 (0x2L): label
    flag 2 (0x4L): null
  flag mapping end*/
}

/*
 * Binds a related-item row that has a title, a subtitle and an icon. setVariable routes ids 21, 57
 * and 40 to the icon, subtitle and title setters. Each setter stores its value, sets its own dirty
 * bit and requests a rebind. executeBindings snapshots and clears the bits under the lock, then
 * updates only the views whose bit, or the full-refresh bit 0x8, is set. The icon becomes the
 * title's left drawable, and the two strings become the title and subtitle texts.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCrmCustomerRelatedItemBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  static{

      // With no id map, every view is found through its binding tag.
      sViewsWithIds = null;
  }
  // views
  public final TextView titleView;
  public final TextView subtitleView;
  private final LinearLayout rootLayout;
  // variables
  private Drawable icon;
  private String subtitle;
  private String title;

  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
   */
  private long dirtyFlags = -1;
  private static ListCrmCustomerRelatedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmCustomerRelatedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListCrmCustomerRelatedItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_crm_customer_related_item, root, attachToRoot, bindingComponent);
  }
  private static ListCrmCustomerRelatedItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmCustomerRelatedItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_crm_customer_related_item, null, false), bindingComponent);
  }
  private static ListCrmCustomerRelatedItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListCrmCustomerRelatedItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/list_crm_customer_related_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListCrmCustomerRelatedItemBinding(bindingComponent, view);
  }
  private ListCrmCustomerRelatedItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 is the root layout, 1 the title view and 2 the subtitle view.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The tag is cleared once the view has been resolved by it.
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[2];
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of all three masks in executeBindings (0x9, 0xa and 0xc), so the next pass
        // rewrites the drawable and both texts.
        dirtyFlags = 0x8L;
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
      // Unlisted ids return false with no state change. A value of the wrong type fails its cast
      // with ClassCastException.
      if (21 == variableId) {
        setIcon((Drawable) variable);
      }
      else if (57 == variableId) {
        setSubtitle((String) variable);
      }
      else if (40 == variableId) {
        setTitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  private void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized(this) {
      // Bit 0x1 matches only mask 0x9, so an icon change leaves both texts untouched.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  private Drawable getIcon() {
    return icon;
  }
  private void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      // Bit 0x4 matches only mask 0xc, so the subtitle view alone is refreshed.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }
  private String getSubtitle() {
    return subtitle;
  }
  private void setTitle(String title) {
    this.title = title;
    synchronized(this) {
      // Bit 0x2 matches only mask 0xa, which rewrites the title text.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  private String getTitle() {
    return title;
  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change can require a rebind.
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are snapshotted and zeroed together, so values set during the pass are marked for
      // the following one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.graphics.drawable.Drawable icon = this.icon;
    java.lang.String subtitle = this.subtitle;
    java.lang.String title = this.title;

    // Example: after setTitle alone the bits are 0x2. Then 0x2 & 0x9 is 0, 0x2 & 0xa is 0x2 and
    // 0x2 & 0xc is 0, so only the title text is rewritten.
    if ((dirtyFlags & 0x9L) != 0) {

        // A null icon is handed to the adapter unchanged.
        android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.titleView, icon);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
  }
  /* flag mapping
    flag 0 (0x1L): icon
    flag 1 (0x2L): title
    flag 2 (0x4L): subtitle
    flag 3 (0x8L): null
  flag mapping end*/
}

/*
 * Binds a related-item row with a top margin, made of a root layout and two TextViews, from three
 * variables: an icon, a title and a subtitle. The ids 21, 57 and 40 select the icon, subtitle and
 * title setters. Each setter records its value, sets its own dirty bit and requests a rebind.
 * executeBindings takes and resets the bits under the lock, then applies the icon as the title's
 * left drawable and the strings as the two texts. Each write runs only when its own bit, or the
 * full-refresh bit 0x8, is present.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCrmCustomerRelatedMarginTopItemBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  static{

      // No id map, so mapBindings resolves all three views by their binding tags.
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
   * -1 sets all bits until the constructor's invalidateAll narrows them to 0x8.
   */
  private long dirtyFlags = -1;
  private static ListCrmCustomerRelatedMarginTopItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmCustomerRelatedMarginTopItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListCrmCustomerRelatedMarginTopItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_crm_customer_related_margin_top_item, root, attachToRoot, bindingComponent);
  }
  private static ListCrmCustomerRelatedMarginTopItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmCustomerRelatedMarginTopItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_crm_customer_related_margin_top_item, null, false), bindingComponent);
  }
  private static ListCrmCustomerRelatedMarginTopItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListCrmCustomerRelatedMarginTopItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/list_crm_customer_related_margin_top_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListCrmCustomerRelatedMarginTopItemBinding(bindingComponent, view);
  }
  private ListCrmCustomerRelatedMarginTopItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Slot 0 holds the root layout, slot 1 the title and slot 2 the subtitle.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The mapping tag is dropped after the view is resolved.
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
        // The value is assigned, not ORed, so any earlier bits are superseded. 0x8 appears in the
        // 0x9, 0xa and 0xc masks, so all three views are refreshed.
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
      // Any other id makes this return false without touching state. A mismatched type throws
      // ClassCastException at the cast.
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
      // Icon bit 0x1, tested only by mask 0x9.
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
      // Subtitle bit 0x4, tested only by mask 0xc.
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
      // Title bit 0x2, tested only by mask 0xa.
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
    // The super call passed 0 observable fields, so there is nothing to observe here.
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing inside one lock keeps a concurrent setter's bit from being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.graphics.drawable.Drawable icon = this.icon;
    java.lang.String subtitle = this.subtitle;
    java.lang.String title = this.title;

    // Example: setIcon and setSubtitle before a pass give bits 0x5. The icon mask 0x9 and the
    // subtitle mask 0xc match, but 0x5 & 0xa is 0, so the title text is left as it was.
    if ((dirtyFlags & 0x9L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.titleView, icon);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // A null subtitle is passed to the adapter as is.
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

/*
 * Binds a work-report row with a root layout, a title view and a subtitle view, fed by an icon, a
 * title and a subtitle. setVariable maps id 21 to the icon, 40 to the subtitle and 57 to the
 * title. Each setter stores its value, sets its dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock, then writes the icon as the title's left drawable
 * and the strings as the two texts. Each write runs only when its bit or the full-refresh bit 0x8
 * is set.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListCrmWorkReportItemBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // No id map, so all three views are resolved by binding tag.
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout rootLayout;
  private final TextView titleView;
  private final TextView subtitleView;
  // variables
  private String title;
  private String subtitle;
  private Drawable icon;

  /**
   * Starts with all bits set until invalidateAll narrows it to 0x8.
   */
  private long dirtyFlags = -1;
  private static ListCrmWorkReportItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmWorkReportItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListCrmWorkReportItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_crm_work_report_item, root, attachToRoot, bindingComponent);
  }
  private static ListCrmWorkReportItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListCrmWorkReportItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_crm_work_report_item, null, false), bindingComponent);
  }
  private static ListCrmWorkReportItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListCrmWorkReportItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/list_crm_work_report_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListCrmWorkReportItemBinding(bindingComponent, view);
  }
  private ListCrmWorkReportItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root layout, slot 1 the title view and slot 2 the subtitle view.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // The tag is cleared once mapping has used it.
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
        // 0x8 lies in 0x9, 0xc and 0xa, so the first pass sets the drawable and both texts.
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
      // Id 40 sets the subtitle and id 57 the title; any other id returns false. A value of the
      // wrong type fails the cast with ClassCastException.
      if (21 == variableId) {
        setIcon((Drawable) variable);
      }
      else if (40 == variableId) {
        setSubtitle((String) variable);
      }
      else if (57 == variableId) {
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
      // Icon bit 0x1 is checked only by mask 0x9.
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
      // Subtitle bit 0x2 is checked only by mask 0xa.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  private String getSubtitle() {
    return subtitle;
  }
  private void setTitle(String title) {
    this.title = title;
    synchronized(this) {
      // Title bit 0x4 is checked only by mask 0xc.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }
  private String getTitle() {
    return title;
  }
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so there is never a field change to handle.
    return false;
  }
  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and reset share one lock, so bits set mid-pass survive for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.graphics.drawable.Drawable icon = this.icon;
    java.lang.String subtitle = this.subtitle;
    java.lang.String title = this.title;
    // Example: setTitle alone leaves bits 0x4. Then 0x4 & 0x9 is 0, 0x4 & 0xc is 0x4 and 0x4 & 0xa
    // is 0, so only the title text changes.
    if ((dirtyFlags & 0x9L) != 0) {

        // A null icon is given to the adapter unchanged.
        android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.titleView, icon);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // The subtitle string, which may be null, goes to the second TextView.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
  }
  /* flag mapping
    flag 0 (0x1L): icon
    flag 1 (0x2L): subtitle
    flag 2 (0x4L): title
    flag 3 (0x8L): null
  flag mapping end*/
}

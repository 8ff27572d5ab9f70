/*
 * Binds the list_dynamic_share_null_item layout: a content text view plus one included header
 * binding, which this binding drives and observes. The Dynamic, a span click listener and a
 * ViewClickListener arrive through setVariable, and each sets its own dirty bit and requests a
 * rebind. executeBindings hides the text when the Dynamic's content is empty and passes the
 * Dynamic and the listener to the header. It then attaches the span listener to the text and runs
 * the header's pending bindings. The dirty bits are shared state, read and changed under
 * synchronized(this).
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListDynamicShareNullItemBinding extends ViewDataBinding {

  /**
   * Three slots: the root at 0, tvContent at 1 and the header include at 2, under the root.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(3);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    sIncludes.setIncludes(0, new String[]{"layout_dynamic_item_header"}, new int[]{2}, new int[]{R.layout.layout_dynamic_item_header});
  }
  // views
  public final DynamicItemHeaderBinding headerItem;
  public final TextView tvContent;
  // variables
  private DynamicContentInputFilter mFilter;
  private Dynamic mDynamic;
  // listeners
  private BackgroundClickSpanTouchListener mClickListener;
  private ViewClickListener mShareListener;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1;

  private ListDynamicShareNullItemBinding(DataBindingComponent bindingComponent, View root) {
    // 1 matches the single localFieldId case 0 (headerItem) in onFieldChange(int, Object, int).
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.tvContent = (TextView) bindings[1];
    // tvContent has no id entry, so it is found by its binding tag, which is cleared once mapped.
    this.tvContent.setTag(null);
    this.headerItem = (DynamicItemHeaderBinding) bindings[2];
    // Marks the header as contained by this binding, so its bindings run from executeBindings
    // through executeBindingsOn.
    setContainedBinding(this.headerItem);
    setRootTag(root);
    invalidateAll();
  }

  private final LinearLayout mRoot;

  // marks every binding dirty, including the included header, and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning drops earlier bits, which is fine because 0x20 is in every mask executeBindings() tests.
      mDirtyFlags = 0x20L;
    }
    // Resetting the header too means hasPendingBindings stays true until both this binding and the
    // header have run.
    this.headerItem.invalidateAll();
    requestRebind();
  }

  // whether this binding or the included header still has pending bindings
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.headerItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Unknown variable ids return false and leave every field unchanged.
    switch(variableId) {
      case 46 :
      setFilter((DynamicContentInputFilter) variable);
      return true;

      case 18 :
      setDynamic((Dynamic) variable);
      return true;

      case 36 :
      setClickListener((BackgroundClickSpanTouchListener) variable);
      return true;

      case 44 :
      setShareListener((ViewClickListener) variable);
      return true;

    }
    return false;
  }

  private void setFilter(DynamicContentInputFilter Filter) {
    this.mFilter = Filter;
  }
  private DynamicContentInputFilter getFilter() {
    return this.mFilter;
  }

  /**
   * Bit 0x4 makes the next pass read the content again. A null Dynamic is accepted: the text is
   * then hidden and the header receives null.
   */
  public void setDynamic(Dynamic Dynamic) {
    this.mDynamic = Dynamic;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  private Dynamic getDynamic() {
    return this.mDynamic;
  }

  /**
   * Bit 0x8 alone passes only the 0x28 test, so only the link-movement listener on tvContent is
   * refreshed.
   */
  private void setClickListener(BackgroundClickSpanTouchListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }
  private BackgroundClickSpanTouchListener getClickListener() {
    return this.mClickListener;
  }

  /**
   * Bit 0x10 selects the 0x30 branch, which hands this listener to the header.
   */
  private void setShareListener(ViewClickListener ShareListener) {
    this.mShareListener = ShareListener;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  private ViewClickListener getShareListener() {
    return this.mShareListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the header is observed, as localFieldId 0. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeHeaderItem(fieldId);
    }
    return false;
  }
  private boolean onChangeHeaderItem(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // Bit 0x1 is in none of the masks executeBindings() tests, so it only keeps hasPendingBindings() true until the next
          // executeBindings().
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  // executes the pending bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copy and clear under the lock, so bits set while executeBindings() runs survive for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int contentVisibleGone = 0;
    Dynamic dynamic = mDynamic;
    BackgroundClickSpanTouchListener clickListener = mClickListener;
    java.lang.CharSequence dynamicContent = null;
    ViewClickListener shareListener = mShareListener;

    // 0x24 is the Dynamic bit 0x4 or the full-rebind bit 0x20, so either one reruns this block.
    if ((dirtyFlags & 0x24L) != 0) {
      // With a null Dynamic the content stays null and counts as empty below.
      if (dynamic != null) {
        // read dynamic.content
        dynamicContent = dynamic.getContent();
      }


      // TextUtils.isEmpty is true for null or zero-length text. Content "" or a null Dynamic gives
      // GONE, and content "hi" gives VISIBLE.
      final boolean dynamicContentEmpty = TextUtils.isEmpty(dynamicContent);
      if ((dirtyFlags & 0x24L) != 0) {
        if(dynamicContentEmpty) {
          // 0x80 and 0x40 are set only in the local copy to record the branch taken. mDirtyFlags
          // is not changed.
          dirtyFlags |= 0x80L; // 0b10000000
        } else {
          dirtyFlags |= 0x40L; // 0b1000000
        }
      }
if((dirtyFlags & 0x24L) != 0) {
        contentVisibleGone = dynamicContentEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
}
}
    if ((dirtyFlags & 0x24L) != 0) {
      this.tvContent.setVisibility(contentVisibleGone);
      // The header gets the Dynamic even when the text is hidden, since visibility and the header
      // update are independent.
      this.headerItem.setDynamic(dynamic);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // The span click listener is attached to tvContent through
      // DynamicListAdapter.setLinkMovementListener, and may be null.
      DynamicListAdapter.setLinkMovementListener(this.tvContent, clickListener);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      // The share listener is handed to the header, which is the only place it is used here.
      this.headerItem.setClickListener(shareListener);
    }
    // The header runs last, so it binds the Dynamic and listener set on it earlier in this same
    // pass.
    executeBindingsOn(headerItem);
  }

  private static ListDynamicShareNullItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicShareNullItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ListDynamicShareNullItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_dynamic_share_null_item, root, attachToRoot, bindingComponent);
  }
  private static ListDynamicShareNullItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicShareNullItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_dynamic_share_null_item, null, false), bindingComponent);
  }
  private static ListDynamicShareNullItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListDynamicShareNullItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Anything but this layout's root tag throws a RuntimeException that names the tag found.
    if (!"layout/list_dynamic_share_null_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListDynamicShareNullItemBinding(bindingComponent, view);
  }
}

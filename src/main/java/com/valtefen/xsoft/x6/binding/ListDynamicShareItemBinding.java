/*
 * Binds the list_dynamic_share_item layout: a content text view plus two included layouts, a
 * header binding and a share-content binding, which this binding both drives and observes. Three
 * variables arrive through setVariable: the Dynamic, a span click listener and a
 * ViewClickListener. Each setter sets its own dirty bit and requests a rebind. executeBindings
 * then reads the Dynamic's content and original and hides the text when the content is empty. It
 * passes values down into the two included bindings and finally runs their pending bindings. The
 * dirty bits are shared state, read and changed under synchronized(this).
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
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListDynamicShareItemBinding extends ViewDataBinding {

  /**
   * Four binding slots: the root at 0, tvContent at 1, and the two includes, which setIncludes
   * places under the root at slots 2 and 3.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(4);

  private static final SparseIntArray sViewsWithIds = null;

  static {
    sIncludes.setIncludes(0, new String[]{"layout_dynamic_item_header", "layout_dynamic_share_content"}, new int[]{2, 3}, new int[]{R.layout.layout_dynamic_item_header, R.layout.layout_dynamic_share_content});
  }
  // views
  public final DynamicItemHeaderBinding headerItem;
  public final DynamicShareContentBinding shareContent;
  public final TextView tvContent;
  // variables
  private Dynamic mDynamic;
  // listeners
  private BackgroundClickSpanTouchListener mClickListener;
  private ViewClickListener mShareListener;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1;

  private ListDynamicShareItemBinding(DataBindingComponent bindingComponent, View root) {
    // 2 matches the localFieldId cases handled in onFieldChange(int, Object, int): 0 for headerItem and 1 for
    // shareContent.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.tvContent = (TextView) bindings[1];
    // tvContent has no id entry (sViewsWithIds is null), so it is found by its binding tag, which
    // is cleared once mapped.
    this.tvContent.setTag(null);
    this.headerItem = (DynamicItemHeaderBinding) bindings[2];
    // Marks each included binding as contained by this one, so it is driven from here through
    // executeBindingsOn.
    setContainedBinding(this.headerItem);
    this.shareContent = (DynamicShareContentBinding) bindings[3];
    setContainedBinding(this.shareContent);
    setRootTag(root);
    invalidateAll();
  }

  private final LinearLayout mRoot;

  // marks every binding dirty, including the included layouts, and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns instead of ORing, which drops earlier bits. That is fine because 0x20 is part
      // of every mask executeBindings() tests (0x24, 0x28, 0x30).
      mDirtyFlags = 0x20L;
    }
    // The included bindings are reset as well, and hasPendingBindings() also asks them, so all three report pending
    // together.
    this.headerItem.invalidateAll();
    this.shareContent.invalidateAll();
    requestRebind();
  }

  // whether this binding or an included one still has pending bindings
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
    if (this.shareContent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Unknown variable ids return false and leave every field unchanged.
    switch(variableId) {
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

  /**
   * Bit 0x4 makes the next pass read content and original again. A null Dynamic is accepted: the
   * content then counts as empty and both includes receive null.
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
   * Bit 0x8 reruns only the listener branch. For example, setting just this listener leaves flags
   * 0x8, so only the 0x28 test passes and visibility and the Dynamic are not touched.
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
   * Bit 0x10 selects the 0x30 branch, which gives the same listener to both the header and the
   * share content.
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
    // localFieldId 0 is headerItem and 1 is shareContent. A change with fieldId 0 sets a bit and
    // returns true, and other field ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeHeaderItem(fieldId);
      case 1 :
        return onChangeShareContent(fieldId);
    }
    return false;
  }
  private boolean onChangeHeaderItem(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // Bit 0x1 is in none of the masks executeBindings() tests, so setting it only keeps hasPendingBindings() true until the
          // next executeBindings().
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same pattern as onChangeHeaderItem, using bit 0x2. No mask in executeBindings tests this bit,
   * so it only keeps the binding pending until the next pass.
   */
  private boolean onChangeShareContent(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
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
    // Copy and clear under the lock, so bits set by a setter during this pass survive for the next
    // one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int contentVisibleGone = 0;
    Dynamic dynamic = mDynamic;
    BackgroundClickSpanTouchListener clickListener = mClickListener;
    java.lang.CharSequence dynamicContent = null;
    ViewClickListener shareListener = mShareListener;
    com.valtefen.xsoft.x6.entity.dynamic.Dynamic dynamicOriginal = null;

    // 0x24 is the Dynamic bit 0x4 or the full-rebind bit 0x20, so either one reruns this block.
    if ((dirtyFlags & 0x24L) != 0) {
      // With a null Dynamic both content and original stay null.
      if (dynamic != null) {
        // read dynamic.content
        dynamicContent = dynamic.getContent();
        // read dynamic.original
        dynamicOriginal = dynamic.getOriginal();
      }

      // TextUtils.isEmpty is true for null or zero-length text. Content "" or a null Dynamic gives
      // GONE, and content "hi" gives VISIBLE.
      final boolean dynamicContentEmpty = TextUtils.isEmpty(dynamicContent);
      if ((dirtyFlags & 0x24L) != 0) {
        if(dynamicContentEmpty) {
          // 0x80 and 0x40 are set only in the local copy to record which branch was taken.
          // mDirtyFlags is not changed.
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
      this.headerItem.setDynamic(dynamic);
      // The header gets the outer Dynamic, while the share content gets that Dynamic's original,
      // which is null when the Dynamic is null.
      this.shareContent.setDynamic(dynamicOriginal);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // The span click listener goes to tvContent through
      // DynamicListAdapter.setLinkMovementListener, and to the share content as well.
      DynamicListAdapter.setLinkMovementListener(this.tvContent, clickListener);
      this.shareContent.setDynamicListener(clickListener);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      this.headerItem.setClickListener(shareListener);
      this.shareContent.setClickListener(shareListener);
    }
    // Included bindings run last, so they bind the values set on them earlier in this same pass.
    executeBindingsOn(headerItem);
    executeBindingsOn(shareContent);
  }

  private static ListDynamicShareItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicShareItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ListDynamicShareItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_dynamic_share_item, root, attachToRoot, bindingComponent);
  }
  private static ListDynamicShareItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicShareItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_dynamic_share_item, null, false), bindingComponent);
  }
  private static ListDynamicShareItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListDynamicShareItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Same tag rule as elsewhere: anything but this layout's root tag throws a RuntimeException.
    if (!"layout/list_dynamic_share_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListDynamicShareItemBinding(bindingComponent, view);
  }
}

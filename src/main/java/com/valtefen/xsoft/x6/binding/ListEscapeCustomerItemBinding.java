/*
 * Binds the list_escape_customer_item layout, exposing an avatar, a check box and four text views
 * as public fields. It wires one ViewClickListener variable to clicks on the check box.
 * setListener, which is public, sets a dirty bit and requests a rebind. executeBindings then wraps
 * the listener in a reusable EscapeCustomerClickHandler and installs it on the check box, or
 * clears the check box's click listener when the listener is null. Bindings touch only the check
 * box, and the other views are left to the caller.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListEscapeCustomerItemBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;

  /**
   * The five id-marked views take slots 2 to 6. The check box at slot 1 has no id entry and is
   * found by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.avatar, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    sViewsWithIds.put(R.id.tv_address, 5);
    sViewsWithIds.put(R.id.tv_count, 6);
  }
  // views
  public final SimpleDraweeView avatar;
  public final CheckBox checkBox;
  public final TextView tvAddress;
  public final TextView tvCount;
  public final TextView tvDate;
  public final TextView tvName;
  // listeners
  private ListEscapeCustomerItemBinding.EscapeCustomerClickHandler mClickHandler;
  private ViewClickListener mListener;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1;

  private ListEscapeCustomerItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Seven slots: the GridLayout root at 0, the check box at 1 and the id-marked views at 2 to 6.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[2];
    this.checkBox = (CheckBox) bindings[1];
    // The check box's binding tag is cleared once it has been mapped.
    this.checkBox.setTag(null);
    this.mRoot = (GridLayout) bindings[0];
    this.mRoot.setTag(null);
    this.tvAddress = (TextView) bindings[5];
    this.tvCount = (TextView) bindings[6];
    this.tvDate = (TextView) bindings[4];
    this.tvName = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  private final GridLayout mRoot;

  // marks every binding dirty and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit. With 0x1 it forms the 0x3 mask tested in executeBindings().
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  // whether bindings are still pending
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      // The listener is the only variable. Other ids return false and change nothing.
      case 44 :
      setListener((ViewClickListener) variable);
      return true;

    }
    return false;
  }

  /**
   * Bit 0x1 marks a listener change. It and the full-rebind bit 0x2 lead to the same branch, so a
   * new listener, or null, is applied on the next pass.
   */
  public void setListener(ViewClickListener Listener) {
    this.mListener = Listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  private ViewClickListener getListener() {
    return this.mListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // executes the pending bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewClickListener listener = mListener;
    com.valtefen.xsoft.x6.binding.ListEscapeCustomerItemBinding.EscapeCustomerClickHandler listenerOnClickAndroidViewViewOnClickListenerNullListener = null;

    // Mask 0x3 covers both a listener change (0x1) and a full rebind (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // The handler is created on the first non-null listener and reused after that. With a null
        // listener the local stays null and the check box's click listener is cleared, while the
        // handler is not installed.
        if (listener != null) {
            // read listener::onClick
            listenerOnClickAndroidViewViewOnClickListenerNullListener = (((mClickHandler == null) ? (mClickHandler = new ListEscapeCustomerItemBinding.EscapeCustomerClickHandler()) : mClickHandler).setListener(listener));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The CheckBox still toggles its own checked state when clicked. The listener is called in
      // addition, not instead.
      this.checkBox.setOnClickListener(listenerOnClickAndroidViewViewOnClickListenerNullListener);
    }
  }

  private static ListEscapeCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListEscapeCustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ListEscapeCustomerItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_escape_customer_item, root, attachToRoot, bindingComponent);
  }
  private static ListEscapeCustomerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListEscapeCustomerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_escape_customer_item, null, false), bindingComponent);
  }
  private static ListEscapeCustomerItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListEscapeCustomerItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Anything but this layout's root tag throws a RuntimeException that names the tag found.
    if (!"layout/list_escape_customer_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListEscapeCustomerItemBinding(bindingComponent, view);
  }
    /**
     * Forwards a click on the check box to the ViewClickListener it holds. It is installed only
     * right after a non-null listener is set, so onClick always finds a listener.
     */
    public static final class EscapeCustomerClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;
        /**
         * Returns null for a null value, so the caller installs no handler instead of one with no
         * listener.
         */
        private EscapeCustomerClickHandler setListener(ViewClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}

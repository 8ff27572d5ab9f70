/*
 * Binds the list_dynamic_topic_item layout, exposing its image and four text views as public
 * fields. It wires one ViewClickListener variable to clicks on the title text view. setListener
 * sets a dirty bit and requests a rebind. executeBindings then wraps the listener in a reusable
 * TopicClickHandler and installs it on the title, or clears the title's click listener when the
 * listener is null. Bindings touch only the title, and the other views are left to the caller.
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
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListDynamicTopicItemBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;

  /**
   * The four id-marked views take slots 2 to 5. The title at slot 1 has no id entry and is found
   * by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.v_image, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    sViewsWithIds.put(R.id.tv_count, 5);
  }
  // views
  public final SimpleDraweeView ivImage;
  public final TextView tvCount;
  public final TextView tvDate;
  public final TextView tvName;
  public final TextView tvTitle;
  // listeners
  private ListDynamicTopicItemBinding.TopicClickHandler mOnClickListener;
  private ViewClickListener mListener;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1;

  private ListDynamicTopicItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots: the GridLayout root at 0, the title at 1 and the id-marked views at 2 to 5.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.tvTitle = (TextView) bindings[1];
    // The title's binding tag is cleared once it has been mapped.
    this.tvTitle.setTag(null);
    this.mRoot = (GridLayout) bindings[0];
    this.mRoot.setTag(null);
    this.tvCount = (TextView) bindings[5];
    this.tvDate = (TextView) bindings[4];
    this.tvName = (TextView) bindings[3];
    this.ivImage = (SimpleDraweeView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  private final GridLayout mRoot;

  // marks every binding dirty and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit. Together with 0x1 it makes up the mask 0x3 tested in executeBindings().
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
   * Bit 0x1 marks a listener change. It and the full-rebind bit 0x2 lead to the same branch in
   * executeBindings.
   */
  private void setListener(ViewClickListener Listener) {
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
    com.valtefen.xsoft.x6.binding.ListDynamicTopicItemBinding.TopicClickHandler listenerOnClickAndroidViewViewOnClickListenerNullListener = null;

    // Mask 0x3 covers both a listener change (0x1) and a full rebind (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // The handler is created on the first non-null listener and reused after that, so each
        // rebind updates one object. With a null listener the local stays null and the title's
        // click listener is cleared, while the handler is left as it was and not installed.
        if (listener != null) {
            // read listener::onClick
            listenerOnClickAndroidViewViewOnClickListenerNullListener = (((mOnClickListener == null) ? (mOnClickListener = new ListDynamicTopicItemBinding.TopicClickHandler()) : mOnClickListener).setListener(listener));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs on every listener change or full rebind, so a null listener really removes the old
      // click handler from the title.
      this.tvTitle.setOnClickListener(listenerOnClickAndroidViewViewOnClickListenerNullListener);
    }
  }

  private static ListDynamicTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicTopicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ListDynamicTopicItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_dynamic_topic_item, root, attachToRoot, bindingComponent);
  }
  private static ListDynamicTopicItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicTopicItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_dynamic_topic_item, null, false), bindingComponent);
  }
  private static ListDynamicTopicItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListDynamicTopicItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Anything but this layout's root tag throws a RuntimeException that names the tag found.
    if (!"layout/list_dynamic_topic_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListDynamicTopicItemBinding(bindingComponent, view);
  }
    /**
     * Forwards a click on the title to the ViewClickListener it holds. executeBindings gives it
     * only non-null listeners and installs it only after one is set, so onClick always finds a
     * listener.
     */
    public static final class TopicClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;
        private TopicClickHandler setListener(ViewClickListener value) {
            this.listener = value;
            // Returns null for a null value, so the caller installs no handler instead of one with
            // no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}

/*
 * Binds the list_dynamic_message_item layout to five views found by id: an avatar image, a picture
 * image, and username, content and date text views, all exposed as public final fields. The layout
 * declares no variables and observes no fields. So setVariable and onFieldChange always return
 * false, and executeBindings only clears the dirty flag. The caller fills the views directly
 * through the fields. A binding is made by bind(View, DataBindingComponent), which checks the
 * root's layout tag, maps the views into slots and leaves the binding pending.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListDynamicMessageItemBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the
   * five ids take slots 1 to 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.tv_username, 2);
    sViewsWithIds.put(R.id.tv_content, 3);
    sViewsWithIds.put(R.id.tv_date, 4);
    sViewsWithIds.put(R.id.picture, 5);
  }
  // views
  public final SimpleDraweeView avatar;
  public final SimpleDraweeView picture;
  public final TextView tvContent;
  public final TextView tvDate;
  public final TextView tvUsername;

  // bit set of the bindings that still have to be executed
  private long mDirtyFlags = -1;

  private ListDynamicMessageItemBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, so onFieldChange never has a field change to handle.
    super(bindingComponent, root, 0);
    // Six slots: the GridLayout root at 0 and the five id-marked views at 1 to 5. A slot number
    // that disagrees with sViewsWithIds would cast the wrong view.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[1];
    this.mRoot = (GridLayout) bindings[0];
    // The root's tag is cleared once it has been mapped. A second bind on the same view therefore
    // fails the tag check.
    this.mRoot.setTag(null);
    this.picture = (SimpleDraweeView) bindings[5];
    this.tvContent = (TextView) bindings[3];
    this.tvDate = (TextView) bindings[4];
    this.tvUsername = (TextView) bindings[2];
    setRootTag(root);
    // Leaves the binding pending, so hasPendingBindings reports true until the first
    // executeBindings pass.
    invalidateAll();
  }

  private final GridLayout mRoot;

  // marks every binding dirty and schedules a rebind
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // With no variables, 0x1 is the only bit used. Any non-zero value makes hasPendingBindings() return true.
      mDirtyFlags = 0x1L;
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

  /**
   * No variable ids exist for this layout, so every id is refused with false and nothing is
   * stored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // executes the pending bindings
  @Override
  protected void executeBindings() {
    // Nothing is bound, so clearing the flags under the lock is the whole pass, and
    // hasPendingBindings turns false.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  private static ListDynamicMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListDynamicMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ListDynamicMessageItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_dynamic_message_item, root, attachToRoot, bindingComponent);
  }
  private static ListDynamicMessageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with a null parent and attachToRoot false, then goes through bind, so the same tag
   * check applies.
   */
  private static ListDynamicMessageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.list_dynamic_message_item, null, false), bindingComponent);
  }
  private static ListDynamicMessageItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListDynamicMessageItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry the tag of this exact layout. A view from another layout, or one whose
    // tag was already cleared by an earlier bind, fails with a RuntimeException that names the tag
    // found.
    if (!"layout/list_dynamic_message_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListDynamicMessageItemBinding(bindingComponent, view);
  }
}

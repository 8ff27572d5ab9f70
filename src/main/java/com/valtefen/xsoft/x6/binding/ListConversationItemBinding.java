/*
 * Binds one conversation list row. The constructor resolves the row's views, and the only bindable
 * value is a ViewClickListener, which is routed to both the action button and the item layout.
 * Setting that listener marks a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the object lock and, when the listener bit or the full-refresh bit is set,
 * installs or removes the click handlers. One shared OnClickListenerImpl forwards every click to
 * the current listener. The avatar, text views and content layout are public for callers to fill
 * directly, because no binding here writes to them.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.ConversationTextView;
import com.android.common.widget.SlideItemLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListConversationItemBinding extends android.databinding.ViewDataBinding {
  
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      null;
  /**
   * Maps view ids to slots in the array returned by mapBindings, so slots 3 to 9 are found by id.
   * Slots 0 to 2 (root, item layout, action button) are not listed here and are located through
   * their binding tags instead.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 3);
    sViewsWithIds.put(R.id.linearLayout, 4);
    sViewsWithIds.put(R.id.tv_username, 5);
    sViewsWithIds.put(R.id.tv_member_count, 6);
    sViewsWithIds.put(R.id.tv_date, 7);
    sViewsWithIds.put(R.id.tv_message, 8);
    sViewsWithIds.put(R.id.tv_unread_count, 9);
  }

  /**
   * Created on the first pass that sees a non-null listener and reused on every later pass.
   */
  private OnClickListenerImpl clickHandler;
  private ViewClickListener listener;
  /**
   * Starts with every bit set, so the binding counts as pending before the constructor narrows it
   * to the full-refresh bit 0x2.
   */
  private long dirtyFlags = -1;
  public final SimpleDraweeView avatar;
  public final Button actionButton;
  public final LinearLayout contentLayout;
  public final TextView dateText;
  public final TextView memberCountText;
  public final ConversationTextView messageText;
  public final TextView unreadCountText;
  public final TextView usernameText;
  public final ConstraintLayout itemLayout;
  private final SlideItemLayout slideLayout;

  private ListConversationItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Ten slots, indexes 0 to 9, which covers the highest id-mapped slot 9.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[3];
    this.actionButton = (Button) bindings[2];
    // Clears the tag that identified this view during mapping. Only the three tag-found views get
    // this step.
    this.actionButton.setTag(null);
    this.contentLayout = (LinearLayout) bindings[4];
    this.slideLayout = (SlideItemLayout) bindings[0];
    this.slideLayout.setTag(null);
    this.dateText = (TextView) bindings[7];
    this.memberCountText = (TextView) bindings[6];
    this.messageText = (ConversationTextView) bindings[8];
    this.unreadCountText = (TextView) bindings[9];
    this.usernameText = (TextView) bindings[5];
    this.itemLayout = (ConstraintLayout) bindings[1];
    this.itemLayout.setTag(null);
    setRootTag(root);
    // Queues the first bind, so the click handlers are applied without any setter being called.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the bits. Because 0x2 lies inside the 0x3 mask, the next pass
      // always rebinds the click listeners.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction, or after any setter, until executeBindings resets the bits to 0.
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 44 is known; any other id returns false and changes nothing. A value that is not a
    // ViewClickListener fails the cast with ClassCastException, while null is accepted and later
    // removes both click handlers.
    switch(variableId) {
      case 44 :
        setListener((ViewClickListener) variable);
        return true;
        default:
          variableSet = false;
    }
    return variableSet;
  }

  private void setListener(ViewClickListener listener) {
    this.listener = listener;
    // The field is written before the lock. Setting the bit makes the next executeBindings pick up
    // the new value.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  private ViewClickListener getListener() {
    return listener;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observable fields, so there is never a field change to react to.
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    // Reads and resets the bits in one locked step. A setter running during the pass then marks
    // fresh bits for the next pass instead of having them wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
    android.view.View.OnClickListener listenerOnActionButtonAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener listenerOnItemLayoutAndroidViewViewOnClickListener = null;

    // Example: after setListener only bit 0x1 is set, and 0x1 & 0x3 is nonzero, so the handlers
    // are rebuilt. With a null listener both locals stay null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (listener != null) {
            if (clickHandler == null) {
                clickHandler = new OnClickListenerImpl();
            }
            // Both calls return the same shared handler, so the button and the item layout forward
            // to one listener.
            listenerOnActionButtonAndroidViewViewOnClickListener = clickHandler.setListener(listener);
            if (clickHandler == null) {
                clickHandler = new OnClickListenerImpl();
            }
            listenerOnItemLayoutAndroidViewViewOnClickListener = clickHandler.setListener(listener);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Passing null removes any handler from an earlier pass, so clearing the listener disables
        // clicks on both views.
        this.actionButton.setOnClickListener(listenerOnActionButtonAndroidViewViewOnClickListener);
        this.itemLayout.setOnClickListener(listenerOnItemLayoutAndroidViewViewOnClickListener);
    }
  }
  private static ListConversationItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListConversationItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ListConversationItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_conversation_item, root, attachToRoot, bindingComponent);
  }
  private static ListConversationItemBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  private static ListConversationItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent; bind then checks the root's tag before constructing.
    return bind(inflater.inflate(R.layout.list_conversation_item, null, false), bindingComponent);
  }
  private static ListConversationItemBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ListConversationItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry exactly this layout tag string. Any other or missing tag raises a
    // RuntimeException that reports the tag actually found.
    if (!"layout/list_conversation_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListConversationItemBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): null
    flag mapping end*/
  public static final class OnClickListenerImpl implements android.view.View.OnClickListener{
      ViewClickListener listener;
      private OnClickListenerImpl setListener(ViewClickListener listener) {
          this.listener = listener;
          // Returning null for a null listener lets the caller install no handler at all.
          return listener == null ? null : this;
      }
      @Override
      public final void onClick(android.view.View arg0) {
          // The listener is read at click time, so a later setListener on this shared instance
          // redirects clicks from both views.
          this.listener.onClick(arg0);
      }
  }
}

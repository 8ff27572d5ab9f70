/*
 * Binds a customer list row to three variables: a click listener and two drawables. It also drives
 * the binding of an included status row. Each setter stores its value, ORs a bit into dirtyFlags
 * under the instance lock, and requests a rebind. executeBindings() then takes and clears the
 * flags in one locked step and updates only the views whose mask overlaps them. The included
 * statusView is invalidated along with this binding and executed at the end of every pass, so one
 * pass updates both rows.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CustomerItemBinding extends android.databinding.ViewDataBinding {
  /**
   * sIncludes marks slot 3 of the nine mapped slots as the included status layout. sViewsWithIds
   * puts five views found by id into slots 4 to 8.
   */
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, new String[]{"layout_my_customer_item_status"},new int[]{3},new int[]{R.layout.layout_my_customer_item_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 4);
    sViewsWithIds.put(R.id.tv_stage, 5);
    sViewsWithIds.put(R.id.tv_date, 6);
    sViewsWithIds.put(R.id.tv_phone, 7);
    sViewsWithIds.put(R.id.tv_address, 8);
  }
  // views
  public final SimpleDraweeView avatar;
  /**
   * address, date, phone, stage and avatar come from the id map and are only exposed to callers;
   * executeBindings() never writes to them.
   */
  public final TextView address;
  public final TextView date;
  public final TextView infoText;
  public final TextView phone;
  public final ImageView imageView;
  /**
   * The root ConstraintLayout at slot 0 is one of the two views that receive the click handler.
   */
  private final ConstraintLayout root;
  public final TextView stage;
  /**
   * The included status binding at slot 3; its invalidation and execution follow this binding's
   * own.
   */
  public final CustomerItemStatusBinding statusView;
  // variables
  private ViewClickListener clickListener;
  /**
   * Drawn on the left of infoText when bit 0x4 or 0x10 is set.
   */
  private Drawable backgroundDrawable;
  /**
   * Set on imageView when bit 0x8 or 0x10 is set.
   */
  private Drawable imageDrawable;
  // listeners
  private CustomerItemClickHandler clickHandler;

  /**
   * All bits set, so the first executeBindings() pass applies every variable whichever setters ran. Bits: 0x1
   * status row change, 0x2 click listener, 0x4 background, 0x8 image, 0x10 full rebind from invalidateAll().
   */
  private long dirtyFlags = -1L;
  private CustomerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 1 is the number of observed local fields; onFieldChange() handles that single field as
    // id 0.
    super(bindingComponent, root, 1);
    // Maps the inflated tree into 9 slots. Slots 0 to 2 are the views cleared of their tags below,
    // slot 3 is the include, and slots 4 to 8 come from sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[4];
    this.address = (TextView) bindings[8];
    this.date = (TextView) bindings[6];
    this.imageView = (ImageView) bindings[2];
    this.imageView.setTag(null);
    this.infoText = (TextView) bindings[1];
    this.infoText.setTag(null);
    this.phone = (TextView) bindings[7];
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.stage = (TextView) bindings[5];
    this.statusView = (CustomerItemStatusBinding) bindings[3];
    setContainedBinding(this.statusView);
    setRootTag(root);
    // Schedules the first full pass, so a freshly bound row shows its drawables and listener
    // without any setter being called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Replaces the flags rather than ORing them. 0x10 alone is enough because every mask in
        // executeBindings() includes it.
        dirtyFlags = 0x10L;
    }
    // Invalidating the child as well means a full rebind also redraws the status icons, not only
    // this row's own views.
    statusView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (statusView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
      case 11 :
        setBackgroundDrawable((Drawable) variable);
        break;
      case 6 :
        setImageDrawable((Drawable) variable);
        break;
      case 44 :
        setClickListener((ViewClickListener) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * The value is stored before the bit is set, so any pass that sees bit 0x2 also reads the new
   * listener.
   */
  public void setClickListener(ViewClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  private ViewClickListener getClickListener() {
    return clickListener;
  }
  public void setBackgroundDrawable(Drawable backgroundDrawable) {
    this.backgroundDrawable = backgroundDrawable;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  private Drawable getBackgroundDrawable() {
    return backgroundDrawable;
  }
  public void setImageDrawable(Drawable imageDrawable) {
    this.imageDrawable = imageDrawable;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  private Drawable getImageDrawable() {
    return imageDrawable;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStatusChanged(fieldId);
    }
    return false;
  }
  private boolean onStatusChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                dirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a setter running during this pass sets bits
        // for the next pass instead of having them wiped.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Each variable is read once, so the whole pass uses one consistent set of values.
    com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
    android.graphics.drawable.Drawable backgroundDrawable = this.backgroundDrawable;
    android.graphics.drawable.Drawable imageDrawable = this.imageDrawable;
    CustomerItemClickHandler clickListenerHandler = null;

    // 0x12 combines the listener bit 0x2 with the full-rebind bit 0x10. With a null listener this
    // block is skipped and clickListenerHandler stays null.
    if ((dirtyFlags & 0x12) != 0 && clickListener != null) {
        // reuse one handler per binding
        CustomerItemClickHandler handler;
        // The handler is created on the first pass with a non-null listener and reused afterwards,
        // so both views keep receiving the same OnClickListener object.
        if (clickHandler == null) {
            handler = new CustomerItemClickHandler();
            clickHandler = handler;
        } else {
            handler = clickHandler;
        }
        handler.listener = clickListener;
        clickListenerHandler = clickListener == null ? null : handler;
    }

    // Example: after setClickListener(null) the flags are 0x2, so the block above is skipped and
    // both views get a null click listener, removing their click handling.
    if ((dirtyFlags & 0x12) != 0) {
      this.imageView.setOnClickListener(clickListenerHandler);
      this.root.setOnClickListener(clickListenerHandler);
    }
    if ((dirtyFlags & 0x18) != 0) {
      this.imageView.setImageDrawable(imageDrawable);
    }
    // 0x14 is the background bit 0x4 plus 0x10. The drawable goes to infoText's left compound
    // slot, not to a view background.
    if ((dirtyFlags & 0x14) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.infoText, backgroundDrawable);
    }
    // Runs after this row's own updates on every pass, whatever bits were set, so the status row
    // is never left behind.
    executeBindingsOn(statusView);
  }
    private static CustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the customer row layout, so the binding it returns is
        // tied to that layout.
        return (CustomerItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_my_customer_item, root, attachToRoot, bindingComponent);
    }
    private static CustomerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag through bind().
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_my_customer_item, null, false), bindingComponent);
    }
    private static CustomerItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CustomerItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a missing tag, or a tag from any other layout, makes this throw instead of
        // mapping slots on the wrong tree.
        if (!"layout/layout_my_customer_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomerItemBinding(bindingComponent, view);
    }
  /**
   * Forwards clicks to listener. executeBindings() attaches it only while that listener is non-null.
   */
  public static final class CustomerItemClickHandler implements View.OnClickListener {
        /**
         * Reassigned on each pass that reattaches the handler, so one handler can follow listener
         * changes.
         */
        ViewClickListener listener;

        /**
         * Stores the listener and returns this handler, or null when the listener is null, so the
         * result can be passed straight to setOnClickListener.
         */
        private CustomerItemClickHandler withListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // Calls the listener without a null check; executeBindings() only attaches this
            // handler after giving it a non-null listener.
            listener.onClick(view);
        }
    }

}

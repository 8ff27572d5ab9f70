/*
 * Attaches one click listener to the label of a small layout. The private setter and
 * invalidateAll() set bits 0x1 and 0x2. executeBindings() acts on either bit by giving the label a
 * reused handler, or a null click listener when no listener is set. Outside code can reach the
 * setter only through setVariable() with id 44.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class MyMoreBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout root;
  /**
   * The label at slot 1 is the only click target; the root at slot 0 gets no binding.
   */
  private final TextView label;
  // variables
  private ViewClickListener clickListener;
  // listeners
  private MyMoreClickHandler clickHandler;

  /**
   * All bits set, so the first pass applies the listener. Bits: 0x1 listener set, 0x2 full rebind
   * from invalidateAll().
   */
  private long dirtyFlags = -1L;
  private MyMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // No observed fields, so onFieldChange() has nothing to handle and always returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.label = (TextView) bindings[1];
    this.label.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Replaces any pending 0x1; both bits fall inside the single mask 0x3, so nothing is lost.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
      // Id 44 is the only accepted variable; the value must be a ViewClickListener or the cast
      // throws.
      case 44 :
        setClickListener((ViewClickListener) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  private void setClickListener(ViewClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    // Stores, flags, notifies, then schedules a pass; reversing the flag and request steps could
    // let a scheduled pass find no bit set.
    super.requestRebind();
  }
  private ViewClickListener getClickListener() {
    return clickListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
    MyMoreClickHandler clickListenerHandler = null;

    // 0x3 covers both the setter bit and the full-rebind bit. Example: setting a listener gives
    // flags 0x1, which creates or reuses the handler and attaches it.
    if ((dirtyFlags & 0x3) != 0 && clickListener != null) {
        // reuse one handler per binding
        MyMoreClickHandler handler;
        // The handler is made once per binding and reused, so repeated listener changes only swap
        // its listener field.
        if (clickHandler == null) {
            handler = new MyMoreClickHandler();
            clickHandler = handler;
        } else {
            handler = clickHandler;
        }
        handler.listener = clickListener;
        clickListenerHandler = clickListener == null ? null : handler;
    }

    if ((dirtyFlags & 0x3) != 0) {
      // Receives null when the listener is null, which removes the label's click handling.
      this.label.setOnClickListener(clickListenerHandler);
    }
  }
    private static MyMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static MyMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MyMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_my_more, root, attachToRoot, bindingComponent);
    }
    private static MyMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static MyMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_my_more, null, false), bindingComponent);
    }
    private static MyMoreBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not match this layout by throwing a RuntimeException.
        if (!"layout/layout_my_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyMoreBinding(bindingComponent, view);
    }
  /**
   * Forwards clicks to listener. executeBindings() attaches it only while that listener is non-null.
   */
  public static final class MyMoreClickHandler implements View.OnClickListener {
        /**
         * Set by executeBindings() before the handler is attached.
         */
        ViewClickListener listener;

        private MyMoreClickHandler withListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // Relies on listener being non-null, which holds whenever executeBindings() has
            // attached this handler.
            listener.onClick(view);
        }
    }

}

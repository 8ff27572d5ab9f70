/*
 * Shows a query string in a text view and forwards clicks on the search box to a listener. The
 * query setter sets bit 0x1, the listener setter sets 0x2, and invalidateAll() sets 0x4.
 * executeBindings() updates the text when the flags overlap 0x5 and the click handler when they
 * overlap 0x6, so changing only the query never reassigns the click listener, and the reverse also
 * holds. The root container gets no binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class SearchViewBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  public final FrameLayout container;
  /**
   * Shows the query and is set whenever bit 0x1 or 0x4 is present.
   */
  public final TextView text;
  /**
   * The only click target; it gets the handler, or null when no listener is set.
   */
  public final FrameLayout searchBox;
  // variables
  private String query;
  /**
   * Held until the next pass; clicks reach it only through the reused SearchViewClickHandler.
   */
  private ViewClickListener clickListener;
  // listeners
  private SearchViewClickHandler clickHandler;

  /**
   * All bits set, so the first pass is a full one. Bits: 0x1 query, 0x2 click listener, 0x4 full
   * rebind from invalidateAll().
   */
  private long dirtyFlags = -1L;
  private SearchViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // No observed fields, so onFieldChange() always returns false.
    super(bindingComponent, root, 0);
    // Three slots: container at 0, searchBox at 1 and text at 2, each with its tag cleared once
    // mapped.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.text = (TextView) bindings[2];
    this.text.setTag(null);
    this.searchBox = (FrameLayout) bindings[1];
    this.searchBox.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x4L;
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
    // Ids 49 and 44 select the query and listener setters; any other id returns false and changes
    // nothing.
    boolean variableSet = true;
    switch(variableId) {
      case 49 :
        setQuery((String) variable);
        break;
      case 44 :
        setClickListener((ViewClickListener) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setQuery(String query) {
    // A null query is stored as is and passed to setText on the next pass.
    this.query = query;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }
  private String getQuery() {
    return query;
  }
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
    java.lang.String query = this.query;
    com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
    SearchViewClickHandler clickListenerHandler = null;

    // Example: after setClickListener(l) alone the flags are 0x2. 0x2 & 0x6 is nonzero, so the
    // handler is attached, while 0x2 & 0x5 is zero, so the text is left alone.
    if ((dirtyFlags & 0x6) != 0 && clickListener != null) {
        // reuse one handler per binding
        SearchViewClickHandler handler;
        // One handler per binding, created on the first pass with a non-null listener, then only
        // its listener field changes.
        if (clickHandler == null) {
            handler = new SearchViewClickHandler();
            clickHandler = handler;
        } else {
            handler = clickHandler;
        }
        handler.listener = clickListener;
        clickListenerHandler = clickListener == null ? null : handler;
    }

    if ((dirtyFlags & 0x5) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.text, query);
    }
    if ((dirtyFlags & 0x6) != 0) {
      // Null here removes the search box's click handling.
      this.searchBox.setOnClickListener(clickListenerHandler);
    }
  }
    private static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SearchViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_search_view, root, attachToRoot, bindingComponent);
    }
    private static SearchViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SearchViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_search_view, null, false), bindingComponent);
    }
    private static SearchViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SearchViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view's tag does not match the search layout,
        // including a null tag.
        if (!"layout/layout_search_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchViewBinding(bindingComponent, view);
    }
  /**
   * Forwards clicks to listener. executeBindings() attaches it only while that listener is non-null.
   */
  public static final class SearchViewClickHandler implements View.OnClickListener {
        /**
         * Assigned on each pass that reattaches the handler.
         */
        ViewClickListener listener;

        private SearchViewClickHandler withListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // Calls the listener directly; the handler is attached only after a non-null listener
            // has been assigned.
            listener.onClick(view);
        }
    }

}

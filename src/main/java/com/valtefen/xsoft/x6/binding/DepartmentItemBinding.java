/*
 * Binds a department row with three variables: a selected state, an arrow flag and a click
 * listener. The selected state chooses the icon drawable, the arrow flag adds or removes a
 * right-hand drawable on the label, and clicks on the icon are passed through a reusable
 * DepartmentOnClickListener. Setters store the value, set a dirty bit under the lock and request a
 * rebind. executeBindings() then takes and clears the bits and writes only to the affected views.
 * Instances come through bind() or inflate(), which check the root tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class DepartmentItemBinding extends ViewDataBinding
{
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  public final ImageView iconView;
  public final TextView label;
  /**
   * The caller's listener; the field below holds the wrapper that executeBindings() creates once
   * and then retargets.
   */
  private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
  private DepartmentOnClickListener onClickListenerAndroidViewViewOnClickListener;
  /**
   * Starts as all ones. The constructor's invalidateAll() narrows it to 0x8, which every test in executeBindings() matches.
   */
  private long dirtyFlags = -1;
  /**
   * Bit layout: selected 0x1, showArrow 0x2, listener 0x4, and 0x8 for a full rebind.
   */
  private boolean selected;
  private boolean showArrow;
  private final LinearLayout rootLayout;

  private DepartmentItemBinding(DataBindingComponent component, View root)
  {
    super(component, root, 0);
    // Three slots: root layout, icon view and label, all found through binding tags.
    Object[] bindings = mapBindings(component, root, 3, includes, viewsWithIds);
    this.iconView = ((ImageView)bindings[1]);
    this.iconView.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.label = ((TextView)bindings[2]);
    this.label.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so the icon, the arrow and the click listener are set before
    // the row is shown.
    invalidateAll();
  }

  private static DepartmentItemBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DepartmentItemBinding bind(View view, DataBindingComponent component)
  {
    // A view from another layout or with a null tag throws here instead of being bound.
    if (!"layout/list_choice_department_item_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new DepartmentItemBinding(component, view);
  }

  private static DepartmentItemBinding inflate(LayoutInflater inflater)
  {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // A null parent with attachToParent false gives a detached root without parent layout params.
    return bind(inflater.inflate(R.layout.list_choice_department_item, null, false), component);
  }

  private static DepartmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return (DepartmentItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_department_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  private static DepartmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component)
  {
    return (DepartmentItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_department_item, parent, attachToParent, component);
  }

  private static DepartmentItemBinding inflate(LayoutInflater inflater, DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.list_choice_department_item, null, false), component);
  }

  private boolean getSelected()
  {
    return this.selected;
  }

  private boolean getShowArrow()
  {
    return this.showArrow;
  }

  private com.valtefen.xsoft.x6.listener.ViewClickListener getListener()
  {
    return this.listener;
  }

  // Pushes the changed variables to the views; bit 0x8 marks a full rebind.
  @Override
  protected final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      // Taking and clearing the bits in one locked step means a concurrent setter lands either in
      // this pass or in the next one.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean selected = this.selected;
    Drawable arrowDrawable = null;
    boolean showArrow = this.showArrow;
    com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
    Drawable iconDrawable;
    if ((0x9 & flags) != 0L)
    {
      if ((flags & 0x9) != 0L)
        if (selected)
          flags |= 32L;
        else
          flags |= 16L;
      // Each drawable is loaded through the icon view's resources. Example: setSelected(true)
      // gives flags 0x1, the test passes, and ic_group_checked is loaded; with false,
      // ic_checked_off is loaded instead.
      iconDrawable = selected ? getDrawableFromResource(this.iconView, R.drawable.ic_group_checked) : getDrawableFromResource(this.iconView, R.drawable.ic_checked_off);
    }
    else
    {
      iconDrawable = null;
    }
    if ((flags & 0xA) != 0L)
    {
      if ((flags & 0xA) != 0L)
        if (showArrow)
          flags |= 128L;
        else
          flags |= 64L;
      // When showArrow is false the drawable stays null, and setDrawableRight(null) below removes
      // any arrow the label already shows.
      arrowDrawable = showArrow ? getDrawableFromResource(this.label, R.drawable.ic_arrow_right) : null;
    }
    DepartmentOnClickListener clickListener;
    // A wrapper is prepared only for the listener or full-rebind bit and a non-null listener.
    // Otherwise clickListener is null, and setOnClickListener(null) below clears the icon's click
    // handling.
    if ((0xC & flags) != 0L && listener != null)
    {
      if (this.onClickListenerAndroidViewViewOnClickListener == null)
      {
        clickListener = new DepartmentOnClickListener();
        this.onClickListenerAndroidViewViewOnClickListener = clickListener;
      }
      else
      {
        clickListener = this.onClickListenerAndroidViewViewOnClickListener;
      }
      // Retargeting the same wrapper keeps an icon that already holds it working and forwards each
      // click to the newest listener.
      clickListener.listener = listener;
      if (listener == null)
        clickListener = null;
    }
    else
    {
      clickListener = null;
    }
    if ((0xC & flags) != 0L)
      this.iconView.setOnClickListener(clickListener);
    if ((0x9 & flags) != 0L)
      this.iconView.setImageDrawable(iconDrawable);
    if ((0xA & flags) != 0L)
      TextViewBindingAdapter.setDrawableRight(this.label, arrowDrawable);
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool = false;
      // True until executeBindings() clears the bits set by the setters or by invalidateAll().
      if (this.dirtyFlags != 0L)
        bool = true;
      return bool;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Overwrites rather than ORs, since 0x8 alone passes every test in executeBindings().
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so there is never a field change to handle.
    return false;
  }

  @Override
  public final boolean setVariable(int fieldId, Object value)
  {
    // Unknown ids return false. For a boolean id a null value throws on unboxing, and a value of
    // the wrong type throws ClassCastException.
    boolean bool = true;
    switch (fieldId)
    {
    case 7:
      setSelected(((Boolean)value).booleanValue());
      break;
    case 24:
      setShowArrow(((Boolean)value).booleanValue());
      break;
    case 44:
      setListener((com.valtefen.xsoft.x6.listener.ViewClickListener)value);
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  public final void setSelected(boolean selected)
  {
    this.selected = selected;
    // The value is stored before its bit, so a executeBindings() that takes the bit under the lock reads the new
    // value.
    synchronized (this)
    {
      this.dirtyFlags = (0x1 | this.dirtyFlags);
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public final void setShowArrow(boolean showArrow)
  {
    this.showArrow = showArrow;
    synchronized (this)
    {
      this.dirtyFlags = (0x2 | this.dirtyFlags);
    }
    // Property callbacks hear of the change first; the rebind request then schedules the pass that
    // adds or removes the arrow.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  private void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener)
  {
    this.listener = listener;
    synchronized (this)
    {
      this.dirtyFlags = (0x4 | this.dirtyFlags);
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  /**
   * Forwards icon clicks to the held ViewClickListener; executeBindings() sets the package-private
   * field directly.
   */
  public static final class DepartmentOnClickListener
    implements View.OnClickListener
  {
    com.valtefen.xsoft.x6.listener.ViewClickListener listener;

    @Override
    public final void onClick(View view)
    {
      // When this object is attached by executeBindings(), listener is always non-null.
      this.listener.onClick(view);
    }

    private DepartmentOnClickListener setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener)
    {
      this.listener = listener;
      // Returns null for a null listener and this otherwise, so the result can be passed straight
      // to setOnClickListener.
      return listener == null ? null : this;
    }
  }
}

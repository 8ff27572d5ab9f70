/*
 * Binds a contact-class row in which one checkable label takes its check state and text from two
 * variables. It also exposes a content list, an icon and an add button, which it finds by id but
 * never updates. Setters store the value, set a dirty bit under the lock and request a rebind.
 * executeBindings() then clears the bits and updates the label. Instances come through bind() or
 * inflate(), which check the root's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ContactClassItemBinding extends ViewDataBinding
{

  private static final IncludedLayouts includes = null;
  /**
   * Maps three view ids to array slots 2 to 4, so mapBindings places those views by id, while
   * slots 0 and 1 come from binding tags.
   */
  private static final SparseIntArray viewsWithIds;
  private long dirtyFlags = -1L;
  private Boolean checked;
  public final FrameLayout addClassButton;
  public final CheckedTextView classCheck;
  public final LinearLayout contentList;
  private final LinearLayout rootLayout;
  public final TextView iconView;
  private String text;

  static
  {
    SparseIntArray ids = new SparseIntArray();
    viewsWithIds = ids;
    ids.put(R.id.lv_content, 2);
    viewsWithIds.put(R.id.icon, 3);
    viewsWithIds.put(R.id.btn_add_class, 4);
  }

  private ContactClassItemBinding(DataBindingComponent component, View root)
  {
    super(component, root, 0);
    // The array has five slots: root layout, check view, content list, icon and add button.
    Object[] bindings = mapBindings(component, root, 5, includes, viewsWithIds);
    // Views that are found by id keep their tags because no binding writes to them.
    this.addClassButton = ((FrameLayout)bindings[4]);
    this.iconView = ((TextView)bindings[3]);
    this.contentList = ((LinearLayout)bindings[2]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.classCheck = ((CheckedTextView)bindings[1]);
    this.classCheck.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static ContactClassItemBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContactClassItemBinding bind(View view, DataBindingComponent component)
  {
    // Only a root inflated from this layout with its tag intact passes; anything else throws
    // before construction.
    if (!"layout/list_choice_contact_class_item_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    return new ContactClassItemBinding(component, view);
  }

  private static ContactClassItemBinding inflate(LayoutInflater inflater)
  {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return bind(inflater.inflate(R.layout.list_choice_contact_class_item, null, false), component);
  }

  private static ContactClassItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    return (ContactClassItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_class_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  private static ContactClassItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component)
  {
    return (ContactClassItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_class_item, parent, attachToParent, component);
  }

  private static ContactClassItemBinding inflate(LayoutInflater inflater, DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.list_choice_contact_class_item, null, false), component);
  }

  private Boolean getChecked()
  {
    return this.checked;
  }

  private String getText()
  {
    return this.text;
  }

  // Pushes the changed variables to the views; bit 0x4 marks a full rebind.
  @Override
  protected final void executeBindings()
  {
    // Starts as false, so a null checked value clears the check. Example: setChecked(null) sets
    // 0x1, the null test skips the copy, and classCheck.setChecked(false) runs.
    boolean bool = false;
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean checked = this.checked;
    String text = this.text;
    if (((flags & 0x5) != 0L) && (checked != null))
      bool = checked;
    if ((flags & 0x5) != 0L)
      this.classCheck.setChecked(bool);
    // The text is refreshed only for the text bit 0x2 or the full-rebind bit 0x4, so a change to
    // the check state alone leaves the label text untouched.
    if ((flags & 0x6) != 0L)
      TextViewBindingAdapter.setText(this.classCheck, text);
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool = false;
      // True while any setter or invalidateAll() bit is still waiting for executeBindings().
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
      // Replaces every pending bit with 0x4. Both tests in executeBindings() include 0x4, so the next pass sets
      // both the check state and the text.
      this.dirtyFlags = 4L;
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
    // Unknown ids fall to the default branch and return false. A value of the wrong type throws
    // ClassCastException.
    boolean bool = true;
    switch (fieldId)
    {
    case 7:
      setChecked((Boolean)value);
      break;
    case 40:
      setText((String)value);
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  public final void setChecked(Boolean checked)
  {
    this.checked = checked;
    // The value is written before the bit, so a executeBindings() that takes the bit under the lock also sees
    // it.
    synchronized (this)
    {
      this.dirtyFlags = (0x1 | this.dirtyFlags);
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public final void setText(String text)
  {
    this.text = text;
    synchronized (this)
    {
      this.dirtyFlags = (0x2 | this.dirtyFlags);
    }
    // notifyPropertyChanged informs property callbacks; the rebind request schedules
    // executeBindings() to push the new text.
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}

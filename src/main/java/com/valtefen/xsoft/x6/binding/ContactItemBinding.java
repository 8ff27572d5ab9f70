/*
 * Binds a contact row: a check box, a name text and a department text, fed by three variables. An
 * avatar image and an activation text are found by id and exposed for the caller but never updated
 * here. Each setter stores its value, ORs in its dirty bit under the lock and requests a rebind;
 * executeBindings() then takes and clears the bits and updates only the matching views.
 * Construction goes through bind(), which checks the root tag, or through inflate().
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ContactItemBinding extends ViewDataBinding
{

	private static final IncludedLayouts includes = null;
	/**
	 * Maps the avatar and activation views to slots 4 and 5, so mapBindings finds them by id;
	 * slots 0 to 3 come from binding tags.
	 */
	private static final SparseIntArray viewsWithIds;
	/**
	 * All bits are set at the start. The constructor's invalidateAll() narrows this to 0x8, which every test
	 * in executeBindings() includes.
	 */
	private long dirtyFlags = -1L;
	public final SimpleDraweeView avatar;
	public final CheckBox checkBox;
	/**
	 * Bit layout: checked 0x1, name 0x2, department 0x4, and 0x8 for a full rebind.
	 */
	private boolean checked;
	private String department;
	public final TextView departmentText;
	public final LinearLayout rootLayout;
	private String name;
	public final TextView nameText;
	public final TextView activatedText;

	static
	{
	    SparseIntArray ids = new SparseIntArray();
	    viewsWithIds = ids;
	    ids.put(R.id.avatar, 4);
	    viewsWithIds.put(R.id.tv_activated, 5);
	}

	private ContactItemBinding(DataBindingComponent component, View root)
	{
		super(component, root, 0);
		// Six slots: root layout, check box, name text, department text, avatar and activation
		// text.
		Object[] bindings = mapBindings(component, root, 6, includes, viewsWithIds);
		// The id-mapped views keep their tags; only views that executeBindings() writes to have
		// them cleared.
		this.avatar = ((SimpleDraweeView)bindings[4]);
		this.checkBox = ((CheckBox)bindings[1]);
		this.checkBox.setTag(null);
		this.rootLayout = ((LinearLayout)bindings[0]);
		this.rootLayout.setTag(null);
		this.activatedText = ((TextView)bindings[5]);
		this.departmentText = ((TextView)bindings[3]);
		this.departmentText.setTag(null);
		this.nameText = ((TextView)bindings[2]);
		this.nameText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	private boolean getChecked()
	{
		return this.checked;
	}

	private String getDepartment()
	{
		return this.department;
	}

	private String getName()
	{
		return this.name;
	}

	private static ContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		return (ContactItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	private static ContactItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component)
	{
		return (ContactItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_item, parent, attachToParent, component);
	}

	private static ContactItemBinding inflate(LayoutInflater inflater)
	{
		DataBindingComponent component = DataBindingUtil.getDefaultComponent();
		// A null parent with attachToParent false yields a detached root that has no parent layout
		// params.
		return bind(inflater.inflate(R.layout.list_choice_contact_item, null, false), component);
	}

	private static ContactItemBinding inflate(LayoutInflater inflater, DataBindingComponent component)
	{
		return bind(inflater.inflate(R.layout.list_choice_contact_item, null, false), component);
	}

	private static ContactItemBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ContactItemBinding bind(View view, DataBindingComponent component)
	{
		// Rejects a view whose tag does not name this layout, and the RuntimeException message
		// shows the tag it found.
		if (!"layout/list_choice_contact_item_0".equals(view.getTag()))
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		return new ContactItemBinding(component, view);
	}


  // Pushes the changed variables to the views; bit 0x8 marks a full rebind.
  @Override
  protected final void executeBindings()
  {
    boolean bool = false;
    long flags;
    synchronized (this)
    {
      // Reading and clearing in one locked step lets a concurrent setter either join this pass or
      // keep its bit for the next.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    bool = this.checked;
    String name = this.name;
    String department = this.department;
    if ((flags & 0x9) != 0L)
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, bool);
    // Example: setDepartment("Sales") alone leaves flags at 0x4. 0xC & 0x4 is non-zero, so only
    // the department text changes, while 0x9 & 0x4 and 0xA & 0x4 are zero.
    if ((flags & 0xC) != 0L)
      TextViewBindingAdapter.setText(this.departmentText, department);
    if ((flags & 0xA) != 0L)
      TextViewBindingAdapter.setText(this.nameText, name);
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool = false;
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
      // Overwrites the pending bits with 0x8, which passes all three tests in executeBindings().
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
    // Unknown ids return false. For the checked id a null value throws on unboxing, and a value of
    // the wrong type throws ClassCastException.
    boolean bool = true;
    switch (fieldId)
    {
    case 7:
      setChecked(((Boolean)value).booleanValue());
      break;
    case 40:
      setName((String)value);
      break;
    case 57:
      setDepartment((String)value);
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  public final void setChecked(boolean checked)
  {
    // The value is written before its bit is set, so a pass that sees the bit also reads this
    // value.
    this.checked = checked;
    synchronized (this)
    {
      this.dirtyFlags = (0x1 | this.dirtyFlags);
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  public final void setDepartment(String department)
  {
    this.department = department;
    synchronized (this)
    {
      this.dirtyFlags = (0x4 | this.dirtyFlags);
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  public final void setName(String name)
  {
    this.name = name;
    synchronized (this)
    {
      this.dirtyFlags = (0x2 | this.dirtyFlags);
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}

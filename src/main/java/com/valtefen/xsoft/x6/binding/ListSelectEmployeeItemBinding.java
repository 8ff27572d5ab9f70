/*
 * Binds a selectable employee row to seven variables: an avatar, name, subtitle and status text,
 * and a checkbox inside a GridLayout. Each setter stores its value, ORs in one dirty bit and
 * requests a rebind. executeBindings later takes the bits and clears them under the lock, then
 * writes only the views whose bit or the 0x80 full-rebind bit is set. Clicks anywhere on the row
 * go through a reusable ClickHandler to the supplied ViewClickListener. All factories reach
 * bind(View, DataBindingComponent), which checks the layout tag first.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.features.contacts.adapter.SearchContactsAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListSelectEmployeeItemBinding extends ViewDataBinding {

  public final SimpleDraweeView avatar;

  public final CheckBox checkBox;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView nameText;

  private boolean checked;

  /**
   * Selects both the status string and its color in executeBindings.
   */
  private boolean activated;

  private BaseUser user;

  /**
   * Never set on a view directly; it is wrapped by clickHandler.
   */
  private ViewClickListener listener;

  private String subtitle;

  /**
   * Affects only the checkbox, switching it between VISIBLE and INVISIBLE.
   */
  private boolean visible;

  private String name;

  // One bit per variable (0x1..0x40); 0x80 requests a full rebind.
  private long dirtyFlags = -1;

  /**
   * The GridLayout row itself, which receives the click listener so the whole row is clickable.
   */
  private final GridLayout root;

  /**
   * Created on the first non-null listener and reused on later passes.
   */
  private ListSelectEmployeeItemBinding.ClickHandler clickHandler;

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  private ListSelectEmployeeItemBinding(DataBindingComponent bindingComponent,
      View root) {
    super(bindingComponent, root, 0);
    // Six tagged views: the root at index 0, then avatar, name, subtitle, status and checkbox at
    // indexes 1 to 5, as the casts below expect.
    Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[1];
    this.avatar.setTag(null);
    this.checkBox = (CheckBox) bindings[5];
    this.checkBox.setTag(null);
    this.root = (GridLayout) bindings[0];
    this.root.setTag(null);
    this.statusText = (TextView) bindings[4];
    this.statusText.setTag(null);
    this.subtitleText = (TextView) bindings[3];
    this.subtitleText.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    setRootTag(root);
    // Sets only 0x80, which every mask in executeBindings includes, so the first pass writes every
    // view.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x80L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  /**
   * Maps each known variable id to its setter and returns true; unknown ids return false. A null
   * value for a boolean id throws when it is unboxed.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      case 7 :
        setChecked(((boolean) variable));
        return true;
      case 2 :
        setActivated(((boolean) variable));
        return true;
      case 68 :
        setUser(((BaseUser) variable));
        return true;
      case 44 :
        setListener(((ViewClickListener) variable));
        return true;
      case 48 :
        setSubtitle(((String) variable));
        return true;
      case 23 :
        setVisible(((boolean) variable));
        return true;
      case 40 :
        setName(((String) variable));
        return true;
    }
    return false;
  }

  /**
   * The pattern for every setter here: store the value, OR this variable's bit in under the lock,
   * notify property observers, then request a rebind. Bits from several setters add up until
   * executeBindings clears them.
   */
  private void setChecked(boolean checked) {
    this.checked = checked;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  private boolean getChecked() {
    return this.checked;
  }

  private void setActivated(boolean activated) {
    this.activated = activated;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  private boolean getActivated() {
    return this.activated;
  }

  private void setUser(BaseUser user) {
    this.user = user;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }
  private BaseUser getUser() {
    return this.user;
  }

  private void setListener(ViewClickListener listener) {
    this.listener = listener;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  private ViewClickListener getListener() {
    return this.listener;
  }

  private void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }
  private String getSubtitle() {
    return this.subtitle;
  }

  private void setVisible(boolean visible) {
    this.visible = visible;
    synchronized(this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  private boolean getVisible() {
    return this.visible;
  }

  private void setName(String name) {
    this.name = name;
    synchronized(this) {
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  private String getName() {
    return this.name;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  protected final void executeBindings() {
    // Reads and zeroes the flags in one locked step. A setter that runs during this pass leaves
    // its bit for the next pass instead of having it wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean checked = this.checked;
    boolean activated = this.activated;
    int statusTextColor = 0;
    String statusTextAndroidStringActivated = null;
    // Mask 0x82 means activated changed or a full rebind is due. For example, after
    // setActivated(true) the flags are 0x2, so the status becomes R.string.activated in
    // R.color.contact_activated; false gives R.string.inactivated in R.color.c999999.
    if ((dirtyFlags & 0x82L) != 0) {
        if ((dirtyFlags & 0x82L) != 0) {
            if (activated) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
            }
        }

        statusTextAndroidStringActivated = activated ? statusText.getResources().getString(R.string.activated) : statusText.getResources().getString(R.string.inactivated);
        statusTextColor = activated ? getColorFromResource(statusText, R.color.contact_activated) : getColorFromResource(statusText, R.color.c999999);
    }
    BaseUser user = this.user;
    ClickHandler clickHandlerSetOnClickAndroidViewViewOnClickListener = null;
    ViewClickListener listener = this.listener;
    // With a null listener no handler is made, and the null local is applied below, which removes
    // the row's click listener.
    if ((dirtyFlags & 0x88L) != 0) {
        if (listener != null) {
            if (clickHandler == null) {
                clickHandler = new ClickHandler();
            }
            // setListener returns the handler itself for a non-null value, so one instance serves
            // every rebind with only its target swapped.
            clickHandlerSetOnClickAndroidViewViewOnClickListener = clickHandler.setListener(listener);
        }
    }
    String subtitle = this.subtitle;
    boolean visible = this.visible;
    int visibleCheckBoxAndroidVisibility = 0;
    // Mask 0xa0 covers the visible bit 0x20 plus a full rebind.
    if ((dirtyFlags & 0xa0L) != 0) {
        if ((dirtyFlags & 0xa0L) != 0) {
            if (visible) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }

        // A hidden checkbox still keeps its space in the grid.
        visibleCheckBoxAndroidVisibility = visible ? View.VISIBLE : View.INVISIBLE;
    }
    String name = this.name;
    // The avatar reloads only on the user bit 0x4 or a full rebind, and loadAvatar receives the
    // user even when it is null.
    if ((dirtyFlags & 0x84L) != 0) {
        SearchContactsAdapter.loadAvatar(this.avatar, user);
    }
    // Mask 0x81 is the checked bit 0x1 or a full rebind.
    if ((dirtyFlags & 0x81L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        this.checkBox.setVisibility(visibleCheckBoxAndroidVisibility);
    }
    if ((dirtyFlags & 0x88L) != 0) {
        // Applied when the listener bit 0x8 or a full rebind is set, using the handler or null
        // worked out above.
        this.root.setOnClickListener(clickHandlerSetOnClickAndroidViewViewOnClickListener);
    }
    // Text and color are written under the same mask, so they always reflect the same activated
    // value.
    if ((dirtyFlags & 0x82L) != 0) {
        TextViewBindingAdapter.setText(this.statusText, statusTextAndroidStringActivated);
        this.statusText.setTextColor(statusTextColor);
    }
    // Mask 0x90 is the subtitle bit 0x10 or a full rebind.
    if ((dirtyFlags & 0x90L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
    // Mask 0xc0 is the name bit 0x40 or a full rebind; a null name is passed on as is.
    if ((dirtyFlags & 0xc0L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, name);
    }
  }
  // Listener Stub Implementations
  public static final class ClickHandler implements android.view.View.OnClickListener{
    /**
     * Click target; onClick hands the clicked view to it.
     */
    ViewClickListener listener;
    /**
     * Returns null for a null value, so the result can go straight into setOnClickListener.
     */
    private ClickHandler setListener(ViewClickListener value) {
        this.listener = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.listener.onClick(arg0);
    }
}


  private static ListSelectEmployeeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectEmployeeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding tied to this layout.
    return (ListSelectEmployeeItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_select_employee_item, root, attachToRoot, bindingComponent);
  }
  private static ListSelectEmployeeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectEmployeeItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then goes through bind so the root tag is still
    // checked.
    return bind(inflater.inflate(R.layout.list_select_employee_item, null, false), bindingComponent);
  }
  private static ListSelectEmployeeItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListSelectEmployeeItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any other root tag, including null, throws instead of binding an unrelated view.
    if (!"layout/list_select_employee_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListSelectEmployeeItemBinding(bindingComponent, view);
  }
}

/*
 * Binds a selectable friend row: a checkbox, avatar, name and status text inside a LinearLayout.
 * It accepts the same seven variable ids as the employee row. The setters for checked, activated,
 * user, listener, visible and name store their value, OR in a dirty bit and request a rebind.
 * executeBindings then updates only the views whose bit or the 0x80 full-rebind bit is set. Row
 * clicks go through a reusable ClickHandler, and all factories reach bind(View,
 * DataBindingComponent), which checks the layout tag before constructing.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.features.contacts.adapter.SearchContactsAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListSelectFriendItemBinding extends ViewDataBinding {

  public final SimpleDraweeView avatar;

  public final TextView statusText;

  public final TextView nameText;

  private boolean checked;

  /**
   * Selects both the status string and its color.
   */
  private boolean activated;

  private BaseUser user;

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
   * The LinearLayout row, which receives the click listener so the whole row reacts to taps.
   */
  private final LinearLayout root;

  /**
   * Kept private, so callers change the box only through the checked and visible variables.
   */
  private final CheckBox checkBox;

  /**
   * Created on the first non-null listener and reused on later passes.
   */
  private ListSelectFriendItemBinding.ClickHandler clickHandler;

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  private ListSelectFriendItemBinding(DataBindingComponent bindingComponent,
      View root) {
    super(bindingComponent, root, 0);
    // Five tagged views: the root at index 0, then checkbox, avatar, name and status at indexes 1
    // to 4, as the casts below expect.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.avatar = (SimpleDraweeView) bindings[2];
    this.avatar.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.checkBox = (CheckBox) bindings[1];
    this.checkBox.setTag(null);
    this.statusText = (TextView) bindings[4];
    this.statusText.setTag(null);
    this.nameText = (TextView) bindings[3];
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
        // Any nonzero flag, starting with the initial -1, means a pass is still owed.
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
   * Stores the value, ORs bit 0x1 in under the lock, notifies property observers and requests a
   * rebind. Bits add up until executeBindings clears them.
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

  /**
   * Nothing is observed, so field changes never cause a rebind.
   */
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  protected final void executeBindings() {
    // Reads and zeroes the flags in one locked step, so a setter that runs during this pass keeps
    // its bit for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean checked = this.checked;
    boolean activated = this.activated;
    int statusTextColor = 0;
    String statusTextAndroidStringActivated = null;
    // Mask 0x82 means activated changed or a full rebind is due. With activated true the status
    // reads R.string.activated in R.color.contact_activated; otherwise it reads
    // R.string.inactivated in R.color.c999999.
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
    // Reloads the avatar on the user bit 0x4 or a full rebind, and passes the user even when it is
    // null.
    if ((dirtyFlags & 0x84L) != 0) {
        SearchContactsAdapter.loadAvatar(this.avatar, user);
    }
    ClickHandler clickHandlerSetOnClickAndroidViewViewOnClickListener = null;
    ViewClickListener listener = this.listener;
    // With a null listener no handler is made, and the null local is applied below, which removes
    // the row's click listener.
    if ((dirtyFlags & 0x88L) != 0) {
        if (listener != null) {
            if (clickHandler == null) {
                clickHandler = new ClickHandler();
            }
            // Returns the handler itself for a non-null value, so one instance is reused with only
            // its target swapped.
            clickHandlerSetOnClickAndroidViewViewOnClickListener = clickHandler.setListener(listener);
        }
    }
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

        // A hidden checkbox still takes up its space in the row.
        visibleCheckBoxAndroidVisibility = visible ? View.VISIBLE : View.INVISIBLE;
    }
    String name = this.name;
    // Mask 0x88 is the listener bit 0x8 or a full rebind.
    if ((dirtyFlags & 0x88L) != 0) {
        this.root.setOnClickListener(clickHandlerSetOnClickAndroidViewViewOnClickListener);
    }
    // Mask 0x81 is the checked bit 0x1 or a full rebind.
    if ((dirtyFlags & 0x81L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        this.checkBox.setVisibility(visibleCheckBoxAndroidVisibility);
    }
    // Text and color are written under one mask, so both always reflect the same activated value.
    if ((dirtyFlags & 0x82L) != 0) {
        TextViewBindingAdapter.setText(this.statusText, statusTextAndroidStringActivated);
        this.statusText.setTextColor(statusTextColor);
    }
    // Mask 0xc0 is the name bit 0x40 or a full rebind.
    if ((dirtyFlags & 0xc0L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, name);
    }
  }
  // Listener Stub Implementations
  public static final class ClickHandler implements android.view.View.OnClickListener{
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
        // Passes the clicked view, the row root, on unchanged.
        this.listener.onClick(arg0);
    }
}


  private static ListSelectFriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectFriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding tied to this layout.
    return (ListSelectFriendItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_select_friend_item, root, attachToRoot, bindingComponent);
  }
  private static ListSelectFriendItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  private static ListSelectFriendItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then goes through bind so the root tag is still
    // checked.
    return bind(inflater.inflate(R.layout.list_select_friend_item, null, false), bindingComponent);
  }
  private static ListSelectFriendItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ListSelectFriendItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any other root tag, including null, throws instead of binding an unrelated view.
    if (!"layout/list_select_friend_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListSelectFriendItemBinding(bindingComponent, view);
  }
}

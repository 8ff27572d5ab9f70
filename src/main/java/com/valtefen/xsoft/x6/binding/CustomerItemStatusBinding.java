/*
 * Shows four stage icons for a customer, choosing a finish or default drawable for each and
 * placing it on the left of the matching text view. setCustomer() sets bit 0x1 and invalidateAll()
 * sets 0x2. executeBindings() reads the four statuses and updates all four icons whenever either
 * bit is set. A null customer is handled as all statuses 0, which gives the four default icons.
 * With no observed fields, changes inside a Customer object show only after setCustomer() or
 * invalidateAll() runs again.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;

public final class CustomerItemStatusBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no includes and no id map; the root and the four text views are found only through
    // their binding slots.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  public final TextView constructionText;
  /**
   * The four text views receive drawables only and no text; measure, design, contract and
   * construction sit at slots 1 to 4.
   */
  public final TextView contractText;
  public final TextView designText;
  public final TextView measureText;
  private final LinearLayout root;
  // variables
  private Customer customer;

  /**
   * All bits set, so the first pass applies the customer. Bits: 0x1 customer set, 0x2 full rebind
   * from invalidateAll().
   */
  private long dirtyFlags = -1L;
  private CustomerItemStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The zero means no observed fields, which is why onFieldChange() always returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.constructionText = (TextView) bindings[4];
    this.constructionText.setTag(null);
    this.contractText = (TextView) bindings[3];
    this.contractText.setTag(null);
    this.designText = (TextView) bindings[2];
    this.designText.setTag(null);
    this.measureText = (TextView) bindings[1];
    this.measureText.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Replaces the flags rather than ORing them; a pending 0x1 is covered because every mask
        // used in executeBindings() is 0x3.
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
    // Only id 14 is accepted; any other id returns false and leaves the customer unchanged.
    boolean variableSet = true;
    switch(variableId) {
      case 14 :
        setCustomer((Customer) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setCustomer(Customer customer) {
    // Keeps the reference itself, so the icons reflect the object's state at the time of the next
    // pass.
    this.customer = customer;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  private Customer getCustomer() {
    return customer;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Starts as null, while the other three drawables are assigned in both branches below.
    Drawable measureDrawable = null;
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    Customer customer = this.customer;
    Drawable contractDrawable;
    Drawable constructionDrawable;
    Drawable designDrawable;
    // Example: a customer with contract status 1 and the other three at 2 gets the contract finish
    // icon and the default icons for construction, measure and design.
    if ((dirtyFlags & 0x3) != 0) {
        int customerContractStatus;
        int customerConstructStatus;
        int customerMeasureStatus;
        int customerDesignStatus;
        if (customer != null) {
            customerContractStatus = customer.getContractStatus();
            customerConstructStatus = customer.getConstructStatus();
            customerMeasureStatus = customer.getMeasureStatus();
            customerDesignStatus = customer.getDesignStatus();
        } else {
            customerDesignStatus = 0;
            customerMeasureStatus = 0;
            customerConstructStatus = 0;
            customerContractStatus = 0;
        }

        // Only the exact value 1 counts as finished; any other value, including 0 or negative
        // numbers, selects the default icon.
        boolean customerContractStatusEqual1 = (customerContractStatus) == (1);
        boolean customerConstructStatusEqual1 = (customerConstructStatus) == (1);
        boolean customerMeasureStatusEqual1 = (customerMeasureStatus) == (1);
        boolean customerDesignStatusEqual1 = (customerDesignStatus) == (1);
    // records the chosen branch of each status in the local flags
    if((dirtyFlags & 0x3) != 0) {
        if(customerContractStatusEqual1) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
    }
    if((dirtyFlags & 0x3) != 0) {
        if(customerConstructStatusEqual1) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
    }
    if((dirtyFlags & 0x3) != 0) {
        if(customerMeasureStatusEqual1) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
    }
    if((dirtyFlags & 0x3) != 0) {
        if(customerDesignStatusEqual1) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
    }
        // Each icon is loaded through its own text view, which supplies the resources used to
        // resolve the drawable id.
        contractDrawable = customerContractStatusEqual1 ? getDrawableFromResource(contractText, R.drawable.ic_customer_status_contract_finish)
                : getDrawableFromResource(contractText, R.drawable.ic_customer_status_contract_default);
        constructionDrawable = customerConstructStatusEqual1 ? getDrawableFromResource(constructionText, R.drawable.ic_customer_status_construction_finish)
                : getDrawableFromResource(constructionText, R.drawable.ic_customer_status_construction_default);
        measureDrawable = customerMeasureStatusEqual1 ? getDrawableFromResource(measureText, R.drawable.ic_customer_status_measure_finish)
                : getDrawableFromResource(measureText, R.drawable.ic_customer_status_measure_default);
        designDrawable = customerDesignStatusEqual1 ? getDrawableFromResource(designText, R.drawable.ic_customer_status_design_finish)
                : getDrawableFromResource(designText, R.drawable.ic_customer_status_design_default);
    } else {
        // With no bit set, the drawables stay null, and the same mask check below keeps them from
        // being applied.
        constructionDrawable = null;
        contractDrawable = null;
        designDrawable = null;
    }

    // All four icons are set together under the same mask as the selection above, so they always
    // come from the same customer state.
    if ((dirtyFlags & 0x3) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.constructionText, constructionDrawable);
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.contractText, contractDrawable);
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.designText, designDrawable);
      android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.measureText, measureDrawable);
    }
  }
    private static CustomerItemStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerItemStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CustomerItemStatusBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_my_customer_item_status, root, attachToRoot, bindingComponent);
    }
    private static CustomerItemStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static CustomerItemStatusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_my_customer_item_status, null, false), bindingComponent);
    }
    private static CustomerItemStatusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CustomerItemStatusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the view is not the root of the status layout, including when its tag is null.
        if (!"layout/layout_my_customer_item_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomerItemStatusBinding(bindingComponent, view);
    }

}

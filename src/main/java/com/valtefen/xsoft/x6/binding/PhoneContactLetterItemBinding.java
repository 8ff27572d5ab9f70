/*
 * Binds a contact row that has a letter header. The letter goes into its own text view, while the
 * name, phone and listener are forwarded into the included PhoneContactItemBinding through its
 * public setters. setVariable and the private setters store a value, mark a bit (2 letter, 4 name,
 * 8 listener, 16 phone) and request a rebind; invalidateAll sets 32. executeBindings snapshots and
 * clears the bits, forwards only the changed values, then runs the included binding's pending work
 * in the same pass. invalidateAll and hasPendingBindings cover the included binding as well.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class PhoneContactLetterItemBinding extends ViewDataBinding {

    private long mDirtyFlags;
    private String mLetter;
    private String mName;
    private ViewClickListener mListener;
    private String mPhone;
    private final LinearLayout root;
    private final TextView letterView;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Filled from slot 2 by mapBindings, through the include declared in the static block.
     */
    public final PhoneContactItemBinding contactItem;

    private PhoneContactLetterItemBinding(DataBindingComponent bindingcomponent, View view) {
        // The 1 sizes the observed-field slots; onFieldChange sends slot 0 to onChangeContactItem.
        super(bindingcomponent, view, 1);
        // -1 sets every bit until invalidateAll() replaces it with 32.
        mDirtyFlags = -1L;
        // Three slots: 0 the root layout, 1 the letter view, 2 the included contact binding.
        Object aobj[] = mapBindings(bindingcomponent, view, 3, sIncludes, sViewsWithIds);
        root = (LinearLayout) aobj[0];
        root.setTag(null);
        letterView = (TextView) aobj[1];
        letterView.setTag(null);
        contactItem = (PhoneContactItemBinding) aobj[2];
        // Registers the included binding as contained in this one.
        setContainedBinding(contactItem);
        setRootTag(view);
        // Must come after contactItem is assigned, because it calls contactItem.invalidateAll.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 32, which every mask in executeBindings includes, so
            // the letter and all three forwarded values are redone.
            mDirtyFlags = 32L;
        }
        // Marks the child as fully dirty too, so its own views are rebuilt, not only the values
        // forwarded to it.
        contactItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, since executeBindings runs it.
        if (contactItem.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean flag = true;
        // Handles ids 47, 44, 35 and 40 in place, with the same bit, notification and rebind as
        // the matching private setter; any other id returns false. A value of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 47:
                mName = (String) obj;
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                notifyPropertyChanged(47);
                super.requestRebind();
                break;

            case 44:
                mListener = (ViewClickListener) obj;
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                notifyPropertyChanged(44);
                super.requestRebind();
                break;

            case 35:
                mLetter = (String) obj;
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                notifyPropertyChanged(35);
                super.requestRebind();
                break;

            case 40:
                mPhone = (String) obj;
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                notifyPropertyChanged(40);
                super.requestRebind();
                break;

            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Stores the letter, marks bit 2 and notifies id 35; the letter view changes on the next
     * rebind.
     */
    private void setLetter(String s) {
        mLetter = s;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    private String getLetter() {
        return mLetter;
    }

    /**
     * Marks bit 4; the name reaches the child only when executeBindings forwards it.
     */
    private void setName(String s) {
        mName = s;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    private String getName() {
        return mName;
    }

    /**
     * Marks bit 8; the child gets the listener on the next rebind.
     */
    private void setListener(ViewClickListener viewclicklistener) {
        mListener = viewclicklistener;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return mListener;
    }

    /**
     * Marks bit 16; the phone is forwarded on the next rebind.
     */
    private void setPhone(String s) {
        mPhone = s;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getPhone() {
        return mPhone;
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int j) {
        // Only slot 0, the contact item, is observed; other slots report no change.
        switch (i) {
            default:
                return false;

            case 0:
                return onChangeContactItem(j);
        }
    }

    private boolean onChangeContactItem(int i) {
        // Field id 0 marks bit 1. No mask in executeBindings() contains bit 1.
        switch (i) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirty;
        // Taking and clearing the bits under the lock keeps bits set by a setter during this pass
        // for the next one.
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String s = getLetter();
        String s1 = getName();
        ViewClickListener viewclicklistener = getListener();
        String s2 = getPhone();
        // 34 is bit 2 (letter) plus bit 32. After setVariable(35, ...) alone the snapshot is 2: 34
        // & 2 = 2 updates the letter, while masks 48, 40 and 36 all miss bit 2, so the child is
        // left alone.
        if ((dirty & 34L) != 0L) {
           TextViewBindingAdapter.setText(letterView, s);
        }
        if ((dirty & 48L) != 0L) {
            // 48 is bit 16 (phone) plus bit 32. Each forward calls a child setter, which marks the
            // child's own bit and requests its rebind.
            contactItem.setPhone(s2);
        }
        if ((dirty & 40L) != 0L) {
            // 40 is bit 8 (listener) plus bit 32.
            contactItem.setListener(viewclicklistener);
        }
        if ((dirty & 36L) != 0L) {
            // 36 is bit 4 (name) plus bit 32.
            contactItem.setName(s1);
        }
        // Executes the child's pending bindings inside this pass, so the values forwarded above
        // reach its views now.
        executeBindingsOn(contactItem);
    }

    /**
     * With flag true the row is attached to the parent; with false the parent only supplies layout
     * parameters.
     */
    private static PhoneContactLetterItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        return (PhoneContactLetterItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_phone_contact_letter_item, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    private static PhoneContactLetterItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, DataBindingComponent j) {
        return (PhoneContactLetterItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_phone_contact_letter_item, viewgroup, flag, j);
    }

    /**
     * Inflates with no parent and passes through bind's root tag check.
     */
    private static PhoneContactLetterItemBinding inflate(LayoutInflater layoutinflater) {
        DataBindingComponent j = DataBindingUtil.getDefaultComponent();
        return bind(layoutinflater.inflate(R.layout.list_phone_contact_letter_item, null, false), j);
    }

    private static PhoneContactLetterItemBinding inflate(LayoutInflater layoutinflater, DataBindingComponent j) {
        return bind(layoutinflater.inflate(R.layout.list_phone_contact_letter_item, null, false), j);
    }

    private static PhoneContactLetterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneContactLetterItemBinding bind(View view, DataBindingComponent j) {
        // Only this layout's inflated root carries this tag; any other tag, null included, throws,
        // with the actual tag in the message.
        if (!"layout/list_phone_contact_letter_item_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new PhoneContactLetterItemBinding(j, view);
        }
    }

    static {
        // Sized for the 3 slots. Declares slot 2, inside slot 0, as an include of
        // list_phone_contact_item, so mapBindings returns a PhoneContactItemBinding there.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {
            "list_phone_contact_item"
        }, new int[] {
            2
        }, new int[] {
            R.layout.list_phone_contact_item
        });
        // The layout has no id-only views to map.
        sViewsWithIds = null;
    }
}

/*
 * Binds a swipeable phone contact row. Name and phone fill two text views, and one click listener
 * is shared by the call button and the row root. Public setters store a value, mark a bit in
 * mDirtyFlags (1 name, 2 listener, 4 phone) and request a rebind; invalidateAll sets 8.
 * executeBindings snapshots and clears the bits, then updates only the views whose mask includes
 * one of them. PhoneContactLetterItemBinding includes this layout and pushes its values in through
 * these same public setters.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.widget.SlideItemLayout;

public final class PhoneContactItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Found only through sViewsWithIds at slot 5; no binding writes to it.
     */
    public final ImageView avatar;
    public final ImageView btnCall;
    private long mDirtyFlags;
    private String mName;
    private ViewClickListener mListener;
    private String mPhone;
    /**
     * Made once on the first rebind with a non-null listener, then reused, so both views share the
     * same adapter.
     */
    private OnClickListenerImpl mOnClickListener;
    private final LinearLayout root;
    public final TextView nameView;
    public final TextView phoneView;
    public final SlideItemLayout swipeLayout;

    private PhoneContactItemBinding(DataBindingComponent bindingcomponent, View view) {
        // -1 sets every bit until invalidateAll() replaces it with 8.
        super(bindingcomponent, view, 0);
        mDirtyFlags = -1;
        // Six slots: 0 the swipe layout, 1 the root, 2 the phone view, 3 the name view, 4 the call
        // button, 5 the avatar.
        Object aobj[] = mapBindings(bindingcomponent, view, 6, sIncludes, sViewsWithIds);
        avatar = (ImageView) aobj[5];
        btnCall = (ImageView) aobj[4];
        btnCall.setTag(null);
        root = (LinearLayout) aobj[1];
        root.setTag(null);
        nameView = (TextView) aobj[3];
        nameView.setTag(null);
        phoneView = (TextView) aobj[2];
        phoneView.setTag(null);
        swipeLayout = (SlideItemLayout) aobj[0];
        swipeLayout.setTag(null);
        // After the bound views' tags are cleared, the root view is tagged with this binding.
        setRootTag(view);
        // Called after every final view field is set, since it requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which every mask in executeBindings includes, so
            // all three bindings are redone.
            mDirtyFlags = 8;
        }
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings, so the answer depends only on this binding's own bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean flag = true;
        // Ids 47, 44 and 40 are accepted; any other id returns false. A wrong value type throws
        // ClassCastException.
        switch (i) {
            case 47:
                setName((String) obj);
                break;
            case 44:
                setListener((ViewClickListener) obj);
                break;
            case 40:
                setPhone((String) obj);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Public so an enclosing binding can set the name; it marks bit 1 and takes effect at the next
     * executeBindings.
     */
    public final void setName(String name) {
        mName = name;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    private String getName() {
        return mName;
    }

    /**
     * Marks bit 2; the call button and the root both get the new handler on the next rebind.
     */
    public final void setListener(ViewClickListener viewclicklistener) {
        mListener = viewclicklistener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return mListener;
    }

    /**
     * Marks bit 4; the phone text changes on the next rebind.
     */
    public final void setPhone(String phone) {
        mPhone = phone;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getPhone() {
        return mPhone;
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int j) {
        // No observed fields, so a field change never marks any work.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long l;
        // Snapshot and reset happen under the lock, so bits set by a setter during binding are
        // kept for the next pass.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ViewClickListener viewclicklistener = getListener();
        boolean flag = false;
        boolean flag1 = false;
        String s1 = getName();
        OnClickListenerImpl onclicklistenerimpl = null;
        String s2 = getPhone();
        // 10 is bit 2 (listener) plus bit 8. After setName alone the snapshot is 1, and 10 & 1 =
        // 0, so neither click handler is touched.
        if ((10 & l) != 0) {
            flag = true;
            flag1 = viewclicklistener != null;
        }
        // With a null listener the adapter is skipped, onclicklistenerimpl stays null, and both
        // views lose their click handler.
        if (flag && flag1) {
            OnClickListenerImpl listenerImpl;
            if (mOnClickListener == null) {
                listenerImpl = new OnClickListenerImpl();
                mOnClickListener = listenerImpl;
            } else {
                listenerImpl = mOnClickListener;
            }
            onclicklistenerimpl = listenerImpl.setListener(viewclicklistener);
        }
        if ((10 & l) != 0) {
            // One adapter serves both views; it passes the clicked view on, so the listener can
            // tell the call button from the root.
            btnCall.setOnClickListener(onclicklistenerimpl);
            root.setOnClickListener(onclicklistenerimpl);
        }
        // 9 is bit 1 (name) plus bit 8; 12, below, is bit 4 (phone) plus bit 8. After setPhone
        // alone only the phone text is set.
        if ((9 & l) != 0) {
            TextViewBindingAdapter.setText(nameView, s1);
        }
        if ((12 & l) != 0) {
            TextViewBindingAdapter.setText(phoneView, s2);
        }
    }

    /**
     * With flag true the row is attached to the parent; otherwise the parent only supplies layout
     * parameters.
     */
    private static PhoneContactItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        return (PhoneContactItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_phone_contact_item, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    private static PhoneContactItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, DataBindingComponent j) {
        return (PhoneContactItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_phone_contact_item, viewgroup, flag, j);
    }

    /**
     * Inflates with no parent, then relies on bind for the root tag check.
     */
    private static PhoneContactItemBinding inflate(LayoutInflater layoutinflater) {
        DataBindingComponent j = DataBindingUtil.getDefaultComponent();
        return bind(layoutinflater.inflate(R.layout.list_phone_contact_item, null, false), j);
    }

    private static PhoneContactItemBinding inflate(LayoutInflater layoutinflater, DataBindingComponent j) {
        return bind(layoutinflater.inflate(R.layout.list_phone_contact_item, null, false), j);
    }

    private static PhoneContactItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PhoneContactItemBinding bind(View view, DataBindingComponent j) {
        // Only this layout's inflated root carries this tag; any other value, including null,
        // throws, with the actual tag in the message.
        if (!"layout/list_phone_contact_item_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new PhoneContactItemBinding(j, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar has an id but no binding expression; this entry makes mapBindings return it
        // at slot 5.
        sViewsWithIds.put(R.id.avatar, 5);
    }

    /**
     * Adapts ViewClickListener to View.OnClickListener so it can be set on the call button and the
     * root.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener {
        ViewClickListener listener;
        @Override
        public final void onClick(View arg0) {
            listener.onClick(arg0);
        }
        private OnClickListenerImpl setListener(ViewClickListener listener) {
            this.listener = listener;
            // A null listener gives null, which executeBindings passes on to clear the click
            // handlers.
            return listener == null ? null : this;
        }
    }

}

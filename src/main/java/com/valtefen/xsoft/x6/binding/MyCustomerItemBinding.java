/*
 * Binds a swipeable customer list row: one click listener is set on the delete and edit buttons
 * and is also handed to the included customer item binding. Setters store a value, mark a bit in
 * mDirtyFlags and request a rebind. Bit 2 marks a new listener, bit 4 a full invalidation, and bit
 * 1 a change reported by the included binding. executeBindings later takes and clears those bits,
 * touches only the views whose mask matches, and then runs the included binding's pending work in
 * the same pass. The bind factory refuses any view whose tag is not this layout's root tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.widget.SlideItemLayout;

public final class MyCustomerItemBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that slot 3, found inside slot 0, is an include of
     * layout_my_customer_item; it is filled in the static block.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Lets mapBindings return views that have an id but no binding expression; here only v_tools,
     * at slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final ImageButton btnDelete;
    public final ImageButton btnEdit;
    private ViewClickListener mListener;
    private OnClickListenerImpl mOnClickListener;
    public final LinearLayout root;
    public final CustomerItemBinding includedItem;
    private final SlideItemLayout swipeLayout;

    /**
     * Adapts ViewClickListener to View.OnClickListener; one instance is kept in mOnClickListener
     * and reused on every rebind.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener
        {
            ViewClickListener listener;
            @Override
            public final void onClick(View arg0) {
                listener.onClick(arg0);
            }
            private OnClickListenerImpl setListener(ViewClickListener listener) {
                this.listener = listener;
                // Returning null for a null listener lets the caller pass the result straight to
                // setOnClickListener, which clears the click handler.
                return listener == null ? null : this;
            }
    }

    @Override
    protected final void executeBindings() {
        OnClickListenerImpl onclicklistenerimpl = null;
        long l = 0;
        // Snapshot and clear in one locked step, so a setter that runs during this pass sets its
        // bit for the next pass instead of having it wiped.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flag = false;
        ViewClickListener viewclicklistener = getListener();
        // 6 is bit 2 (listener) plus bit 4 (invalidateAll). After setListener alone the snapshot
        // is 2, and 6 & 2 = 2, so the flag is set; after a change reported only by the included
        // item the snapshot is 1, and 6 & 1 = 0.
        if ((6L & l) != 0) flag = true;
        // With a null listener the adapter is not created or updated, so both buttons receive null
        // and lose their click handler.
        if (flag && viewclicklistener != null) {
            if (mOnClickListener == null) mOnClickListener = new OnClickListenerImpl();
            onclicklistenerimpl = mOnClickListener.setListener(viewclicklistener);
        }
        if ((6 & l) != 0) {
            btnDelete.setOnClickListener(onclicklistenerimpl);
            btnEdit.setOnClickListener(onclicklistenerimpl);
            // The included binding gets the plain ViewClickListener, not the adapter.
            includedItem.setClickListener(viewclicklistener);
        }
        // Runs the included binding's pending bindings now, after this pass has passed it the
        // listener.
        executeBindingsOn(includedItem);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: pending bits are replaced by 4, which is in the only mask
            // executeBindings tests, so every binding is redone.
            mDirtyFlags = 4;
        }
        // Invalidating the child as well keeps a full rebind from leaving the included row
        // unchanged.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Work pending in the included binding counts as pending here, because executeBindings
        // runs it.
        if (includedItem.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean flag = true;
        // Only variable id 44 is accepted; any other id returns false and changes nothing.
        switch (i) {
            case 44:
                // The cast throws ClassCastException when obj is not a ViewClickListener.
                setListener((ViewClickListener) obj);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    private ViewClickListener getListener() {
        return mListener;
    }

    /**
     * The views change only at the next executeBindings, not here.
     */
    public final void setListener(ViewClickListener viewclicklistener) {
        mListener = viewclicklistener;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private MyCustomerItemBinding(DataBindingComponent bindingcomponent, View view) {
        // The 1 sizes the observed-field slots; onFieldChange sends slot 0 to
        // onChangeIncludedItem.
        super(bindingcomponent, view, 1);
        // -1 sets every bit; invalidateAll() at the end of the constructor replaces it with 4.
        mDirtyFlags = -1;
        // Returns 5 slots: 0 the swipe layout, 1 the delete button, 2 the edit button, 3 the
        // included binding, 4 the v_tools layout.
        Object aobj[] = mapBindings(bindingcomponent, view, 5, sIncludes, sViewsWithIds);
        btnDelete = (ImageButton) aobj[1];
        // Bound views have their layout tags cleared after mapping; setRootTag then tags the root
        // view with this binding.
        btnDelete.setTag(null);
        btnEdit = (ImageButton) aobj[2];
        btnEdit.setTag(null);
        swipeLayout = (SlideItemLayout) aobj[0];
        swipeLayout.setTag(null);
        includedItem = (CustomerItemBinding) aobj[3];
        setContainedBinding(includedItem);
        root = (LinearLayout) aobj[4];
        setRootTag(view);
        // Called last, after every view field is assigned, because it reaches includedItem and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int j) {
        switch(i) {
            default:
                return false;
            case 0:
                return onChangeIncludedItem(j);
        }
    }

    private boolean onChangeIncludedItem(int i) {
        // Field id 0 marks bit 1 and reports the change; other ids are ignored. No mask in executeBindings()
        // contains bit 1.
        switch (i) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * A parent with flag false is used only for layout parameters; with true the row is also
     * attached to it.
     */
    private static MyCustomerItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        return (MyCustomerItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_my_customer_item, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    private static MyCustomerItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, DataBindingComponent j) {
        return (MyCustomerItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_my_customer_item, viewgroup, flag, j);
    }

    private static MyCustomerItemBinding inflate(LayoutInflater layoutinflater) {
        DataBindingComponent j = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent, then goes through bind so that the root tag is checked.
        return bind(layoutinflater.inflate(R.layout.list_my_customer_item, null, false), j);
    }

    private static MyCustomerItemBinding inflate(LayoutInflater layoutinflater, DataBindingComponent j) {
        return bind(layoutinflater.inflate(R.layout.list_my_customer_item, null, false), j);
    }

    private static MyCustomerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyCustomerItemBinding bind(View view, DataBindingComponent j) {
        // The root of this inflated layout carries this exact tag; any other tag, including null,
        // throws, with the actual tag in the message.
        if (!"layout/list_my_customer_item_0".equals(view.getTag())) throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        else return new MyCustomerItemBinding(j, view);
    }


    static  {
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {
            "layout_my_customer_item"
        }, new int[] {
            3
        }, new int[] {
            R.layout.layout_my_customer_item
        });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_tools, 4);
    }
}

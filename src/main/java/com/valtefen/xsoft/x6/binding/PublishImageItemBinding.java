/*
 * Binds an image row in which only the remove button is bound: a listener set through setVariable
 * with id 44 becomes the button's click handler. The picture view is exposed as a public field and
 * is not written by any binding. setVariable marks bit 1 and invalidateAll sets bit 2.
 * executeBindings snapshots and clears them, and reapplies the handler when either bit is set.
 * With a null listener the button's handler is cleared.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PublishImageItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block with one entry, iv_picture at slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final ImageView btnRemove;
    private final FrameLayout root;
    /**
     * Mapped by id only; nothing in this binding sets an image on it.
     */
    public final SimpleDraweeView ivPicture;
    /**
     * Created on the first rebind that has a non-null listener, then reused.
     */
    private OnClickListenerImpl mOnClickListener;
    private ViewClickListener mListener;

    private PublishImageItemBinding(DataBindingComponent bindingcomponent, View view) {
        super(bindingcomponent, view, 0);
        // -1 sets every bit until invalidateAll() replaces it with 2.
        mDirtyFlags = -1;
        // Three slots: 0 the root layout, 1 the remove button, 2 the picture view.
        Object aobj[] = mapBindings(bindingcomponent, view, 3, sIncludes, sViewsWithIds);
        btnRemove = (ImageView) aobj[1];
        btnRemove.setTag(null);
        ivPicture = (SimpleDraweeView) aobj[2];
        root = (FrameLayout) aobj[0];
        root.setTag(null);
        // Once the bound views' tags are cleared, the root is tagged with this binding.
        setRootTag(view);
        // Last step, so the first rebind sees every view field set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 2, which the only mask in executeBindings() includes.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings, so only this binding's bits count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean flag = true;
        // Only id 44 is accepted; any other id returns false.
        switch (i) {
            case 44:
                // Does the same steps as setListener; a non-listener obj throws
                // ClassCastException.
                mListener = (ViewClickListener) obj;
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                notifyPropertyChanged(44);
                super.requestRebind();
                break;

            default:
                flag = false;
                break;
        }
        return flag;
    }

    private void setListener(ViewClickListener viewclicklistener) {
        mListener = viewclicklistener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return mListener;
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int j) {
        // Nothing is observed, so no field change ever marks work.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long l;
        synchronized (this) {
            // Reading and zeroing together under the lock keeps a bit set by setVariable during
            // this pass for the next one.
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ViewClickListener viewclicklistener = getListener();
        boolean flag = false;
        boolean flag1 = false;
        OnClickListenerImpl onclicklistenerimpl = null;
        // 3 is bit 1 (listener) plus bit 2 (invalidateAll), so any pending work reapplies the
        // handler. After setVariable(44, ...) the snapshot is 1, and 3 & 1 = 1.
        if ((3 & l) != 0) {
            flag = true;
            flag1 = viewclicklistener != null;
        }
        // A null listener skips the adapter, so the remove button receives null and loses its
        // click handler.
        if (flag && flag1) {
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }
            onclicklistenerimpl = mOnClickListener.setListener(viewclicklistener);
        }
        if ((3 & l) != 0) {
            btnRemove.setOnClickListener(onclicklistenerimpl);
        }
    }

    /**
     * With flag true the row is attached to the parent; otherwise the parent only supplies layout
     * parameters.
     */
    private static PublishImageItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        return (PublishImageItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_publish_image_item, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    private static PublishImageItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, DataBindingComponent j) {
        return (PublishImageItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_publish_image_item, viewgroup, flag, j);
    }

    /**
     * Inflates with no parent and relies on bind's root tag check.
     */
    private static PublishImageItemBinding inflate(LayoutInflater layoutinflater) {
        DataBindingComponent j = DataBindingUtil.getDefaultComponent();
        return bind(layoutinflater.inflate(R.layout.list_publish_image_item, null, false), j);
    }

    private static PublishImageItemBinding inflate(LayoutInflater layoutinflater, DataBindingComponent j) {
        return bind(layoutinflater.inflate(R.layout.list_publish_image_item, null, false), j);
    }

    private static PublishImageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PublishImageItemBinding bind(View view, DataBindingComponent j) {
        // Only this layout's inflated root carries this tag; any other tag, including null,
        // throws, with the actual tag in the message.
        if (!"layout/list_publish_image_item_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new PublishImageItemBinding(j, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The picture view has an id but no binding expression; this entry makes mapBindings
        // return it at slot 2.
        sViewsWithIds.put(R.id.iv_picture, 2);
    }

    /**
     * Adapts ViewClickListener to View.OnClickListener for the remove button.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener {
        ViewClickListener listener;
        @Override
        public final void onClick(View arg0) {
            // Passes the clicked view straight through to the listener.
            listener.onClick(arg0);
        }
        private OnClickListenerImpl setListener(ViewClickListener listener) {
            this.listener = listener;
            // Null out for null in, so the result can go directly to setOnClickListener.
            return listener == null ? null : this;
        }
    }
}

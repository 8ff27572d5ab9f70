/*
 * Binds a one-label row with a clickable root. The icon becomes the label's left drawable, the
 * text becomes the label text, and the listener becomes the root's click handler. Each public
 * setter stores its value, marks its own bit in mDirtyFlags (2 icon, 4 listener, 8 text) and
 * requests a rebind; invalidateAll sets bit 16. executeBindings takes and clears the bits, then
 * updates only the views whose mask matches, and every mask also includes 16.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class MyItemBinding extends ViewDataBinding {

    /**
     * The layout has no includes and no id-only views, so mapBindings gets null for both.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final TextView label;
    private final LinearLayout root;
    /**
     * Created on the first rebind that has a non-null listener, and reused after that.
     */
    private OnClickListenerImpl mOnClickListener;
    private boolean checked;
    private Drawable icon;
    private ViewClickListener listener;
    private String text;


    /**
     * Wraps a ViewClickListener so it can be set as a View.OnClickListener.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener {

        ViewClickListener listener;

        @Override
        public final void onClick(View arg0) {
            // Passes the clicked view on as the argument.
            listener.onClick(arg0);
        }

        private OnClickListenerImpl setListener(ViewClickListener listener) {
            this.listener = listener;
            // Null out for null in, so executeBindings can hand the result directly to
            // setOnClickListener.
            return listener == null ? null : this;
        }
    }

    @Override
    protected final void executeBindings() {

        long l;
        // Reading and zeroing together under the lock means a setter that runs during binding
        // leaves its bit for the next pass.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Drawable drawable = icon;
        boolean flag = false;
        boolean flag1 = false;
        OnClickListenerImpl onclicklistenerimpl = null;
        ViewClickListener viewclicklistener = listener;
        String s = text;
        // 20 is bit 4 (listener) plus bit 16. After setText alone the snapshot is 8, and 20 & 8 =
        // 0, so the root's click handler is left as it was.
        if ((20 & l) != 0) {
            flag = true;
            flag1 = viewclicklistener != null;
        }
        // If the listener is null, onclicklistenerimpl stays null and the root's click handler is
        // cleared.
        if (flag && flag1) {
            if (mOnClickListener == null) {
                mOnClickListener = new OnClickListenerImpl();
            }

            onclicklistenerimpl = mOnClickListener.setListener(viewclicklistener);
        }
        if ((20 & l) != 0) {
            root.setOnClickListener(onclicklistenerimpl);
        }
        // 18 is bit 2 (icon) plus bit 16; a null drawable is passed on to setDrawableLeft as it
        // is.
        if ((18 & l) != 0) {
            TextViewBindingAdapter.setDrawableLeft(label, drawable);
        }
        // 24 is bit 8 (text) plus bit 16. After setIcon alone the snapshot is 2, and 24 & 2 = 0,
        // so the label text is not rewritten.
        if ((24 & l) != 0) {
            TextViewBindingAdapter.setText(label, s);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 16; every mask in executeBindings() includes 16, so nothing pending
            // is skipped.
            mDirtyFlags = 16;
        }
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding contains no other binding, so only its own bits count.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean flag = true;
        // Accepts ids 21, 40, 44 and 52; any other id returns false. A value of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 21:
                setIcon((Drawable) obj);
                break;
            case 40:
                setText((String) obj);
                break;
            case 44:
                setListener((ViewClickListener) obj);
                break;
            case 52:
                // Unboxing means a null obj for id 52 throws NullPointerException.
                setChecked((Boolean) obj);
                break;
            default:
                flag = false;
                break;
        }

        return flag;
    }

    private boolean isChecked() {
        return checked;
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    private Drawable getIcon() {
        return icon;
    }

    /**
     * Marks bit 2, notifies id 21 and requests a rebind; the label changes at the next
     * executeBindings.
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    /**
     * Marks bit 4 and notifies id 44; the root's click handler changes at the next
     * executeBindings.
     */
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private String getText() {
        return text;
    }

    /**
     * Marks bit 8 and notifies id 40; a null text is passed on to setText unchanged.
     */
    public final void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private MyItemBinding(DataBindingComponent bindingComponent, View view) {
        // The 0 means no observed fields, matching onFieldChange, which always returns false.
        super(bindingComponent, view, 0);
        // -1 sets every bit until invalidateAll() replaces it with 16.
        mDirtyFlags = -1;

        // Two slots: 0 the root layout, 1 the label.
        Object aobj[] = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        root = (LinearLayout) aobj[0];
        root.setTag(null);
        label = (TextView) aobj[1];
        label.setTag(null);
        // Once the bound views' tags are cleared, the root view is tagged with this binding.
        setRootTag(view);
        // Runs last, after both view fields are set, so the first rebind sees them.
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int j) {
        return false;
    }

    /**
     * With flag true the row is attached to the parent; with false the parent only supplies layout
     * parameters.
     */
    private static MyItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag) {
        return (MyItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_my_item, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    private static MyItemBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, DataBindingComponent j) {
        return (MyItemBinding) DataBindingUtil.inflate(layoutinflater, R.layout.list_my_item, viewgroup, flag, j);
    }

    /**
     * Inflates with no parent and goes through bind, which checks the root tag.
     */
    private static MyItemBinding inflate(LayoutInflater layoutinflater) {
        DataBindingComponent j = DataBindingUtil.getDefaultComponent();
        return bind(layoutinflater.inflate(R.layout.list_my_item, null, false), j);
    }

    private static MyItemBinding inflate(LayoutInflater layoutinflater, DataBindingComponent j) {
        return bind(layoutinflater.inflate(R.layout.list_my_item, null, false), j);
    }

    private static MyItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MyItemBinding bind(View view, DataBindingComponent j) {

        // Only the root of this inflated layout carries this tag; any other tag, null included,
        // throws, with the actual tag shown.
        if (!"layout/list_my_item_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new MyItemBinding(j, view);
        }
    }
}

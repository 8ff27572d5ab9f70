/*
 * Lets a phone row on a user detail screen be filled from outside: a summary line, a hint-and-text
 * line, a verify button whose visibility follows a flag, and a click listener on the whole row.
 * Values arrive through the public setters or setVariable() and go into fields. They reach the
 * views only when executeBindings() runs on the rebind that each setter requests. The constructor
 * collects the four views from the inflated layout and schedules the first full pass. The static
 * inflate() and bind() overloads create instances, and bind() refuses a root view whose tag
 * belongs to another layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.ButtonPhoneVerify;

/**
 * Binds the phone row: summary text, hint and text on hintView, verify button visibility, and the
 * container's click listener. Each setter stores its value and sets one dirty bit, and executeBindings() updates
 * only the views whose bits are set. The bits are 0x1 hint, 0x2 text, 0x4 summary, 0x8 visible,
 * 0x10 click listener and 0x20 full rebind.
 */
public final class UserDetailPhoneItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Taken from slot 3. Only its visibility is bound.
     */
    public final ButtonPhoneVerify phoneVerifyButton;

    /**
     * Slot 0, the root. Row clicks go through this view, not through the inner views.
     */
    private final GridLayout containerLayout;
    /**
     * Shows both the hint and the text, so the hint is displayed only while the text is empty.
     */
    private final TextView hintView;


    public final TextView summaryView;
    /**
     * Made on the first pass with a non-null listener and kept for later passes.
     */
    private PhoneItemClickListener mClickListenerImpl;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() replaces this with 0x20 before
     * any pass runs.
     */
    private long mDirtyFlags = -1;
    private String mSummary;
    private String mHint;
    private String mText;
    /**
     * Defaults to false, so a first full pass without setVisible() shows the verify button.
     */
    private boolean mVisible;
    private ViewClickListener mClickListener;

    private UserDetailPhoneItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 container, 1 summary, 2 hint line, 3 verify button. The index decides
        // which field gets which view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.phoneVerifyButton = (ButtonPhoneVerify) bindings[3];
        this.phoneVerifyButton.setTag(null);
        this.containerLayout = (GridLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.hintView = (TextView) bindings[2];
        this.hintView.setTag(null);
        this.summaryView = (TextView) bindings[1];
        this.summaryView.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass can write to every view field.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x20. Every mask in executeBindings() includes it, so the next pass pushes
     * all five values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps ids 44, 20, 34, 69 and 29 to the setters and returns false for any other id. Id 29
        // is unboxed, so a null there throws NullPointerException, and a value of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setClickListener((ViewClickListener) variable);
                break;
            case 20:
                setHint((String) variable);
                break;
            case 34:
                setSummary((String) variable);
                break;
            case 69:
                setText((String) variable);
                break;
            case 29:
                setVisible((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }


    /**
     * Private, so outside code sets the hint only through setVariable(20).
     */
    private void setHint(String Hint) {

        this.mHint = Hint;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    private String getHint() {
        return this.mHint;
    }

    /**
     * Marks bit 0x2. The pass writes this text into hintView, not into summaryView.
     */
    public void setText(String Text) {

        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    private String getText() {
        return this.mText;
    }


    /**
     * Marks bit 0x4, and the pass writes the value into summaryView.
     */
    public void setSummary(String Summary) {

        this.mSummary = Summary;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    private String getSummary() {
        return this.mSummary;
    }


    /**
     * Example: setVisible(true) sets 0x8, the pass finds 0x8 & 0x28 nonzero, and the button
     * becomes GONE. setVisible(false) makes it VISIBLE.
     */
    public void setVisible(boolean Visible) {

        this.mVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    private boolean getVisible() {
        return this.mVisible;
    }


    /**
     * Marks 0x10. A null listener removes the row's click handler on the next pass.
     */
    public void setClickListener(ViewClickListener ClickListener) {

        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return this.mClickListener;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during the
        // pass sets a bit for a later pass rather than losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hint = mHint;
        java.lang.String text = mText;
        java.lang.String summary = mSummary;
        boolean visible = mVisible;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = mClickListener;
        // Applied only under the same 0x28 mask that computes it, so its initial 0 is never
        // written on its own.
        int viewVisibleFlag = 0;
        android.view.View.OnClickListener activityConSwitchGet0 = null;
        PhoneItemClickListener activityConSwitchGet = null;

        // 0x28 is the visible bit 0x8 plus full rebind 0x20. A bare setVisible call makes this
        // true, and so does invalidateAll().
        if ((dirtyFlags & 0x28L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (visible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // When set, the verify button is hidden.
            viewVisibleFlag = visible ? View.GONE : View.VISIBLE;
        }
        // 0x30 is the click-listener bit 0x10 plus full rebind. With no listener, the forwarder
        // local stays null.
        if ((dirtyFlags & 0x30L) != 0) {
            if (clickListener != null) {
                if (mClickListenerImpl == null) {
                    activityConSwitchGet = new PhoneItemClickListener();
                    mClickListenerImpl = activityConSwitchGet;
                } else {
                    activityConSwitchGet = mClickListenerImpl;
                }
                activityConSwitchGet0 = activityConSwitchGet.setListener(clickListener);
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {
            this.phoneVerifyButton.setVisibility(viewVisibleFlag);
        }
        // A null value here clears the container's listener.
        if ((dirtyFlags & 0x30L) != 0) {
            this.containerLayout.setOnClickListener(activityConSwitchGet0);
        }
        // Hint and text on the same view have separate masks (0x21 and 0x22), so setting one
        // leaves the other unchanged.
        if ((dirtyFlags & 0x21L) != 0) {
            this.hintView.setHint(hint);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.hintView, text);
        }
        // 0x24 is the summary bit plus full rebind.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, summary);
        }
    }

    private static UserDetailPhoneItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static UserDetailPhoneItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserDetailPhoneItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_user_detail_phone_item, root, attachToRoot, bindingComponent);
    }

    private static UserDetailPhoneItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static UserDetailPhoneItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind(), which checks the tag.
        return bind(inflater.inflate(R.layout.layout_user_detail_phone_item, null, false), bindingComponent);
    }

    private static UserDetailPhoneItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserDetailPhoneItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this comparison and throws.
        if (!"layout/layout_user_detail_phone_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailPhoneItemBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound listener.
    public static final class PhoneItemClickListener implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Returns null for a null listener. executeBindings() only installs the result, so onClick is never
         * reached with no target.
         */
        private PhoneItemClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the container view, the only view this forwarder is set on.
            listener.onClick(view);
        }
    }
}

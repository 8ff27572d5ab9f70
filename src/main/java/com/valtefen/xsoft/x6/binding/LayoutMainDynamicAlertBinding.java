/*
 * Drives an alert block from five values: visible, text, count, label and a click listener. It
 * derives view states from them: the label shows or hides with visible, the text view hides when
 * the text is null, and the count both fills a TextView and decides whether the container is
 * shown. Each setter sets one of bits 0x1 to 0x10 and requests a rebind, and 0x20 marks a full
 * refresh. executeBindings takes and clears the bits under the lock, works out the derived values
 * only for the inputs that changed, and then writes them. Clicks on the container are passed to
 * the listener.
 */
package com.valtefen.xsoft.x6.binding;

import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class LayoutMainDynamicAlertBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // tv_message has an id but no binding expression. It sits at slot 5 and is only exposed,
        // never written.
        sViewsWithIds.put(R.id.tv_message, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout root;
    private final android.widget.TextView countView;
    public final android.widget.TextView labelView;
    public final android.widget.TextView textView;
    public final android.widget.TextView messageView;
    public final android.widget.LinearLayout container;
    // variables
    public boolean visible;
    public CharSequence text;
    public int count;
    private String label;
    private ViewClickListener listener;
    private AlertClickListener clickListener;
    /**
     * Bit layout: 0x1 visible, 0x2 text, 0x4 count, 0x8 label, 0x10 listener, 0x20 full refresh.
     */
    private long mDirtyFlags = -1L;

    private LayoutMainDynamicAlertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 label, 2 text, 3 container, 4 count, 5 message. The message view's
        // tag is left as it is.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.countView = (android.widget.TextView) bindings[4];
        this.countView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[5];
        this.container = (android.widget.LinearLayout) bindings[3];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is the full-refresh bit, and it is included in every mask below.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The boolean and int casts unbox their values, so null or a mismatched box type throws
        // instead of being stored.
        switch (variableId) {
            case 51 :
                setVisible((boolean) variable);
                break;
            case 16 :
                setText((CharSequence) variable);
                break;
            case 37 :
                setCount((int) variable);
                break;
            case 3 :
                setLabel((String) variable);
                break;
            case 44 :
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, ORs in its bit under the lock, notifies observers with the
     * variable id, then requests a rebind.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    private boolean getVisible() {
        return this.visible;
    }
    public final void setText(CharSequence text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    private CharSequence getText() {
        return this.text;
    }
    public final void setCount(int count) {
        this.count = count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    private int getCount() {
        return this.count;
    }
    public final void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    private String getLabel() {
        return this.label;
    }
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return this.listener;
    }

    // field change callback; this layout observes no fields
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together keeps a setter that runs mid-pass from being
            // lost, because it schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelViewJavaLangStringVISIBLEGoneVISIBLEVISIBLE = 0;
        boolean textEqualsNull = false;
        boolean countGt0 = false;
        int textViewJavaLangStringGoneVISIBLEVISIBLE = 0;
        boolean visible = this.visible;
        java.lang.CharSequence text = this.text;
        int count = this.count;
        java.lang.String label = this.label;
        java.lang.String countViewJavaLangStringValueOfCount = null;
        int containerAndroidVisibilityVISIBLEAndroidVisibilityGone = 0;
        ViewClickListener listener = this.listener;
        AlertClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x21 is visible or a full refresh. true maps to VISIBLE and false to GONE for the label.
        if ((dirtyFlags & 0x21L) != 0) {
                if ((dirtyFlags & 0x21L) != 0) {
                    if (visible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read visible ? VISIBLE : GONE
                labelViewJavaLangStringVISIBLEGoneVISIBLEVISIBLE = visible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x22 is the text bit or a full refresh. Only a null text hides the view; an empty
        // CharSequence is not null, so the view stays VISIBLE with no text shown.
        if ((dirtyFlags & 0x22L) != 0) {

                    // read (text) == (null)
                    textEqualsNull = (text)==(null);
                if ((dirtyFlags & 0x22L) != 0) {
                    if (textEqualsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read (text) == (null) ? GONE : VISIBLE
                    textViewJavaLangStringGoneVISIBLEVISIBLE = ((textEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x24 is the count bit or a full refresh. For example, count 3 gives the text "3" and a
        // VISIBLE container, while count 0 or below gives "0" or the negative number and hides the
        // container with GONE.
        if ((dirtyFlags & 0x24L) != 0) {

                    // read count > 0
                    countGt0 = count > 0;
                    // read String.valueOf(count)
                    countViewJavaLangStringValueOfCount = java.lang.String.valueOf(count);
                if ((dirtyFlags & 0x24L) != 0) {
                    if (countGt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read count > 0 ? VISIBLE : GONE
                    containerAndroidVisibilityVISIBLEAndroidVisibilityGone = ((countGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x30 is the listener bit or a full refresh. A null listener leaves the wrapper null, so
        // the container loses its click handler.
        if ((dirtyFlags & 0x30L) != 0) {



                if (listener != null) {
                    // read listener == null ? null : listener::onClick
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new AlertClickListener()) : clickListener).setListener(listener));
                }
        }
        // The count text and the container visibility come from the same count, so they are
        // written together.
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewJavaLangStringValueOfCount);
            this.container.setVisibility(containerAndroidVisibilityVISIBLEAndroidVisibilityGone);
        }
        // 0x28 is the label bit or a full refresh. The label text and the label visibility use
        // separate masks, so calling setVisible alone does not rewrite the text.
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.labelView.setVisibility(labelViewJavaLangStringVISIBLEGoneVISIBLEVISIBLE);
        }
        // The text and its visibility are written together, because both depend only on text.
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
            this.textView.setVisibility(textViewJavaLangStringGoneVISIBLEVISIBLE);
        }
        // The click handler is attached to the container, not to the root layout.
        if ((dirtyFlags & 0x30L) != 0) {

            this.container.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class AlertClickListener implements android.view.View.OnClickListener{
        ViewClickListener value;
        /**
         * Returns null for a null target, so the caller can clear the click handler directly;
         * otherwise it returns this.
         */
        private AlertClickListener setListener(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    private static LayoutMainDynamicAlertBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainDynamicAlertBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutMainDynamicAlertBinding>inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_main_dynamic_alert, root, attachToRoot, bindingComponent);
    }
    private static LayoutMainDynamicAlertBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static LayoutMainDynamicAlertBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new view.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_main_dynamic_alert, null, false), bindingComponent);
    }
    private static LayoutMainDynamicAlertBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMainDynamicAlertBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, and names the tag it found in the
        // exception.
        if (!"layout/layout_main_dynamic_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainDynamicAlertBinding(bindingComponent, view);
    }
    /* flag mapping
        0: visible
        1: text
        2: count
        3: label
        4: listener
        5: null
    flag mapping end*/
}

/*
 * Binds a received-alert chat item. It has a content text view, a time text view, a clickable
 * alert block, an image view and an included received-message binding. The content, time and
 * listener setters each store their value, OR one bit and request a rebind. executeBindings()
 * wraps the listener in an AlertClickListener for alertLayout and hands the raw listener to the
 * included binding. It then sets the time and content texts and finally runs the included binding.
 * The full-rebind bit 0x10 lies inside each mask, so invalidateAll() reapplies everything.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Data binding for the layout "res/layout/list_chat_received_alert.xml".
 */
public final class ChatReceivedAlertBinding extends android.databinding.ViewDataBinding {


    private final ConstraintLayout rootLayout;
    /**
     * Found by the id R.id.sd_pic in slot 5. This binding never writes to it.
     */
    public final SimpleDraweeView picView;
    public final TextView timeView;
    public final TextView contentView;
    public final ConstraintLayout alertLayout;
    /**
     * The included received-message binding in slot 4. It gets the same listener as the alert
     * layout and is invalidated and executed together with this binding.
     */
    private final ChatReceivedBinding receivedBinding;
    // variables
    private CharSequence name;
    private CharSequence content;
    private CharSequence time;
    private ViewClickListener listener;
    private AlertClickListener clickListenerImpl;
    /**
     * Bits: 0x2 content, 0x4 time, 0x8 listener, 0x10 full rebind. Starting at -1 makes the first
     * executeBindings() take every branch.
     */
    private long dirtyFlags = -1L;

    private ChatReceivedAlertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // mapBindings() fills 6 slots. The includes table makes slot 4 a binding object
            // instead of a plain view.
            Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
            this.receivedBinding = (ChatReceivedBinding) bindings[4];
            setContainedBinding(receivedBinding);
            this.rootLayout = (ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.picView = (SimpleDraweeView) bindings[5];
            this.timeView = (TextView) bindings[3];
            this.timeView.setTag(null);
            this.contentView = (TextView) bindings[2];
            this.contentView.setTag(null);
            this.alertLayout = (ConstraintLayout) bindings[1];
            this.alertLayout.setTag(null);
        setRootTag(root);
            invalidateAll();
        }
@Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask in executeBindings(), so replacing pending bits loses no update.
                dirtyFlags = 0x10L;
        }
        // Passing the invalidation down makes a full rebind refresh the included layout as well.
        receivedBinding.invalidateAll();
        requestRebind();
    }
@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }if (receivedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
@Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 44 goes to setClickListener, which stores it in the field named listener.
        switch(variableId) {
            case 4 :
                setName((CharSequence) variable);
                return true;
            case 66 :
                setContent((CharSequence) variable);
                return true;
            case 37 :
                setTime((CharSequence) variable);
                return true;
            case 44 :
                setClickListener((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    private void setName(CharSequence Name) {
        this.name = Name;
    }
    private CharSequence getName() {
        return name;
    }
    private void setContent(CharSequence Content) {
        this.content = Content;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    private CharSequence getContent() {
        return content;
    }
    private void setTime(CharSequence Time) {
        this.time = Time;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    private CharSequence getTime() {
        return time;
    }
    private void setClickListener(ViewClickListener ClickListener) {
        this.listener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return listener;
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Copying and clearing the flags under the lock keeps the bits of a setter running at the
        // same time for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence content = this.content;
        java.lang.CharSequence time = this.time;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        AlertClickListener clickListenerImpl = null;

        // Mask 0x18 means the listener bit 0x8 or the full rebind 0x10. For example, after
        // setClickListener(l) the flags are 0x8, which passes. The cached wrapper is created once
        // and then reused, and a null listener leaves clickListenerImpl null.
        if ((dirtyFlags & 0x18L) != 0) {

            if (listener != null) {
                if (this.clickListenerImpl == null) {
                    clickListenerImpl = new AlertClickListener();
                    this.clickListenerImpl = clickListenerImpl;
                } else {
                    clickListenerImpl = this.clickListenerImpl;
                }
                clickListenerImpl = clickListenerImpl.setListener(listener);
            }
        }
        // This checks the same mask as the wrapper step, so the included binding and alertLayout
        // always change listener together. A null listener clears the alert layout's click
        // handler.
        if ((dirtyFlags & 0x18L) != 0) {

                receivedBinding.setListener(listener);

                this.alertLayout.setOnClickListener(clickListenerImpl);
        }
        // Mask 0x14 means the time bit 0x4 or the full rebind.
        if ((dirtyFlags & 0x14L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, time);
        }
        // Mask 0x12 means the content bit 0x2 or the full rebind.
        if ((dirtyFlags & 0x12L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, content);
        }
        // The included binding runs last, after setListener has given it the current listener in
        // this same pass.
        executeBindingsOn(receivedBinding);
    }
    // Listener Stub Implementations
    public static final class AlertClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks unchecked; executeBindings() installs it only while the listener is non-null.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        /**
         * Returns this wrapper for a non-null listener and null otherwise, so the caller's
         * assignment also decides whether a click handler is installed.
         */
        private AlertClickListener setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    // runtime

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The size 6 matches the slot count in mapBindings(). The view in slot 0 includes the
        // received-message layout, whose binding fills slot 4.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0,
            new String[] {"layout_chat_received"},
            new int[] {4},
            new int[] {R.layout.layout_chat_received});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sd_pic, 5);
    }
    private static ChatReceivedAlertBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_received_alert, null, false), bindingComponent);
    }
    private static ChatReceivedAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedAlertBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_alert, root, attachToRoot, bindingComponent);
    }
    private static ChatReceivedAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedAlertBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root view tagged with this layout's name and suffix _0 is accepted. Any other tag, or
     * a missing tag, throws a RuntimeException.
     */
    public static ChatReceivedAlertBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_received_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedAlertBinding(bindingComponent, view);
    }
}

/*
 * Binds one sent-alert chat row that has two included layouts, one for the sent message and one
 * for the received status. alertText and timeText fill two TextViews. One ViewClickListener is
 * passed to both includes through setClickHandler and, wrapped, set on the alert container. The
 * setters set bits 0x1, 0x2 and 0x4 and request a rebind. executeBindings takes and clears the
 * bits under the lock, applies what matches, and then rebinds both includes in a fixed order.
 * invalidateAll and hasPendingBindings cover this binding and both includes.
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

public final class ChatSendAlertBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 root, 1 alert container, 2 alert text, 3 time text, 4 and 5 the two
        // includes in the listed order, and 6 the picture view found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{4, 5}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sd_pic, 6);
    }

    private final ConstraintLayout rootLayout;
    private final ChatSendBinding layoutChatSend;
    private final ChatReceivedStatusBinding layoutChatReceivedStatus;
    public final SimpleDraweeView thumbnail;
    public final TextView timeView;

    public final TextView alertView;

    public final ConstraintLayout alertContainer;

    private long dirtyFlags;

    private CharSequence alertText;
    private CharSequence timeText;

    private ViewClickListener listener;

    private ChatSendAlertBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Setting -1 turns every bit on, but invalidateAll at the end of the constructor replaces
        // it with 8.
        this.dirtyFlags = -1;

        // The casts that follow depend on the slot order from the static block. The two includes
        // are read from slots 4 and 5.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        layoutChatSend = (ChatSendBinding) bindings[4];

        setContainedBinding(layoutChatSend);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        layoutChatReceivedStatus = (ChatReceivedStatusBinding) bindings[5];

        setContainedBinding(layoutChatReceivedStatus);
        thumbnail = (SimpleDraweeView) bindings[6];
        timeView = (TextView) bindings[3];
        timeView.setTag(null);
        alertView = (TextView) bindings[2];
        alertView.setTag(null);
        alertContainer = (ConstraintLayout) bindings[1];
        alertContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is 0x8, the invalidate-all bit. Every mask in executeBindings contains it, so the
            // alert text, the time text and the listener are all reapplied.
            this.dirtyFlags = 8;
        }
        // Both includes are invalidated too, so hasPendingBindings stays true until each has run
        // its own pass.
        layoutChatSend.invalidateAll();
        layoutChatReceivedStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The includes are consulted only when this binding's own flags are zero, the send layout
        // first.
        if (layoutChatSend.hasPendingBindings()) {
            return true;
        }
        if (layoutChatReceivedStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Here id 66 is the alert text, 37 is the time text and 44 is the listener. Any other id
        // returns false, and a wrongly typed value fails its cast.
        switch (variableId) {
            case 66:
                setAlertText((CharSequence) variable);
                break;
            case 37:
                setTimeText((CharSequence) variable);
                break;
            case 44:
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setAlertText(CharSequence AlertText) {
        this.alertText = AlertText;
        synchronized (this) {
            // Bit 0x1 marks the alert text, matched only by mask 0x9.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    private CharSequence getAlertText() {
        return alertText;
    }
    private void setTimeText(CharSequence TimeText) {
        this.timeText = TimeText;
        synchronized (this) {
            // Bit 0x2 marks the time text, matched only by mask 0xa.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    private CharSequence getTimeText() {
        return timeText;
    }
    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0x4 marks the listener, matched only by mask 0xc.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mDirtyFlags_) {

        // The super constructor was given 0 observed fields, so no field change is ever reported.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared atomically. A setter that runs while views are being
        // updated causes another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CharSequence alertText = this.alertText;
        CharSequence timeText = this.timeText;
        ViewClickListener Listener = this.listener;
        com.valtefen.xsoft.x6.binding.ChatSendAlertBinding.SendAlertClickHandler SendAlertClickHandlerAndroidViewViewOnClickListener = null;
        // Mask 0xc is the listener bit plus invalidate-all. After setAlertText alone the flags are
        // 0x1, and 0x1 & 0xc = 0, so neither the includes nor the container are touched.
        if ((dirtyFlags & 0xcL) != 0 && Listener != null) {


            if (clickHandler == null) {
                clickHandler = new SendAlertClickHandler();
            }
            SendAlertClickHandlerAndroidViewViewOnClickListener = clickHandler.setListener(Listener);
        }
        // Both includes receive the raw listener, null included. The container gets either the
        // wrapper or null, and null clears its click listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.layoutChatSend.setClickHandler(Listener);

            this.layoutChatReceivedStatus.setClickHandler(Listener);


            this.alertContainer.setOnClickListener(SendAlertClickHandlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeText);
        }
        // Mask 0x9 is the alert bit plus invalidate-all. After setTimeText alone the flags are
        // 0x2, and 0x2 & 0x9 = 0, so only the time view from the block above is updated.
        if ((dirtyFlags & 0x9L) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.alertView, alertText);
        }
        // Each include is rebound after setClickHandler above marked it dirty, the send layout
        // before the status layout.
        executeBindingsOn(layoutChatSend);
        executeBindingsOn(layoutChatReceivedStatus);
    }
    private static ChatSendAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatSendAlertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatSendAlertBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_alert, root, attachToRoot, bindingComponent);
    }
    private static ChatSendAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatSendAlertBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_alert, null, false), bindingComponent);
    }
    private static ChatSendAlertBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the root view carries this layout's exact tag string.
     */
    public static ChatSendAlertBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_send_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatSendAlertBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): alertText
        flag 1 (0x2L): timeText
        flag 2 (0x4L): listener
        flag 3 (0x8L): invalidate all
    flag mapping end*/
    private SendAlertClickHandler clickHandler;
    public static final class SendAlertClickHandler implements android.view.View.OnClickListener{
        ViewClickListener value;
        private SendAlertClickHandler setListener(ViewClickListener value) {
            this.value = value;
            // A null listener returns null, so the alert container is only given a handler that
            // forwards to a non-null listener.
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) { 
            this.value.onClick(view); 
        }
    }
}

/*
 * Binds one received-video chat row. It maps the inflated views into fields, keeps one click
 * listener, and pushes that listener onto the thumbnail and the included received-message layout.
 * setVariable stores the listener, sets a dirty bit and asks for a rebind. executeBindings later
 * reads and clears the dirty bits under the object lock and applies the listener. invalidateAll
 * forces the same pass and also invalidates the include, and hasPendingBindings reports pending
 * work in either binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatReceivedVideoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root. The include named here fills slot 2, and the progress id is mapped
        // to slot 3, which gives the size of 4 passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_chat_received"}, new int[]{2}, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 3);
    }

    private final ConstraintLayout rootLayout;
    private final ChatReceivedBinding layoutChatReceived;
    public final android.widget.ProgressBar progressBar;

    public final SimpleDraweeView thumbnail;
    private long dirtyFlags;

    private ViewClickListener listener;
    private ReceivedVideoClickHandler clickListener;

    private ChatReceivedVideoBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Setting -1 turns every bit on, but invalidateAll at the end of the constructor
        // overwrites it with 2.
        this.dirtyFlags = -1;

        // The returned array follows the slot order from the static block: 0 root, 1 thumbnail, 2
        // include, 3 progress bar.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        layoutChatReceived = (ChatReceivedBinding) bindings[2];
        setContainedBinding(layoutChatReceived);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (android.widget.ProgressBar) bindings[3];
        thumbnail = (SimpleDraweeView) bindings[1];
        thumbnail.setTag(null);
        setRootTag(view);
        // Schedules the first pass, so the listener, which is still null here, is applied once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit (0x2) is set here. Every mask in executeBindings() includes it, so the
            // next pass reapplies the listener. The include is marked the same way.
            this.dirtyFlags = 2;
        }
        layoutChatReceived.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the same lock that the setters and executeBindings use. The
            // include is asked only when these flags are zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 44 is handled, and any other id returns false. A value that is not a
        // ViewClickListener fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0x1 marks the listener. Observers of id 44 are told before the rebind is
            // requested.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mDirtyFlags_) {

        // The super constructor was given 0 observed fields, so no field change is ever reported
        // here.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. A setter that runs during this pass sets
        // fresh bits and gets its own rebind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ViewClickListener Listener = this.listener;
        com.valtefen.xsoft.x6.binding.ChatReceivedVideoBinding.ReceivedVideoClickHandler ReceivedVideoClickHandlerAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the listener bit and the invalidate-all bit. After setListener alone the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so this runs. After invalidateAll the flags are 0x2
        // and it runs as well.
        if ((dirtyFlags & 0x3L) != 0 && Listener != null) {


            // One handler is created lazily and reused. Each pass only swaps the listener it
            // forwards to.
            if (clickListener == null) {
                clickListener = new ReceivedVideoClickHandler();
            }
            ReceivedVideoClickHandlerAndroidViewViewOnClickListener = clickListener.setListener(Listener);
        }
        // This block also runs for a null listener. The include then gets null, and the
        // thumbnail's click listener is cleared with the still-null local.
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutChatReceived.setListener(Listener);


            this.thumbnail.setOnClickListener(ReceivedVideoClickHandlerAndroidViewViewOnClickListener);
        }
        // The include is rebound last, after setListener above has marked it dirty.
        executeBindingsOn(layoutChatReceived);
    }
    private static ChatReceivedVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedVideoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_video, root, attachToRoot, bindingComponent);
    }
    private static ChatReceivedVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedVideoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_received_video, null, false), bindingComponent);
    }
    private static ChatReceivedVideoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag equals this layout's tag string, so only a
     * view inflated from this layout is accepted.
     */
    public static ChatReceivedVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_received_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    public static final class ReceivedVideoClickHandler implements android.view.View.OnClickListener{
        ViewClickListener value;
        private ReceivedVideoClickHandler setListener(ViewClickListener value) {
            this.value = value;
            // Returns null for a null listener. The thumbnail therefore only gets a handler whose
            // value is non-null, and onClick never forwards to null.
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) { 
            this.value.onClick(view); 
        }
    }
}

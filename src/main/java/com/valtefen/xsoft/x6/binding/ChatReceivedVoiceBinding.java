/*
 * Binds one received-voice chat row. A String text goes into the message TextView, and a click
 * listener goes onto the voice icon and into the included received-message layout. Each setter
 * sets its own dirty bit and requests a rebind. executeBindings takes and clears the bits under
 * the object lock, reapplies only the values whose masks match, and then rebinds the include.
 * invalidateAll marks everything and also invalidates the include. bind checks the root view's tag
 * before it builds an instance.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatReceivedVoiceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 root, 1 voice icon, 2 message text, 3 include, 4 read-status icon and 5
        // progress bar. The last two are found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_chat_received"}, new int[]{3}, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_read_status, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }

    private final ChatReceivedBinding layoutChatReceived;
    private final ConstraintLayout rootLayout;
    public final android.widget.ImageView readStatusIcon;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.TextView messageText;

    public final android.widget.ImageView voiceIcon;

    private long dirtyFlags;

    private String text;

    private ViewClickListener listener;

    private ChatReceivedVoiceBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Setting -1 turns every bit on, but invalidateAll at the end of the constructor replaces
        // it with 4.
        this.dirtyFlags = -1;

        // The field casts below depend on the slot order set in the static block. Moving a view to
        // another slot without updating both places breaks the casts.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        readStatusIcon = (android.widget.ImageView) bindings[4];
        layoutChatReceived = (ChatReceivedBinding) bindings[3];

        setContainedBinding(layoutChatReceived);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (android.widget.ProgressBar) bindings[5];
        messageText = (android.widget.TextView) bindings[2];
        messageText.setTag(null);
        voiceIcon = (android.widget.ImageView) bindings[1];
        voiceIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only invalidate-all (0x4) is set. Each mask in executeBindings() includes it, so text and listener
            // are both rewritten on the next pass.
            this.dirtyFlags = 4;
        }
        layoutChatReceived.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock. The include is asked only when they are zero.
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
        boolean variableSet = true;
        // Id 44 takes the listener and id 64 takes the text. A value of the wrong type fails its
        // cast with ClassCastException, and any other id returns false.
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                break;
            case 64:
                setText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            // Bit 0x1 marks the text, while setListener uses 0x2. executeBindings can therefore
            // update the text without touching the click wiring.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    private String getText() {
        return text;
    }
    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0x2 marks the listener, matched only by mask 0x6 in executeBindings.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mDirtyFlags_) {

        // The super constructor was given 0 observed fields, so there is never a field change to
        // report.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and zeroed atomically, so a change made during this pass schedules
        // another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String Text = this.text;
        ViewClickListener Listener = this.listener;
        com.valtefen.xsoft.x6.binding.ChatReceivedVoiceBinding.ReceivedVoiceClickHandler ReceivedVoiceClickHandlerAndroidViewViewOnClickListener = null;
        // Mask 0x6 is the listener bit plus invalidate-all. After setText alone the flags are 0x1,
        // and 0x1 & 0x6 = 0, so the listener and the click handler are left as they were.
        if ((dirtyFlags & 0x6L) != 0 && Listener != null) {


            // The handler field is declared near the end of the class. It is created once and
            // reused, and only its forwarded listener changes.
            if (clickListener == null) {
                clickListener = new ReceivedVoiceClickHandler();
            }
            ReceivedVoiceClickHandlerAndroidViewViewOnClickListener = clickListener.setListener(Listener);
        }
        // This block also runs for a null listener. The include receives null, and the voice
        // icon's click listener is cleared with the null local.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutChatReceived.setListener(Listener);


            this.voiceIcon.setOnClickListener(ReceivedVoiceClickHandlerAndroidViewViewOnClickListener);
        }
        // Mask 0x5 is the text bit plus invalidate-all. After setListener alone the flags are 0x2,
        // and 0x2 & 0x5 = 0, so the text view is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, Text);
        }
        // The include is rebound after its setListener call above, so it sees the new listener in
        // the same pass.
        executeBindingsOn(layoutChatReceived);
    }
    private static ChatReceivedVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedVoiceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_voice, root, attachToRoot, bindingComponent);
    }
    private static ChatReceivedVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedVoiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_received_voice, null, false), bindingComponent);
    }
    private static ChatReceivedVoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the root view carries this layout's exact tag string.
     */
    public static ChatReceivedVoiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_received_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedVoiceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): listener
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    private ReceivedVoiceClickHandler clickListener;
    public static final class ReceivedVoiceClickHandler implements android.view.View.OnClickListener{
        ViewClickListener value;
        private ReceivedVoiceClickHandler setListener(ViewClickListener value) {
            this.value = value;
            // A null listener yields null, so the voice icon is never given a handler that would
            // forward to null.
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) { 
            this.value.onClick(view); 
        }
    }
}

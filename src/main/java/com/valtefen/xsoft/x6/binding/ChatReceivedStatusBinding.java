/*
 * Binds a received-message status layout to one click-handler variable and exposes the status
 * icon, container, progress bar and read-state text as fields. The constructor maps the inflated
 * views into a slot array, marks everything dirty and requests a rebind. Each setter then sets a
 * bit in mDirtyFlags and requests another rebind. When executeBindings runs, it reads and clears
 * the flags under the object lock. If the handler bit or the all bit is set, it wraps the handler
 * in a reused inner listener and attaches that listener to the status icon. bind builds instances
 * and rejects any view whose tag does not match this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ChatReceivedStatusBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView statusIcon;
    public final FrameLayout statusContainer;
    public final ProgressBar progress;
    public final TextView readState;
    private com.valtefen.xsoft.x6.listener.ViewClickListener mClickHandler;
    /**
     * One wrapper object is kept across rebinds, so a handler change repoints this listener
     * instead of allocating a new one.
     */
    private ChatReceivedStatusBinding.ChatReceivedStatusClickListener mOldClickListener;
    /**
     * Pending work as bits: 0x1 means the click handler changed and 0x2 means rebind everything.
     * Starting at -1 sets every bit until the constructor's invalidateAll narrows the value to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    static {

        sIncludes = null;
        // The progress bar and the read-state text are found by id rather than by binding tag, and
        // land in slots 2 and 3 of the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.tv_read_state, 3);
    }

    private ChatReceivedStatusBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The third argument is the number of observed fields. It is zero here, which is why
        // onFieldChange handles no cases.
        super(bindingComponent, view, 0);
        // Four slots: the container at 0 and the icon at 1 are located by binding tags, and the
        // progress bar and read state by the id map.
        final Object[] os = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.statusIcon = (ImageView) os[1];
        // The tag was only needed to locate this view during mapping, so it is cleared. The
        // id-mapped views keep their tags.
        this.statusIcon.setTag(null);
        //noinspection RedundantCast
        this.statusContainer = (FrameLayout) os[0];
        this.statusContainer.setTag(null);
        //noinspection RedundantCast
        this.progress = (ProgressBar) os[2];
        //noinspection RedundantCast
        this.readState = (TextView) os[3];
        // Associates this binding with the root view so it can be retrieved from that view later.
        setRootTag(view);
        // Queues a first full pass, so the icon's listener is set (to null if no handler is ever
        // supplied).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because the all bit already covers the handler bit
            // in the 0x3 test of executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 44 is the clickHandler id. Any other id is reported as unhandled by returning false.
            case 44: // clickHandler
                setClickHandler((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
        }
        return false;
    }

    public void setClickHandler(com.valtefen.xsoft.x6.listener.ViewClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // This lock pairs with the one in executeBindings, so a bit set while a pass is
            // running is not wiped out when the flags are cleared.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of variable 44 before the rebind is scheduled.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickHandler() {
        return mClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset as one step, so a setter that runs after this point
            // sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element values
        com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler = mClickHandler;
        // 0x3 is the handler bit OR'd with the all bit. For example, after setClickHandler the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the listener is rebound. The initial 0x2 also
        // passes.
        if ((dirtyFlags & 0x3L) != 0) {
            // get ChatReceivedStatusClickListener from clickHandler == null ? null : (ChatReceivedStatusClickListener == null ? (ChatReceivedStatusClickListener = new ChatReceivedStatusClickListener()) : ChatReceivedStatusClickListener).setClickHandler(clickHandler);
            ChatReceivedStatusBinding.ChatReceivedStatusClickListener ChatReceivedStatusClAndroidViewViewOnClickListener = null;
            // A null handler removes any listener from the icon.
            if (clickHandler == null) {
                ChatReceivedStatusClAndroidViewViewOnClickListener = null;
            } else {
                // Reuses the wrapper from an earlier pass. It is created lazily on the first
                // non-null handler and then stored.
                ChatReceivedStatusClAndroidViewViewOnClickListener = mOldClickListener;
                //noinspection VariableNotUsedInsideIf
                if (ChatReceivedStatusClAndroidViewViewOnClickListener == null) {
                    ChatReceivedStatusClAndroidViewViewOnClickListener = new ChatReceivedStatusClickListener();
                    mOldClickListener = ChatReceivedStatusClAndroidViewViewOnClickListener;
                }

                // The handler is non-null on this branch, so setClickHandler returns the wrapper
                // itself.
                ChatReceivedStatusClAndroidViewViewOnClickListener = ChatReceivedStatusClAndroidViewViewOnClickListener.setClickHandler(clickHandler);
            }
            this.statusIcon.setOnClickListener(ChatReceivedStatusClAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag bit 0x1L: clickHandler
        flag bit 0x2L: all
    flag mapping end*/


    private static ChatReceivedStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatReceivedStatusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_received_status, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedStatusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_received_status, root, attachToRoot, bindingComponent);
    }

    private static ChatReceivedStatusBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.layout_chat_received_status, null, false), bindingComponent);
    }

    private static ChatReceivedStatusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_received_status, null, false), bindingComponent);
    }

    private static ChatReceivedStatusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatReceivedStatusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout. Any other view fails at once, and the
        // exception message shows the tag that was found.
        if (!"layout/layout_chat_received_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedStatusBinding(bindingComponent, view);
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener. Its setter returns null for a null
     * handler, so the result can go straight into setOnClickListener.
     */
    public static final class ChatReceivedStatusClickListener implements View.OnClickListener {
        com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler;

        private ChatReceivedStatusClickListener setClickHandler(com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through unchanged.
            this.clickHandler.onClick(arg0);
        }
    }
}

/*
 * Binds a sent-message layout that spans several root views, exposes the avatar, message text and
 * sender name, and routes clicks on the avatar to a click-handler variable. The constructor maps
 * the views across all roots, clears their lookup tags and queues a full pass. setClickHandler
 * sets the handler bit and queues another pass. executeBindings consumes the flags and, when the
 * handler bit or the all bit is set, installs a reused wrapper listener on the avatar, or null
 * when no handler is set.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatSendBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView avatar;
    public final TextView messageText;
    public final TextView senderName;
    private com.valtefen.xsoft.x6.listener.ViewClickListener mClickHandler;
    private ChatSendBinding.ChatSendClickListener mOldClickListener;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // All three views are found through binding tags, so no id map is needed.
        sViewsWithIds = null;
    }

    public ChatSendBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // The first root is passed as the binding's root view, and mapBindings walks all of the
        // roots.
        super(bindingComponent, roots[0], 0);
        // Three slots across the roots: sender name at 0, avatar at 1, message text at 2.
        final Object[] os = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.avatar = (SimpleDraweeView) os[1];
        this.avatar.setTag(null);
        //noinspection RedundantCast
        this.messageText = (TextView) os[2];
        this.messageText.setTag(null);
        //noinspection RedundantCast
        this.senderName = (TextView) os[0];
        this.senderName.setTag(null);
        // Records this binding on the root views so it can be found from them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the all bit, which executeBindings treats as covering
            // the handler as well.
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
            case 44: // clickHandler
                setClickHandler((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                return true;
        }
        return false;
    }

    public void setClickHandler(com.valtefen.xsoft.x6.listener.ViewClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Sets bit 0x1 only, under the same lock that executeBindings uses to read and reset
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 44 before the rebind request.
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
            // A snapshot followed by a reset under the lock, so a setter racing with this pass
            // still leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field element values
        com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler = mClickHandler;
        // 0x3 is the handler bit 0x1 OR'd with the all bit 0x2. The 0x2 left by invalidateAll
        // passes this test, so the avatar listener is set on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // get ChatSendClickListener from clickHandler == null ? null : (ChatSendClickListener == null ? (ChatSendClickListener = new ChatSendClickListener()) : ChatSendClickListener).setClickHandler(clickHandler);
            ChatSendBinding.ChatSendClickListener ChatSendClAndroidViewViewOnClickListener = null;
            if (clickHandler == null) {
                ChatSendClAndroidViewViewOnClickListener = null;
            } else {
                // A single wrapper kept in mOldClickListener is repointed at each new handler.
                ChatSendClAndroidViewViewOnClickListener = mOldClickListener;
                //noinspection VariableNotUsedInsideIf
                if (ChatSendClAndroidViewViewOnClickListener == null) {
                    ChatSendClAndroidViewViewOnClickListener = new ChatSendClickListener();
                    mOldClickListener = ChatSendClAndroidViewViewOnClickListener;
                }

                ChatSendClAndroidViewViewOnClickListener = ChatSendClAndroidViewViewOnClickListener.setClickHandler(clickHandler);
            }
            // The listener is null when no handler is set, which removes any earlier listener from
            // the avatar.
            this.avatar.setOnClickListener(ChatSendClAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag bit 0x1L: clickHandler
        flag bit 0x2L: all
    flag mapping end*/


    private static ChatSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatSendBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_send, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatSendBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_send, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps the handler as a View.OnClickListener. For a null handler, setClickHandler returns
     * null rather than the wrapper.
     */
    public static final class ChatSendClickListener implements View.OnClickListener {
        com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler;

        private ChatSendClickListener setClickHandler(com.valtefen.xsoft.x6.listener.ViewClickListener clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked avatar view to the handler.
            this.clickHandler.onClick(arg0);
        }
    }
}

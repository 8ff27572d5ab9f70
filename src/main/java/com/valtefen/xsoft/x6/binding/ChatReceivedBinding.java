/*
 * Binds a received chat message layout whose top level is given as an array of root views, which
 * the constructor takes as a whole. The only variable is a click listener. executeBindings()
 * attaches it, through one reused ClickHandler, to the avatar alone, and the message and time
 * views are only exposed as fields. setListener() marks bit 1 and requests a rebind, and the pass
 * takes and clears the flags under the lock before touching the avatar.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatReceivedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: the three views come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView avatarView;
    public final TextView messageView;
    public final TextView timeView;
    // bit 1: listener, bit 2: full rebind
    private long mDirtyFlags = -1L;
    private ViewClickListener listener;
    /**
     * Created once on demand and reused; only its listener field changes.
     */
    private ClickHandler clickHandler;

    /**
     * Bit 2 is inside mask 3 used by executeBindings(), so a full rebind reapplies the avatar click handler.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Only id 44 is handled; others return false. A value that is not a ViewClickListener throws
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) object);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Public, unlike the input bindings' setters. It writes the field first, then sets bit 1, then
     * notifies id 44 and defers the update with requestRebind().
     */
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a racing setListener() still gets a pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ViewClickListener listener = this.listener;
        // Stays null for a null listener, so the avatar's click handler is removed.
        ClickHandler handler = null;
        // Mask 3 is bit 1 plus the full-rebind bit 2.
        if ((3L & dirtyFlags) != 0 && listener != null) {
            if (this.clickHandler == null) {
                this.clickHandler = new ClickHandler();
            }
            handler = this.clickHandler;
            handler.listener = listener;
            if (listener == null) {
                handler = null;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.avatarView.setOnClickListener(handler);
        }
    }

    /**
     * roots[0] goes to the superclass as the root. mapBindings scans every root for three slots,
     * and setRootTag(roots) records this binding on each root. timeView sits in slot 0.
     * invalidateAll() queues the first pass.
     */
    public ChatReceivedBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.avatarView.setTag(null);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.timeView = (TextView) bindings[0];
        this.timeView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Inflates through DataBindingUtil with the default component.
     */
    private static ChatReceivedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatReceivedBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_received, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_received, root, attachToRoot, bindingComponent);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Installed only by executeBindings() while a listener is non-null.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // Forwards the click with the avatar view.
            this.listener.onClick(view);
        }
    }
}

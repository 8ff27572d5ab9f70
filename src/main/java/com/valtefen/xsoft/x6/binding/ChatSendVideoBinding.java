/*
 * Binds a video message row with one variable, a listener, which goes to both included sub-layouts
 * and, through a reusable proxy, to the thumbnail as its click handler. setListener raises bit 1
 * and requests a rebind, and invalidateAll sets the full-rebind bit 2. executeBindings acts when
 * either bit is in its snapshot and then runs the two contained bindings. bind() checks the root
 * tag; the constructor then maps four slots and forces the first pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatSendVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private ViewClickListener listener;
    private ClickProxy clickProxy;
    // One bit per variable that changed since the last bind; 2 marks a full rebind.
    private long dirtyFlags = -1L;
    private final ChatSendBinding sendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    public final SimpleDraweeView thumbnail;
    private final ConstraintLayout rootLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The root at slot 0 includes the send layout at slot 2 and the status layout at slot 3; 4
        // is the total slot count.
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{2, 3}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        VIEWS_WITH_IDS = null;
    }

    private ChatSendVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 root, 1 thumbnail, and 2 and 3 the included bindings.
        Object[] os = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.sendBinding = (ChatSendBinding) os[2];
        setContainedBinding(this.sendBinding);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.receivedStatusBinding = (ChatReceivedStatusBinding) os[3];
        setContainedBinding(this.receivedStatusBinding);
        this.thumbnail = (SimpleDraweeView) os[1];
        this.thumbnail.setTag(null);
        setRootTag(root);
        // This first full pass runs with the listener still null, so the thumbnail starts with no
        // click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 matches mask 3 in executeBindings, so a full rebind rewrites the listener
            // everywhere.
            this.dirtyFlags = 2L;
        }
        this.sendBinding.invalidateAll();
        this.receivedStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are rebound inside this binding's pass, so their pending work counts as
        // pending here.
        if (this.sendBinding.hasPendingBindings() || this.receivedStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 44 is the only variable; any other id returns false.
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 1 under the lock that executeBindings() uses for its snapshot.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset share the setters' lock, so a listener set during a pass is
            // picked up by the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ViewClickListener viewClickListener = this.listener;
        OnClickListener target;
        // Mask 3 is bit 1 plus bit 2. Example: on the first pass the flags are 2 and the listener
        // is null, so target is null; a later setListener with a listener raises bit 1 and
        // installs the proxy.
        if ((3 & dirtyFlags) == 0 || viewClickListener == null) {
            target = null;
        } else {
            ClickProxy clickProxy;
            if (this.clickProxy == null) {
                clickProxy = new ClickProxy();
                this.clickProxy = clickProxy;
            } else {
                clickProxy = this.clickProxy;
            }
            target = clickProxy.setTarget(viewClickListener);
        }
        if ((3 & dirtyFlags) != 0) {
            this.sendBinding.setClickHandler(viewClickListener);
            this.receivedStatusBinding.setClickHandler(viewClickListener);
            // A null target removes any listener the thumbnail had before.
            this.thumbnail.setOnClickListener(target);
        }
        // The contained bindings run after their click handlers are set, so they apply the new
        // listener in this same pass.
        executeBindingsOn(this.sendBinding);
        executeBindingsOn(this.receivedStatusBinding);
    }

    private static ChatSendVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatSendVideoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_video, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ChatSendVideoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_video, root, attachToRoot, bindingComponent);
    }

    private static ChatSendVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_video, null, false), bindingComponent);
    }

    private static ChatSendVideoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatSendVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than the layout marker, null included, ends in a RuntimeException that
        // names the tag.
        if ("layout/list_chat_send_video_0".equals(view.getTag())) {
            return new ChatSendVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound listener; reused across rebinds.
    public static final class ClickProxy implements OnClickListener {
        /**
         * Replaced on each rebind that has a non-null listener, while the thumbnail keeps the same
         * proxy object.
         */
        ViewClickListener target;

        private ClickProxy setTarget(ViewClickListener value) {
            this.target = value;
            return value == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.target.onClick(view);
        }
    }
}

/*
 * Binds a voice message row; of its three variables only the listener reaches the views, going to
 * both included sub-layouts and, through a reusable proxy, to the voice icon as its click handler.
 * The duration and path setters only store their values and raise no bit or rebind. setListener
 * raises bit 4 and invalidateAll sets the full-rebind bit 8, and executeBindings acts on mask 12
 * before running the contained bindings. bind() checks the root tag before the four-slot view
 * array is mapped.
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
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatSendVoiceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private String durationText;
    private String pathText;
    private ViewClickListener listener;
    private ClickProxy clickProxy;
    // One bit per variable that changed since the last bind; 8 marks a full rebind.
    private long dirtyFlags = -1L;
    private final ChatSendBinding sendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    public final ImageView voiceIcon;
    private final ConstraintLayout rootLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The root at slot 0 includes the send layout at slot 2 and the status layout at slot 3.
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{2, 3}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        VIEWS_WITH_IDS = null;
    }

    private ChatSendVoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 root, 1 voice icon, and 2 and 3 the included bindings.
        Object[] os = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.sendBinding = (ChatSendBinding) os[2];
        setContainedBinding(this.sendBinding);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.receivedStatusBinding = (ChatReceivedStatusBinding) os[3];
        setContainedBinding(this.receivedStatusBinding);
        this.voiceIcon = (ImageView) os[1];
        this.voiceIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 matches mask 12, so the first pass and any later full rebind rewrite the listener
            // on the icon and both children.
            this.dirtyFlags = 8L;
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
            // Ids 64 and 37 take Strings, and a value of another type fails the cast; ids not
            // listed return false.
            case 64:
                setDurationText((String) variable);
                return true;
            case 37:
                setPathText((String) variable);
                return true;
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Only assigns, so a new duration does not by itself cause a pass.
     */
    private void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    private String getDurationText() {
        return durationText;
    }

    private void setPathText(String path) {
        this.pathText = path;
    }

    private String getPathText() {
        return pathText;
    }

    /**
     * Sets bit 4 under the lock that executeBindings() uses for its snapshot.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 4L;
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
        // Mask 12 is the listener bit 4 plus the full bit 8. Example: the constructor's pass has
        // flags 8 and a null listener, so target is null; after setListener with a listener the
        // flags are 4 and the proxy is created once and returned.
        if ((12 & dirtyFlags) == 0 || viewClickListener == null) {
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
        if ((12 & dirtyFlags) != 0) {
            this.sendBinding.setClickHandler(viewClickListener);
            this.receivedStatusBinding.setClickHandler(viewClickListener);
            // A null target removes any listener the icon had before.
            this.voiceIcon.setOnClickListener(target);
        }
        executeBindingsOn(this.sendBinding);
        // The children run last, applying the handlers set above in the same pass.
        executeBindingsOn(this.receivedStatusBinding);
    }

    private static ChatSendVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatSendVoiceBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_voice, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ChatSendVoiceBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_voice, root, attachToRoot, bindingComponent);
    }

    private static ChatSendVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendVoiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_voice, null, false), bindingComponent);
    }

    private static ChatSendVoiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatSendVoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than the layout marker, null included, ends in a RuntimeException that
        // names the tag.
        if ("layout/list_chat_send_voice_0".equals(view.getTag())) {
            return new ChatSendVoiceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound listener; reused across rebinds.
    public static final class ClickProxy implements OnClickListener {
        /**
         * onClick dereferences this without a check; executeBindings installs the proxy only after
         * setTarget received a non-null listener.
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

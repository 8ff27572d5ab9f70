/*
 * Binds a text message row with two variables: the message text and a listener that goes to both
 * included sub-layouts and, through a reusable proxy, to the container as its click handler. The
 * setters record bit 1 (text) or bit 2 (listener) and request a rebind. executeBindings takes a
 * snapshot of the bits, clears them and applies each group whose mask, which always includes the
 * full-rebind bit 4, matches. bind() checks the root tag before the constructor maps the five-slot
 * view array and starts a full pass.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatSendTxtBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Writing this public field directly raises no dirty bit, so the view shows the new text only
     * on a later pass where bit 1 or 4 is set.
     */
    public CharSequence messageText;
    private ViewClickListener listener;
    // One bit per variable that changed since the last bind; 4 marks a full rebind.
    private long dirtyFlags = -1L;
    private final ChatSendBinding sendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    public final TextView messageView;
    public final LinearLayout container;
    private final ConstraintLayout rootLayout;
    private ClickProxy clickProxy;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The root at slot 0 includes the send layout at slot 3 and the status layout at slot 4.
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{3, 4}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        VIEWS_WITH_IDS = null;
    }

    private ChatSendTxtBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 root, 1 container, 2 message, and 3 and 4 the included bindings.
        Object[] os = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.sendBinding = (ChatSendBinding) os[3];
        setContainedBinding(this.sendBinding);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.receivedStatusBinding = (ChatReceivedStatusBinding) os[4];
        setContainedBinding(this.receivedStatusBinding);
        this.messageView = (TextView) os[2];
        this.messageView.setTag(null);
        this.container = (LinearLayout) os[1];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 alone matches both masks in executeBindings (6 and 5), so it forces every write.
            this.dirtyFlags = 4L;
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
        // A pass here also runs both children, so any change pending in them counts as pending for
        // this binding.
        if (this.sendBinding.hasPendingBindings() || this.receivedStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only ids 37 and 44 are accepted; any other id returns false and changes nothing.
        switch (variableId) {
            case 37:
                setMessageText((CharSequence) variable);
                return true;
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
    private void setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    private CharSequence getMessageText() {
        return messageText;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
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
            // The lock shared with the setters keeps a change made during a pass from being
            // cleared unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CharSequence messageText = this.messageText;
        ViewClickListener viewClickListener = this.listener;
        OnClickListener target;
        // Mask 6 is the listener bit 2 plus the full bit 4. Example: flags 2 with a non-null
        // listener yield the proxy; flags 1 (text only) leave target null, but it is not applied
        // then, because the write below tests the same mask.
        if ((6 & dirtyFlags) == 0 || viewClickListener == null) {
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
        // The children and the container depend only on the listener, so one mask covers all
        // three, and a null listener clears the container's click handler.
        if ((dirtyFlags & 6) != 0) {
            this.sendBinding.setClickHandler(viewClickListener);
            this.receivedStatusBinding.setClickHandler(viewClickListener);
            this.container.setOnClickListener(target);
        }
        // Mask 5 is the text bit 1 plus the full bit 4, so the text is written after
        // setMessageText or on a full rebind.
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageText);
        }
        // The children run last and consume the bits raised by setClickHandler or by their own
        // invalidateAll.
        executeBindingsOn(this.sendBinding);
        executeBindingsOn(this.receivedStatusBinding);
    }

    private static ChatSendTxtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatSendTxtBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_txt, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendTxtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ChatSendTxtBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_txt, root, attachToRoot, bindingComponent);
    }

    private static ChatSendTxtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendTxtBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_txt, null, false), bindingComponent);
    }

    private static ChatSendTxtBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatSendTxtBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than the layout marker, null included, ends in a RuntimeException that
        // names the tag.
        if ("layout/list_chat_send_txt_0".equals(view.getTag())) {
            return new ChatSendTxtBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound listener; reused across rebinds.
    public static final class ClickProxy implements OnClickListener {
        /**
         * onClick dereferences this without a check; executeBindings hands the proxy out only
         * after setTarget received a non-null listener.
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

/*
 * Binds a received-chat row with a message text, an image and an included received-chat block. Two
 * variables arrive through setVariable: id 37 for the text (bit 1) and id 44 for the click
 * listener (bit 2). Each setter sets its bit and requests a rebind, while invalidateAll sets bit 4
 * alone. executeBindings snapshots and clears the flags under the lock. It rewrites the message
 * when bit 1 or 4 is set. When bit 2 or 4 is set, it attaches one shared ClickHandler to both the
 * message and the image and forwards the raw listener to the included binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatReceivedLocationBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView message;
    public final SimpleDraweeView image;
    private final ConstraintLayout root;
    private final ChatReceivedBinding layoutChatReceived;
    private CharSequence text;
    private ViewClickListener listener;
    /**
     * Built lazily in executeBindings and reused on every later pass that has a listener.
     */
    private ClickHandler clickHandler;
    // One bit per variable; the highest bit is set by invalidateAll.
    private long dirtyFlags = -1L;

    static {
        // There are four slots: the root at 0, the image at 1, the message at 2 and the included
        // layout at 3.
        sIncludes = new IncludedLayouts(4);
        String[] includedLayouts = new String[1];
        includedLayouts[0] = "layout_chat_received";
        int[] includedIndexes = new int[1];
        includedIndexes[0] = 3;
        sIncludes.setIncludes(0, includedLayouts, includedIndexes, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = null;
    }

    private ChatReceivedLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts that follow depend on this slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutChatReceived = (ChatReceivedBinding) bindings[3];
        setContainedBinding(this.layoutChatReceived);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.message = (TextView) bindings[2];
        this.message.setTag(null);
        this.image = (SimpleDraweeView) bindings[1];
        this.image.setTag(null);
        setRootTag(root);
        // Leaves the flags at 4, so the first pass sets both the text and the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside both masks in executeBindings (6 and 5), so a full invalidate
            // rebinds the text and the listeners.
            this.dirtyFlags = 4L;
        }
        this.layoutChatReceived.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Also true while only the included binding has work left.
        if (this.layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 37 and 44 are the only ones accepted; anything else returns false.
            case 37:
                setText((CharSequence) variable);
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

    private void setText(CharSequence text) {
        this.text = text;
        synchronized (this) {
            // Bit 1 means the text changed; it feeds only the mask 5 check in executeBindings.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    private CharSequence getText() {
        return this.text;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 means the listener changed; it feeds only the mask 6 check in executeBindings.
            this.dirtyFlags |= 2;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot is taken under the lock, so bits set while this pass runs cause another
            // pass rather than being cleared here.
            this.dirtyFlags = 0;
        }
        CharSequence text = this.text;
        ViewClickListener listener = this.listener;
        ClickHandler clickHandler = null;

        // Mask 6 is the listener bit 2 plus the invalidate bit 4. For example, after only setText
        // the flags are 1, and 1 & 6 = 0, so the listeners are left alone.
        if ((dirtyFlags & 6L) != 0 && listener != null) {
            ClickHandler clickHandler1 = this.clickHandler;
            if (clickHandler1 == null) {
                clickHandler = new ClickHandler();
                this.clickHandler = clickHandler;
            } else {
                clickHandler = clickHandler1;
            }
            // With a non-null listener this returns the handler itself.
            clickHandler = clickHandler.setListener(listener);
        }

        // The message and the image share one handler, so a tap on either reaches the same
        // listener with the tapped view as its argument. A null listener clears both views' click
        // listeners.
        if ((dirtyFlags & 6L) != 0) {
            this.layoutChatReceived.setListener(listener);
            this.message.setOnClickListener(clickHandler);
            this.image.setOnClickListener(clickHandler);
        }
        // Mask 5 is the text bit 1 plus bit 4. For example, flags 2 after only setListener gives 2
        // & 5 = 0, so the text is not rewritten.
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.message, text);
        }
        // The included binding's own pending work runs after this row's views are updated.
        executeBindingsOn(this.layoutChatReceived);
    }

    private static ChatReceivedLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_location, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedLocationBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_location, root, attachToRoot, bindingComponent);
    }

    private static ChatReceivedLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedLocationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through bind, so the root tag check still runs.
        return bind(inflater.inflate(R.layout.list_chat_received_location, null, false), bindingComponent);
    }

    private static ChatReceivedLocationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatReceivedLocationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag; any other view makes the call throw with the
        // tag that was found.
        if (!"layout/list_chat_received_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedLocationBinding(bindingComponent, view);
    }

    /**
     * Forwards taps to the stored ViewClickListener. The handler object persists across passes
     * while its target is replaced.
     */
    public static final class ClickHandler implements OnClickListener {
        ViewClickListener listener;

        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            // A null listener yields null, so the views would get no click listener at all.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }
}

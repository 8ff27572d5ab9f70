/*
 * Binds a received-chat text row: a message TextView inside a clickable LinearLayout container,
 * plus an included received-chat block. setVariable routes id 37 to setText (bit 1) and id 44 to
 * setListener (bit 2), while invalidateAll sets bit 4. executeBindings snapshots and clears the
 * flags under the lock and rewrites the message when bit 1 or 4 is set. When bit 2 or 4 is set, it
 * attaches a reusable ClickHandler to the container and hands the raw listener to the included
 * binding, then runs that binding's pending work.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatReceivedTxtBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView message;
    public final LinearLayout container;
    private final ConstraintLayout root;
    private final ChatReceivedBinding layoutChatReceived;
    public CharSequence text;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a non-null listener, then reused.
     */
    private ClickHandler clickHandler;
    // One bit per variable; the highest bit is set by invalidateAll.
    private long dirtyFlags;

    static {
        // There are four slots: the root at 0, the container at 1, the message at 2 and the
        // included layout at 3. The include is registered under the root at slot 0.
        sIncludes = new IncludedLayouts(4);
        sViewsWithIds = null;
        sIncludes.setIncludes(0, new String[] { "layout_chat_received" }, new int[] { 3 }, new int[] { R.layout.layout_chat_received });
    }

    private ChatReceivedTxtBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // The field has no initializer, so this assignment after super gives the all-bits value
        // before mapping; invalidateAll at the end then narrows it to 4.
        this.dirtyFlags = -1L;
        // mapBindings fills the 4-slot array that the casts below read by index.
        Object[] array = mapBindings(bindingComponent, view, 4, ChatReceivedTxtBinding.sIncludes, ChatReceivedTxtBinding.sViewsWithIds);
        this.layoutChatReceived = (ChatReceivedBinding)array[3];
        this.setContainedBinding(this.layoutChatReceived);
        this.root = (ConstraintLayout)array[0];
        this.root.setTag(null);
        this.message = (TextView)array[2];
        this.message.setTag(null);
        this.container = (LinearLayout)array[1];
        this.container.setTag(null);
        this.setRootTag(view);
        // Leaves the flags at 4, so the first pass writes the text and both listeners.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 sits inside both masks 6 and 5 in executeBindings, so every binding step
            // reruns after a full invalidate.
            this.dirtyFlags = 4L;
        }
        // The included binding's work only runs through executeBindingsOn, so it is invalidated
        // here as well.
        this.layoutChatReceived.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Also true while only the included binding still has work.
        if (this.layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // The case order does not matter: only 37 and 44 match, and every other id reaches default
        // and returns false.
        switch (variableId) {
            default: {
                variableSet = false;
                break;
            }
            case 37: {
                this.setText((CharSequence) variable);
                break;
            }
            case 44: {
                this.setListener((ViewClickListener) variable);
                break;
            }
        }
        return variableSet;
    }

    private void setText(final CharSequence text) {
        this.text = text;
        synchronized (this) {
            // Bit 1 marks the text as changed; it is set under the lock executeBindings reads
            // from.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    private CharSequence getText() {
        return this.text;
    }

    private void setListener(final ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 2 marks the listener as changed; only mask 6 in executeBindings checks it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing while still holding the lock means a setter called during this pass sets
            // fresh bits and causes another rebind.
            this.dirtyFlags = 0L;
        }
        final CharSequence charSequence = this.text;
        final ViewClickListener listener = this.listener;
        ClickHandler clickHandler = null;
        // Mask 6 is the listener bit 2 plus bit 4. For example, flags 3 after setting the text and
        // the listener gives 3 & 6 = 2, so the handler is pointed at the listener.
        if ((0x6L & dirtyFlags) != 0x0L && listener != null) {
            final ClickHandler clickHandler2 = this.clickHandler;
            if (clickHandler2 == null) {
                // The new handler is stored in the field so that later passes reuse it instead of
                // creating another.
                clickHandler = (this.clickHandler = new ClickHandler());
            }
            else {
                clickHandler = clickHandler2;
            }
            clickHandler = clickHandler.setListener(listener);
        }
        if ((0x6L & dirtyFlags) != 0x0L) {
            this.layoutChatReceived.setListener(listener);
            // The tap target is the container, not the message view. A null listener leaves
            // clickHandler null and clears the container's click listener.
            this.container.setOnClickListener(clickHandler);
        }
        // Mask 5 is the text bit 1 plus bit 4. For example, flags 2 after only setListener gives 2
        // & 5 = 0, so the text is not rewritten.
        if ((0x5L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.message, charSequence);
        }
        // Runs the included binding's pending work after this row's views are updated.
        executeBindingsOn(this.layoutChatReceived);
    }

    private static ChatReceivedTxtBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.list_chat_received_txt, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedTxtBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (ChatReceivedTxtBinding)DataBindingUtil.inflate(layoutInflater, R.layout.list_chat_received_txt, viewGroup, attachToRoot, bindingComponent);
    }

    private static ChatReceivedTxtBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedTxtBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, so the tag check still runs.
        return bind(layoutInflater.inflate(R.layout.list_chat_received_txt, null, false), bindingComponent);
    }

    private static ChatReceivedTxtBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ChatReceivedTxtBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a view whose root tag matches this layout's tag is bound; any other view throws
        // with the tag that was found.
        if ("layout/list_chat_received_txt_0".equals(view.getTag())) {
            return new ChatReceivedTxtBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener, so one handler stays attached to the
     * container while its target is replaced.
     */
    public static final class ClickHandler implements View.OnClickListener
    {
        ViewClickListener listener;

        private ClickHandler setListener(final ViewClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener so that the container is given no handler.
            ClickHandler handler = null;
            if (listener != null) {
                handler = this;
            }
            return handler;
        }

        @Override
        public final void onClick(final View view) {
            this.listener.onClick(view);
        }
    }
}

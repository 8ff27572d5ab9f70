/*
 * Binds one chat list item layout and fills it from five variables: a text, a description, a name,
 * a ViewClickListener and a View.OnClickListener. Most of the work is pushing these into three
 * included bindings. setVariable routes each id to a private setter. The setter stores the value,
 * ORs one dirty bit and requests a rebind. executeBindings() later copies and clears the flags
 * under the lock. It writes only the values whose bit, or the full-rebind bit 0x20, is set, and
 * then runs the included bindings. bind() checks the root view's tag before the constructor maps
 * the views and calls invalidateAll().
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

/**
 * Data binding for the layout "res/layout/list_chat_knowladge_send_item.xml".
 */
public final class ChatKnowledgeSendBinding extends android.databinding.ViewDataBinding {

    /**
     * The view in slot 1, which holds the knowledge-content include. It is public, and
     * executeBindings() sets its click listener to the wrapper or to null.
     */
    public final ConstraintLayout rootLayout;
    private final ConstraintLayout sendLayout;
    /**
     * The three included bindings come from slots 2, 3 and 4 of mapBindings(). They are registered
     * with setContainedBinding(), so this binding acts as their container.
     */
    private final ChatSendBinding chatSendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    private final ChatKnowledgeContentBinding knowledgeContentBinding;
    // variables
    private String text;
    private CharSequence description;
    private String name;
    private ViewClickListener listener;
    private View.OnClickListener clickListener;
    /**
     * A cached wrapper that is kept across rebinds. After the first non-null clickListener, each
     * later rebind reuses this one instance instead of allocating a new one.
     */
    private KnowledgeClickListener clickListenerImpl;
    /**
     * Starts with every bit set so the first executeBindings() passes every mask. Bits: 0x1 text, 0x2
     * description, 0x4 name, 0x8 listener, 0x10 clickListener, and 0x20 is set by invalidateAll() for a full
     * rebind.
     */
    private long dirtyFlags = -1L;

    private ChatKnowledgeSendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // mapBindings() walks the view tree into an array of 5 slots. INCLUDES makes slots 2
            // to 4 hold the included layouts' binding objects rather than plain views, which is
            // why they are cast to binding types below.
            Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds);
            this.chatSendBinding = (ChatSendBinding) bindings[2];
            setContainedBinding(chatSendBinding);
            this.sendLayout = (ConstraintLayout) bindings[0];
            this.sendLayout.setTag(null);
            this.receivedStatusBinding = (ChatReceivedStatusBinding) bindings[3];
            setContainedBinding(receivedStatusBinding);
            this.knowledgeContentBinding = (ChatKnowledgeContentBinding) bindings[4];
            setContainedBinding(knowledgeContentBinding);
            this.rootLayout = (ConstraintLayout) bindings[1];
            this.rootLayout.setTag(null);
        // Tags the root view with this binding object.
        setRootTag(root);
            // invalidateAll() must run after every field is assigned, because it calls invalidateAll() on the included
            // bindings.
            invalidateAll();
        }
@Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x20 alone falls inside every mask in executeBindings(), so
                // any pending bits it replaces are still covered.
                dirtyFlags = 0x20L;
        }
        // Invalidating the included bindings as well makes a full rebind redraw their views too,
        // not just the values this class pushes into them.
        chatSendBinding.invalidateAll();
        receivedStatusBinding.invalidateAll();
        knowledgeContentBinding.invalidateAll();
        // This schedules executeBindings() instead of running it now, so several invalidations or
        // setter calls in a row lead to one pass.
        requestRebind();
    }
@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The binding counts as pending if its own flags or any included binding's hasPendingBindings() is
            // true. The checks stop at the first true.
            if (dirtyFlags != 0) {
                return true;
            }
        }if (chatSendBinding.hasPendingBindings()) {
            return true;
        }
        if (receivedStatusBinding.hasPendingBindings()) {
            return true;
        }
        if (knowledgeContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
@Override
    public final boolean setVariable(int variableId, Object variable) {
        // Each known id is routed to its setter and returns true. Any other id returns false,
        // which tells the caller this layout has no such variable.
        switch(variableId) {
            case 22 :
                setText((String) variable);
                return true;
            case 60 :
                setDescription((CharSequence) variable);
                return true;
            case 17 :
                setName((String) variable);
                return true;
            case 44 :
                setListener((ViewClickListener) variable);
                return true;
            case 45 :
                setClickListener((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    private void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            // Each setter ORs only its own bit, so changes made before the next executeBindings() are merged.
            // For example, setText then setName leaves 0x5.
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified before the rebind is queued. The new value
        // reaches the views only when executeBindings() runs.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }
    private void setDescription(CharSequence Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    private CharSequence getDescription() {
        return description;
    }
    private void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    private String getName() {
        return name;
    }
    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return listener;
    }
    private void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    private View.OnClickListener getClickListener() {
        return clickListener;
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // The flags are copied and cleared inside the lock. A setter called during this pass sets
        // a fresh bit for the next pass instead of being wiped out with this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        java.lang.CharSequence description = this.description;
        java.lang.String name = this.name;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        android.view.View.OnClickListener clickListener = this.clickListener;
        KnowledgeClickListener clickListenerImpl = null;

        // Mask 0x30 means the clickListener bit or a full rebind. For example, setClickListener(l)
        // leaves 0x10, and 0x10 & 0x30 is non-zero. The first time, a KnowledgeClickListener is
        // created and cached; after that the cached one is reused. When clickListener is null,
        // clickListenerImpl stays null.
        if ((dirtyFlags & 0x30L) != 0) {

            if (clickListener != null) {
                if (this.clickListenerImpl == null) {
                    clickListenerImpl = new KnowledgeClickListener();
                    this.clickListenerImpl = clickListenerImpl;
                } else {
                    clickListenerImpl = this.clickListenerImpl;
                }
                clickListenerImpl = clickListenerImpl.setListener(clickListener);
            }
        }
        // Mask 0x28 means the listener bit 0x8 or the full rebind. The same ViewClickListener goes
        // to both the send binding and the status binding.
        if ((dirtyFlags & 0x28L) != 0) {

                chatSendBinding.setClickHandler(listener);

                receivedStatusBinding.setClickHandler(listener);
        }
        // The text variable is passed to the content binding's setImageUrl, while description and
        // name go to setContent and setName.
        if ((dirtyFlags & 0x21L) != 0) {
                knowledgeContentBinding.setImageUrl(text);
        }
        if ((dirtyFlags & 0x22L) != 0) {
                knowledgeContentBinding.setContent(description);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                knowledgeContentBinding.setName(name);
        }
        // This checks the same 0x30 mask as the wrapper step above. A null clickListener leaves
        // clickListenerImpl null here, so the root layout's click handler is cleared rather than
        // left pointing at an old listener.
        if ((dirtyFlags & 0x30L) != 0) {
                this.rootLayout.setOnClickListener(clickListenerImpl);
        }
        // The included bindings are passed to executeBindingsOn() only after every value above has been pushed
        // into them.
        executeBindingsOn(chatSendBinding);
        executeBindingsOn(receivedStatusBinding);
        executeBindingsOn(knowledgeContentBinding);
    }
    // Listener Stub Implementations
    public static final class KnowledgeClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to the stored listener without a null check. executeBindings() installs it only while
         * that listener is non-null.
         */
        android.view.View.OnClickListener listener;
        /**
         * The return value lets the caller assign the result directly. A non-null listener gives
         * back this wrapper, and null gives back null, so no wrapper is installed.
         */
        private KnowledgeClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    // runtime

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the slot count passed to mapBindings().
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // The view in slot 0 includes the send layout in slot 2 and the received-status layout in
        // slot 3. The view in slot 1 includes the knowledge-content layout in slot 4.
        INCLUDES.setIncludes(0,
            new String[] {"layout_chat_send", "layout_chat_received_status"},
            new int[] {2, 3},
            new int[] {R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        INCLUDES.setIncludes(1,
            new String[] {"layout_chat_knowledge_content"},
            new int[] {4},
            new int[] {R.layout.layout_chat_knowledge_content});

        // A null map means no views are looked up by id. Every bound view comes from the tag walk
        // or from an include.
        sViewsWithIds = null;
    }
    /**
     * This overload and the one taking only an inflater use plain LayoutInflater and then bind().
     * The attachToRoot overloads go through DataBindingUtil.inflate and cast what it returns.
     */
    private static ChatKnowledgeSendBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_knowladge_send_item, null, false), bindingComponent);
    }
    private static ChatKnowledgeSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatKnowledgeSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatKnowledgeSendBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_knowladge_send_item, root, attachToRoot, bindingComponent);
    }
    private static ChatKnowledgeSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatKnowledgeSendBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatKnowledgeSendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view whose tag equals this layout's name with suffix _0 is accepted. Any
        // other tag, or no tag at all, throws a RuntimeException before any field is set.
        if (!"layout/list_chat_knowladge_send_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatKnowledgeSendBinding(bindingComponent, view);
    }
}

/*
 * Binds a sent-location chat row: a constraint-layout root holding an image view, a text view and
 * two included layouts, a send block and a received-status block. Callers set the text (id 37) and
 * a click listener (id 44) through setVariable. Each setter stores its value, sets its bit,
 * notifies observers and requests a rebind. executeBindings reads and clears the bits. On a
 * listener or full bit it passes the listener to both includes and makes both the text view and
 * the image view clickable through one shared ClickListenerImpl. On a text or full bit it writes
 * the text, then runs both includes' pending bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListChatSendLocationBinding extends android.databinding.ViewDataBinding {

    /**
     * Five slots: 0 root, 1 image view, 2 text view, and 3 and 4 the includes hosted by the root.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    /**
     * No view is mapped by id alone, so the id map is null.
     */
    private static final SparseIntArray sViewsWithIds = null;
    static {
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{3, 4}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
    }
    // views
    private final ChatSendBinding layoutChatSend;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final ChatReceivedStatusBinding layoutChatReceivedStatus;
    public final TextView textView;
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    // variables
    private CharSequence text;
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    // listeners
    private ClickListenerImpl clickListenerImpl;

    private ListChatSendLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BIND_NUM_BINDINGS);
        // Resulting indices are 0 root, 1 image view, 2 text view, 3 send include and 4 status
        // include. The casts below rely on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds);
        this.layoutChatSend = (ChatSendBinding) bindings[3];
        setContainedBinding(this.layoutChatSend);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0] );
        this.rootLayout.setTag( null );
        this.layoutChatReceivedStatus = (ChatReceivedStatusBinding) bindings[4];
        setContainedBinding(this.layoutChatReceivedStatus);
        this.textView = ((TextView) bindings[2] );
        this.textView.setTag( null );
        this.imageView = ((com.facebook.drawee.view.SimpleDraweeView) bindings[1] );
        this.imageView.setTag( null );
        setRootTag(root);
        // Runs after all fields are set, because invalidateAll() calls into both includes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit. It matches both the 0x6 test and the 0x5 test,
                // so the text and the clicks are all refreshed.
                mDirtyFlags = 0x4L;
        }
        this.layoutChatSend.invalidateAll();
        this.layoutChatReceivedStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 ) {
                return true;
            }
        }
        // Work pending in either include also makes this binding pending.
        if( layoutChatSend.hasPendingBindings()) {
            return true;
        }
        if( layoutChatReceivedStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable){
        // Becomes false only in the default case. For example, setVariable(44, l) returns true,
        // while an unknown id returns false and stores nothing.
        boolean variableSet = true;
            switch(variableId){
                case 37 :
                {
                    // The cast throws ClassCastException if the value is not a CharSequence.
                    this.setText((CharSequence) variable);
                }
                break;
                case 44 :
                {
                    this.setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                }
                break;
                default :
                    variableSet = false;
            };
        return variableSet;
    }

    private void setText(CharSequence Text) {
        this.text = Text;
        synchronized(this) {
            // Bit 0x1 is the text bit, read through the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    private CharSequence getText() {
        return this.text;
    }
    private void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x2 is the listener bit, read through the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private com.valtefen.xsoft.x6.listener.ViewClickListener getListener() {
        return this.listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int arg1) {
        // Nothing is observed (BIND_NUM_BINDINGS is 0), so every field change is ignored.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        CharSequence text = null;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A value changed after the snapshot sets its bit again and is
        // applied on the next pass.
        text = this.text;
        listener = this.listener;

        // 0x6 matches the listener bit or the full bit. A text-only change gives flags of 0x1, 0x1
        // & 0x6 is 0, and the click wiring is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (listener != null) {
                    // reuse previous listener if one.
                    ClickListenerImpl listenerImpl = clickListenerImpl;
                    if (clickListenerImpl == null) {
                        listenerImpl = new ClickListenerImpl();
                        clickListenerImpl = listenerImpl;
                    }
                    // The return value is ignored. Because the wrapper is updated in place, both
                    // views keep the same instance and forward to the new listener.
                    listenerImpl.setListener(listener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutChatSend.setClickHandler(listener);
            this.layoutChatReceivedStatus.setClickHandler(listener);
            // Both views share the one wrapper, so a click on either reaches the same listener. A
            // null listener clears both handlers.
            this.textView.setOnClickListener((((listener)) == (null)) ? (null) : (clickListenerImpl));
            this.imageView.setOnClickListener((((listener)) == (null)) ? (null) : (clickListenerImpl));
        }
        // 0x5 matches the text bit or the full bit. A listener-only change gives flags of 0x2, 0x2
        // & 0x5 is 0, and the text is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        // The includes run last, so the listener given to them above takes effect in this same
        // pass.
        executeBindingsOn(layoutChatSend);
        executeBindingsOn(layoutChatReceivedStatus);
    }
    // Listeners
    public static final class ClickListenerImpl implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        /**
         * Returns this for a non-null value and null for a null one.
         */
        private ClickListenerImpl setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    private static ListChatSendLocationBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChatSendLocationBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_location, root, attachToRoot, bindingComponent);
    }
    private static ListChatSendLocationBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendLocationBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendLocationBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(R.layout.list_chat_send_location, null, false), bindingComponent);
    }
    private static ListChatSendLocationBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListChatSendLocationBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws an exception that includes the tag it found.
        if (!"layout/list_chat_send_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChatSendLocationBinding(bindingComponent, view);
    }
	private static final int BIND_NUM_BINDINGS = 0;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}

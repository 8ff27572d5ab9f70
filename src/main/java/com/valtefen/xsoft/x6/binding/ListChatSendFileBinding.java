/*
 * Binds a sent-file chat row: a constraint-layout root holding a text view and two included
 * layouts, a send block and a received-status block. Callers pass the text (id 37) and a click
 * listener (id 44) through setVariable. Each setter stores its value, sets its dirty bit, notifies
 * observers and requests a rebind. executeBindings reads and clears the bits. A listener or
 * full-rebind bit hands the listener to both includes and to the text view through a reused
 * ClickListenerImpl. A text or full-rebind bit pushes the text into the view. Both includes then
 * run their own pending bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ListChatSendFileBinding extends android.databinding.ViewDataBinding {

    /**
     * Four slots: 0 is the root, 1 the text view, and 2 and 3 the two includes. Both includes are
     * hosted by slot 0.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    /**
     * No view is looked up by id alone, so no id map is passed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    static {
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{2, 3}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
    }
    // views
    private final ChatSendBinding layoutChatSend;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final ChatReceivedStatusBinding layoutChatReceivedStatus;
    public final TextView textView;
    // variables
    private CharSequence text;
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    // listeners
    private ClickListenerImpl clickListenerImpl;

    private ListChatSendFileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BIND_NUM_BINDINGS);
        // Resulting indices are 0 root, 1 text view, 2 send include and 3 status include. The
        // casts below rely on them.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.layoutChatSend = (ChatSendBinding) bindings[2];
        setContainedBinding(this.layoutChatSend);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0] );
        this.rootLayout.setTag( null );
        this.layoutChatReceivedStatus = (ChatReceivedStatusBinding) bindings[3];
        setContainedBinding(this.layoutChatReceivedStatus);
        this.textView = ((TextView) bindings[1] );
        this.textView.setTag( null );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit. It matches both the 0x6 test and the 0x5 test,
                // so the next pass refreshes the listener and the text alike.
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
        // Either include's pending work also counts, since executeBindings runs them both.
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
        // Starts true and becomes false only in the default case, so the result tells the caller
        // whether the id belongs to this layout. For example, setVariable(37, "a.pdf") stores the
        // text and returns true, while setVariable(1, x) stores nothing and returns false.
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
            // Bit 0x1 is the text bit, which the 0x5 test picks up.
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
            // Bit 0x2 is the listener bit, which the 0x6 test picks up.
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
        // Nothing is observed (BIND_NUM_BINDINGS is 0), so no field change is handled.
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
        // Read outside the lock. A value set after the snapshot raises its own bit again and is
        // applied on the next pass.
        text = this.text;
        listener = this.listener;

        // 0x6 matches the listener bit or the full bit. If only the text changed, the flags are
        // 0x1, 0x1 & 0x6 is 0, and the click wiring is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (listener != null) {
                    // reuse previous listener if one.
                    ClickListenerImpl listenerImpl = clickListenerImpl;
                    if (clickListenerImpl == null) {
                        listenerImpl = new ClickListenerImpl();
                        clickListenerImpl = listenerImpl;
                    }
                    // The return value is ignored. The one wrapper is updated in place, so views
                    // that already hold it forward to the new listener.
                    listenerImpl.setListener(listener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutChatSend.setClickHandler(listener);
            this.layoutChatReceivedStatus.setClickHandler(listener);
            // A null listener removes the text view's click handler instead of leaving a wrapper
            // with no target.
            this.textView.setOnClickListener((((listener)) == (null)) ? (null) : (clickListenerImpl));
        }
        // 0x5 matches the text bit or the full bit. After invalidateAll the flags are 0x4, 0x4 &
        // 0x5 is 4, and the text is written even when it is null.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        // The includes run after their click handlers are set, so they apply the handlers in this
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
    private static ListChatSendFileBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChatSendFileBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_file, root, attachToRoot, bindingComponent);
    }
    private static ListChatSendFileBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendFileBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendFileBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag and builds the binding through bind.
        return bind(inflater.inflate(R.layout.list_chat_send_file, null, false), bindingComponent);
    }
    private static ListChatSendFileBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListChatSendFileBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws an exception that includes the tag it found.
        if (!"layout/list_chat_send_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChatSendFileBinding(bindingComponent, view);
    }
	private static final int BIND_NUM_BINDINGS = 0;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}

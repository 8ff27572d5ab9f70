/*
 * Binds a sent-image chat row: a constraint-layout root holding an image view and two included
 * layouts, a send block and a received-status block. setVariable accepts ids 37 (a String) and 44
 * (a click listener) and stores each value. The listener setter also sets bit 0x2, notifies
 * observers and requests a rebind. executeBindings reads and clears the bits. When the listener or
 * full-rebind bit is set, it passes the listener to both includes and wires the image view's click
 * through a reused ClickListenerImpl. Both includes then run their own pending bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.R;

public final class ListChatSendImageBinding extends android.databinding.ViewDataBinding {

    /**
     * Four slots: 0 is the root, 1 the image view, and 2 and 3 the includes hosted by the root.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    /**
     * No view is looked up by id alone, so no id map is given.
     */
    private static final SparseIntArray sViewsWithIds = null;
    static {
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{2, 3}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
    }
    // views
    private final ChatSendBinding layoutChatSend;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final ChatReceivedStatusBinding layoutChatReceivedStatus;
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    // variables
    private String text;
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    // listeners
    private ClickListenerImpl clickListenerImpl;

    private ListChatSendImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, BIND_NUM_BINDINGS);
        // Resulting indices are 0 root, 1 image view, 2 send include and 3 status include. Each
        // cast below depends on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.layoutChatSend = (ChatSendBinding) bindings[2];
        setContainedBinding(this.layoutChatSend);
        this.rootLayout = ((android.support.constraint.ConstraintLayout) bindings[0] );
        this.rootLayout.setTag( null );
        this.layoutChatReceivedStatus = (ChatReceivedStatusBinding) bindings[3];
        setContainedBinding(this.layoutChatReceivedStatus);
        this.imageView = ((com.facebook.drawee.view.SimpleDraweeView) bindings[1] );
        this.imageView.setTag( null );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit and falls inside the 0x6 test, so a full pass
                // rewires every click handler.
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
        // Either include's pending work makes this binding pending, since executeBindings runs
        // both.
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
        // Stays true for ids 37 and 44 and becomes false only in the default case, so callers
        // learn whether the id was taken.
        boolean variableSet = true;
            switch(variableId){
                case 37 :
                {
                    this.setText((String) variable);
                }
                break;
                case 44 :
                {
                    // The cast throws ClassCastException for a value that is not a
                    // ViewClickListener.
                    this.setListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                }
                break;
                default :
                    variableSet = false;
            };
        return variableSet;
    }

    private void setText(String Text) {
        this.text = Text;
    }
    private String getText() {
        return this.text;
    }
    private void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x2 is the listener bit. It is tested through the 0x6 mask.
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
        // BIND_NUM_BINDINGS is 0, so nothing is observed and every change is ignored.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a listener set during the pass raises the bit again for a
            // later pass.
            mDirtyFlags = 0;
        }
        listener = this.listener;

        // 0x6 covers the listener bit and the full bit. With flags 0x4 after construction, 0x4 &
        // 0x6 is 4, so the wiring runs.
        if ((dirtyFlags & 0x6L) != 0) {
                if (listener != null) {
                    // reuse previous listener if one.
                    ClickListenerImpl listenerImpl = clickListenerImpl;
                    if (clickListenerImpl == null) {
                        listenerImpl = new ClickListenerImpl();
                        clickListenerImpl = listenerImpl;
                    }
                    // Updates the shared wrapper in place. The image view keeps the same instance,
                    // which now forwards to the new listener.
                    listenerImpl.setListener(listener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutChatSend.setClickHandler(listener);
            this.layoutChatReceivedStatus.setClickHandler(listener);
            // A null listener clears the image view's click handler, so the wrapper is never
            // attached without a target.
            this.imageView.setOnClickListener((((listener)) == (null)) ? (null) : (clickListenerImpl));
        }
        // The includes run after receiving the listener, so their handlers apply in this pass.
        executeBindingsOn(layoutChatSend);
        executeBindingsOn(layoutChatReceivedStatus);
    }
    // Listeners
    public static final class ClickListenerImpl implements android.view.View.OnClickListener{
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        private ClickListenerImpl setListener(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.listener = value;
            // Returns the wrapper for a non-null value and null otherwise.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the stored listener.
            this.listener.onClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    private static ListChatSendImageBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChatSendImageBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_image, root, attachToRoot, bindingComponent);
    }
    private static ListChatSendImageBinding inflate(android.view.LayoutInflater inflater,android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendImageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ListChatSendImageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.list_chat_send_image, null, false), bindingComponent);
    }
    private static ListChatSendImageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListChatSendImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws an exception that names the tag found.
        if (!"layout/list_chat_send_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChatSendImageBinding(bindingComponent, view);
    }
	private static final int BIND_NUM_BINDINGS = 0;
    /* flag mapping
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}

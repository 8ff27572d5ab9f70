/*
 * Binds a received-chat row that shows one image and an included received-chat block, and pushes a
 * single click-listener variable into both. setVariable routes id 44 to setListener, which stores
 * the value, sets its dirty bit and asks for a rebind. executeBindings later reads and clears the
 * dirty bits under the object lock. It then wraps the listener in a reusable ClickHandler for the
 * image, passes the raw listener to the included binding, and runs that binding's pending work.
 * Instances are built through bind, which checks the root view's tag before the constructor maps
 * the tagged views.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatReceivedImageBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView image;
    private final ConstraintLayout root;
    private final ChatReceivedBinding layoutChatReceived;
    private ViewClickListener listener;
    /**
     * Created the first time executeBindings sees a non-null listener, then kept and re-pointed on
     * later passes.
     */
    private ClickHandler clickHandler;
    // One bit per variable; the highest bit is set by invalidateAll.
    private long dirtyFlags = -1L;

    static {
        // There are three binding slots: the root at 0, the image at 1 and the included layout at
        // 2. The include is declared under slot 0 and stored at slot 2.
        sIncludes = new IncludedLayouts(3);
        String[] includedLayouts = new String[1];
        includedLayouts[0] = "layout_chat_received";
        int[] includedIndexes = new int[1];
        includedIndexes[0] = 2;
        sIncludes.setIncludes(0, includedLayouts, includedIndexes, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = null;
    }

    private ChatReceivedImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 3-slot array from the tagged views, so the casts below depend on the
        // slot order fixed in sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutChatReceived = (ChatReceivedBinding) bindings[2];
        setContainedBinding(this.layoutChatReceived);
        this.root = (ConstraintLayout) bindings[0];
        // The child tags are cleared once the views are mapped; the root is tagged again through
        // setRootTag below.
        this.root.setTag(null);
        this.image = (SimpleDraweeView) bindings[1];
        this.image.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2, so the first executeBindings pushes the current listener, still
        // null here, into both views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 2 alone passes the mask 3 in executeBindings (2 &
            // 3 = 2), so every binding step reruns.
            this.dirtyFlags = 2L;
        }
        // The included binding is invalidated too, because its work only runs through
        // executeBindingsOn at the end of executeBindings.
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
        // Pending work in the included binding also counts, so this returns true while either
        // binding still needs a pass.
        if (this.layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 44 belongs to this layout; any other id returns false and changes nothing.
            case 44:
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 1 marks the listener as changed. It is set under the same lock executeBindings
            // uses to read and clear the flags.
            this.dirtyFlags |= 1;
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
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits and leads to another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener listener = this.listener;
        ClickHandler clickHandler = null;

        // For example, flags 3 after setListener(l) gives 3 & 3 = 3, so the handler is built or
        // reused. With a null listener, clickHandler stays null and the image's click listener is
        // cleared below.
        if ((dirtyFlags & 3L) != 0 && listener != null) {
            ClickHandler clickHandler1 = this.clickHandler;
            if (clickHandler1 == null) {
                clickHandler = new ClickHandler();
                this.clickHandler = clickHandler;
            } else {
                clickHandler = clickHandler1;
            }
            // The listener is non-null on this path, so setListener returns the same handler.
            clickHandler = clickHandler.setListener(listener);
        }

        if ((dirtyFlags & 3L) != 0) {
            // The included binding gets the raw listener, not the wrapper.
            this.layoutChatReceived.setListener(listener);
            this.image.setOnClickListener(clickHandler);
        }
        executeBindingsOn(this.layoutChatReceived);
    }

    private static ChatReceivedImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_image, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedImageBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_image, root, attachToRoot, bindingComponent);
    }

    private static ChatReceivedImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedImageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.list_chat_received_image, null, false), bindingComponent);
    }

    private static ChatReceivedImageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatReceivedImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's tag, or the call throws with the tag that was
        // found.
        if (!"layout/list_chat_received_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedImageBinding(bindingComponent, view);
    }

    /**
     * Adapts a ViewClickListener to View.OnClickListener, so one handler can stay attached while
     * the listener it forwards to changes.
     */
    public static final class ClickHandler implements View.OnClickListener {
        ViewClickListener listener;

        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener so that the caller attaches no handler.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }
}

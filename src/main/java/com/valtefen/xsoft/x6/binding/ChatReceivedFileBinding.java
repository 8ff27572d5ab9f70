/*
 * Binds a received-file chat item. A single text view shows the file label with a left drawable
 * and takes clicks, and an included received-message binding sits alongside it. The icon, text and
 * listener setters OR bits 0x1, 0x2 and 0x4 and request a rebind. executeBindings() copies and
 * clears the flags, installs a FileClickListener wrapper on textView and gives the raw listener to
 * the included binding. It then sets the drawable and the text and runs the included binding last.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

/**
 * Data binding for the layout "res/layout/list_chat_received_file.xml".
 */
public final class ChatReceivedFileBinding extends android.databinding.ViewDataBinding {


    /**
     * One view carries three bound values: the left drawable from icon, the text, and the click
     * wrapper.
     */
    public final TextView textView;
    private final ConstraintLayout rootLayout;
    private final ChatReceivedBinding receivedBinding;
    // variables
    private Drawable icon;
    private CharSequence text;
    private ViewClickListener clickListener;
    /**
     * A cached wrapper that is kept across rebinds, so at most one FileClickListener is ever
     * created per binding.
     */
    private FileClickListener clickListenerImpl;
    /**
     * Bits: 0x1 icon, 0x2 text, 0x4 clickListener, 0x8 full rebind. Starting at -1 makes the first
     * executeBindings() take every branch.
     */
    private long dirtyFlags = -1L;

    private ChatReceivedFileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // mapBindings() fills 3 slots, and slot 2 is the included received-message binding.
            Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
            this.receivedBinding = (ChatReceivedBinding) bindings[2];
            setContainedBinding(receivedBinding);
            this.rootLayout = (ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.textView = (TextView) bindings[1];
            this.textView.setTag(null);
        setRootTag(root);
            invalidateAll();
        }
@Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone lies inside every mask in executeBindings(), so a full rebind reapplies everything.
                dirtyFlags = 0x8L;
        }
        // Passing the invalidation down makes a full rebind refresh the included layout too.
        receivedBinding.invalidateAll();
        requestRebind();
    }
@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }if (receivedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
@Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 21, 37 and 44 map to the icon, text and listener setters. Any other id returns
        // false.
        switch(variableId) {
            case 21 :
                setIcon((Drawable) variable);
                return true;
            case 37 :
                setText((CharSequence) variable);
                return true;
            case 44 :
                setClickListener((ViewClickListener) variable);
                return true;
        }
        return false;
    }

    private void setIcon(Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    private Drawable getIcon() {
        return icon;
    }
    private void setText(CharSequence Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    private CharSequence getText() {
        return text;
    }
    private void setClickListener(ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return clickListener;
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during this pass is
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.CharSequence text = this.text;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        FileClickListener clickListenerImpl = null;

        // Mask 0xc means the listener bit 0x4 or the full rebind 0x8. Example: after only setIcon
        // the flags are 0x1, and 0x1 & 0xc is 0, so the listener is left alone and only the
        // drawable branch (mask 0x9) runs.
        if ((dirtyFlags & 0xcL) != 0) {

            if (clickListener != null) {
                if (this.clickListenerImpl == null) {
                    clickListenerImpl = new FileClickListener();
                    this.clickListenerImpl = clickListenerImpl;
                } else {
                    clickListenerImpl = this.clickListenerImpl;
                }
                clickListenerImpl = clickListenerImpl.setListener(clickListener);
            }
        }
        // Both listener targets are updated under one mask. A null clickListener leaves the
        // wrapper null, so the text view's click handler is cleared.
        if ((dirtyFlags & 0xcL) != 0) {

                receivedBinding.setListener(clickListener);

                this.textView.setOnClickListener(clickListenerImpl);
        }
        // Mask 0x9 means the icon bit or the full rebind. The icon is applied as the text view's
        // left compound drawable.
        if ((dirtyFlags & 0x9L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.textView, icon);
        }
        // Mask 0xa means the text bit or the full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        executeBindingsOn(receivedBinding);
    }
    // Listener Stub Implementations
    public static final class FileClickListener implements android.view.View.OnClickListener{
        /**
         * Clicks are forwarded without a null check. executeBindings() installs this wrapper only
         * while the listener is non-null.
         */
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;
        /**
         * Returns this wrapper for a non-null listener and null otherwise, so the caller's
         * assignment decides whether a handler is installed.
         */
        private FileClickListener setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
    // runtime

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // The size 3 matches the slot count in mapBindings(). The view in slot 0 includes the
        // received-message layout in slot 2.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0,
            new String[] {"layout_chat_received"},
            new int[] {2},
            new int[] {R.layout.layout_chat_received});

        // No views are looked up by id in this layout.
        viewsWithIds = null;
    }
    private static ChatReceivedFileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_received_file, null, false), bindingComponent);
    }
    private static ChatReceivedFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedFileBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_file, root, attachToRoot, bindingComponent);
    }
    private static ChatReceivedFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedFileBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root view tagged with this layout's name and suffix _0 is accepted. Any other view
     * throws a RuntimeException before construction.
     */
    public static ChatReceivedFileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_received_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedFileBinding(bindingComponent, view);
    }
}

/*
 * Binds the chat input menu layout to an expanded flag and a click listener. Setters mark a dirty
 * bit and request a rebind, and executeBindings() takes and clears the bits under the lock and
 * updates only the views those bits cover. When the flag is true the whole root LinearLayout
 * shows; when it is false the layout is hidden with GONE. The five option labels share one
 * ClickHandler that forwards each click to the listener. The expanded flag is read under id 54
 * here, not the 53 that ChatInputBinding uses.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatInputMenuBinding extends android.databinding.ViewDataBinding {

    /**
     * Null in the static block: no layouts are included.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Also null, so every bound view is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView photoLabel;
    public final TextView cameraLabel;
    public final TextView fileLabel;
    public final TextView locationLabel;
    public final TextView cardLabel;
    /**
     * Root view; its visibility is what the expanded flag controls.
     */
    private final LinearLayout mboundView0;
    // bit 1: expanded, bit 2: listener, bit 4: full rebind
    private long mDirtyFlags = -1L;
    private boolean expanded;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a non-null listener, then reused with its listener
     * replaced.
     */
    private ClickHandler clickHandler;

    /**
     * Sets only bit 4, which both masks 5 and 6 in executeBindings() include, so one full pass reapplies
     * visibility and click handlers.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Non-zero flags mean a pass is still owed; the initial -1 counts too, so this is true before
     * the first executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Id 44 sets the listener and id 54 sets expanded; other ids return false. A null for 54
     * throws NullPointerException on unboxing, and a wrong type throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) object);
                break;
            case 54:
                setExpanded((Boolean) object);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 1 is set, so the pass that takes the bit reads the new
     * value. requestRebind() defers the view update.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    private boolean getExpanded() {
        return expanded;
    }

    /**
     * Bit 2 marks the listener. Null is allowed and clears the labels' click handlers on the next
     * pass.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
        // Taking and zeroing the flags in one locked step keeps a concurrent setter's bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean expanded = this.expanded;
        ViewClickListener listener = this.listener;
        int visibility = 0;
        int expandedVisibility = 0;
        // Mask 5 covers bit 1 and the full-rebind bit 4.
        if ((5L & dirtyFlags) != 0) {
            if ((5L & dirtyFlags) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // Example: expanded true yields 0 (View.VISIBLE) and false yields 8 (View.GONE).
            if (expanded) {
                expandedVisibility = 0;
            } else {
                expandedVisibility = 8;
            }
            visibility = expandedVisibility;
        }
        // Remains null for a null listener, so the labels' click handlers are removed.
        ClickHandler handler = null;
        // Mask 6 covers bit 2 and bit 4.
        if ((6L & dirtyFlags) != 0 && listener != null) {
            if (this.clickHandler == null) {
                this.clickHandler = new ClickHandler();
            }
            handler = this.clickHandler;
            handler.listener = listener;
            if (listener == null) {
                handler = null;
            }
        }
        // Runs with a null handler too, which detaches any earlier one.
        if ((6L & dirtyFlags) != 0) {
            this.photoLabel.setOnClickListener(handler);
            this.cameraLabel.setOnClickListener(handler);
            this.fileLabel.setOnClickListener(handler);
            this.locationLabel.setOnClickListener(handler);
            this.cardLabel.setOnClickListener(handler);
        }
        if ((5L & dirtyFlags) != 0) {
            this.mboundView0.setVisibility(visibility);
        }
    }

    /**
     * Six slots, all from binding tags because sViewsWithIds is null. Each view's tag is cleared
     * after mapping, including the root at slot 0, so bind() on the same root a second time fails.
     * invalidateAll() queues the first pass.
     */
    private ChatInputMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.photoLabel = (TextView) bindings[2];
        this.photoLabel.setTag(null);
        this.cameraLabel = (TextView) bindings[5];
        this.cameraLabel.setTag(null);
        this.fileLabel = (TextView) bindings[1];
        this.fileLabel.setTag(null);
        this.locationLabel = (TextView) bindings[4];
        this.locationLabel.setTag(null);
        this.cardLabel = (TextView) bindings[3];
        this.cardLabel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static ChatInputMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatInputMenuBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_input_menu, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatInputMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatInputMenuBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_input_menu, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent and hands the view to bind() for the tag check.
     */
    private static ChatInputMenuBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_chat_input_menu, null, false), android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatInputMenuBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_input_menu, null, false), bindingComponent);
    }

    private static ChatInputMenuBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException naming the found tag unless the view carries this layout's root
     * tag.
     */
    public static ChatInputMenuBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_chat_input_menu_0".equals(view.getTag())) {
            return new ChatInputMenuBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Reached only through executeBindings(), which installs it only while a listener is set.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // Hands over the clicked label; the view is the only thing that tells the five labels
            // apart.
            this.listener.onClick(view);
        }
    }
}

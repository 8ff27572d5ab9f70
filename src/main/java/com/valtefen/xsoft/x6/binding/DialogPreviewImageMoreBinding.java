/*
 * Binds a dialog layout of cancel, preview and save texts under a LinearLayout to a single click
 * listener. setClickListener, or setVariable with id 44, stores the listener, marks bit 1 dirty
 * and requests a rebind. executeBindings then consumes the flags and gives all three texts one
 * shared OnClickHandler, which forwards clicks to that listener. The static inflate and bind
 * factories create the binding after checking the root view's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DialogPreviewImageMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private DialogPreviewImageMoreBinding.OnClickHandler clickHandler;
    /**
     * Pending-change bits: 1 for the listener and 2 for a full invalidate. Both fall inside the
     * mask 3 that executeBindings tests.
     */
    private long dirtyFlags = -1L;
    public final TextView cancelText;
    public final TextView previewText;
    public final TextView saveText;
    private final LinearLayout rootLayout;
    private ViewClickListener clickListener;

    private DialogPreviewImageMoreBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Maps the 4 views of the layout: index 0 is the root layout, then the preview, save and
        // cancel texts at 1, 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        cancelText = (TextView) bindings[3];
        cancelText.setTag(null);
        previewText = (TextView) bindings[1];
        previewText.setTag(null);
        saveText = (TextView) bindings[2];
        saveText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Dirties everything so the first binding pass installs the click handlers, or clears them
        // when no listener has been set yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 44 is handled. Any other id returns false, so the caller learns this layout has
        // no such variable.
        switch (variableId) {

            case 44:
                setClickListener((ViewClickListener) variable);
                return true;

            default:
                return false;
        }
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Observers are told about id 44 before the rebind is requested, so they see the change
        // even if the views update later.
        notifyPropertyChanged(44);

        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int index) {
        // The super call registers 0 local fields, so there is never an observed field change to
        // react to.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            // Taking and zeroing the flags in one locked step keeps a setter call made during this
            // pass pending for the next one.
            dirtyFlags = 0;
        }
        ViewClickListener clickClickListener = this.clickListener;
        DialogPreviewImageMoreBinding.OnClickHandler clickListenerandroidOnClickClickListener = null;
        // With a null listener nothing is built and the local stays null, so the three calls below
        // clear click handling. Otherwise the cached handler is reused and pointed at the new
        // listener.
        if (((flags & 3) != 0) && (clickClickListener != null)) {

            if (clickHandler == null) {
                clickListenerandroidOnClickClickListener = new DialogPreviewImageMoreBinding.OnClickHandler();
                clickHandler = clickListenerandroidOnClickClickListener;
            } else {
                clickListenerandroidOnClickClickListener = clickHandler;
            }
            clickListenerandroidOnClickClickListener.listener = clickClickListener;
            clickListenerandroidOnClickClickListener = clickClickListener == null ? null
                    : clickListenerandroidOnClickClickListener;

        }


        // A listener change and a full invalidate lead to the same writes, so all three texts
        // always end up with the same handler or with null.
        if ((flags & 3) != 0) {

            cancelText.setOnClickListener(clickListenerandroidOnClickClickListener);
            previewText.setOnClickListener(clickListenerandroidOnClickClickListener);
            saveText.setOnClickListener(clickListenerandroidOnClickClickListener);
        }
    }

    /**
     * Forwards each click to listener unchanged, together with the clicked View. executeBindings
     * attaches it only after giving it a non-null listener.
     */
    public static final class OnClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private DialogPreviewImageMoreBinding.OnClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the result go straight into
            // setOnClickListener to clear the click handling.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }

    }

    /**
     * Each inflate overload either goes through DataBindingUtil with this layout or inflates the
     * view and calls bind. The overloads without a component use the default one.
     */
    private static DialogPreviewImageMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                         boolean attachToRoot) {
        return (DialogPreviewImageMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_preview_image_more, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogPreviewImageMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                         boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogPreviewImageMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_preview_image_more, root, attachToRoot, bindingComponent);
    }

    private static DialogPreviewImageMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogPreviewImageMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.dialog_preview_image_more, null, false), bindingComponent);
    }

    private static DialogPreviewImageMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogPreviewImageMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name and suffix 0 is accepted. Anything else,
        // including a missing tag, throws before construction.
        if (!"layout/dialog_preview_image_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPreviewImageMoreBinding(bindingComponent, view);
    }

    static {
        // With no include or id tables, every view is located through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
}

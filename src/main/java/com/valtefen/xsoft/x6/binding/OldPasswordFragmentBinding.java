/*
 * Binds fragment_old_password: a password EditText and a submit button whose clicks go to one
 * ViewClickListener variable. setListener(...) stores the listener, sets a dirty bit and requests
 * a rebind. executeBindings() later takes and clears the bits under the lock and sets or clears
 * the button's click handler through a reused OldPasswordClickListener adapter. The password field
 * has no binding and is only exposed for direct use.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

/**
 * Binding for fragment_old_password. dirtyFlags bit 1 is the listener and bit 2 a full rebind from
 * invalidateAll(); executeBindings() tests both with mask 3.
 */
public final class OldPasswordFragmentBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Created on the first pass that has a non-null listener and reused after that; later passes
     * only replace its listener field.
     */
    private OldPasswordClickListener listenerImpl;
    private long dirtyFlags = -1;
    /**
     * Written outside the lock in setListener(...); executeBindings() reads it once per pass.
     */
    private ViewClickListener listener;

    private OldPasswordFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, matching onFieldChange, which accepts none.
        super(bindingComponent, root, 0);
        // Index 0 is the root and 1 the submit button, both reached by binding tag; 2 is the
        // password field, found by id through viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.submitButton = (Button) bindings[1];
        // The tagged views have their tag reset to null once mapped; passwordEdit, found by id, is
        // left as is.
        this.submitButton.setTag((Object) null);
        this.passwordEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with bit 2 alone. executeBindings() tests mask 3, so the button listener
            // is still applied.
            this.dirtyFlags = 2;
        }
        // Schedules a pass instead of binding at once.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 44 is the listener variable id and must match the notifyPropertyChanged(44) in setListener.
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Null clears the button's click listener on the next executeBindings().
     */
    public final void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 1 lies inside mask 3, so the next pass re-applies the button listener.
            this.dirtyFlags |= 1;
        }
        // Notifies observers of variable 44; the rebind is requested on the next line.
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
            // Zeroing in the same locked step as the copy keeps any bit set during this pass for
            // the next one.
            this.dirtyFlags = 0;
        }
        // Stays null unless a listener is present and bit 1 or 2 is set.
        OldPasswordClickListener oldPasswordClickListener = null;
        ViewClickListener listener = this.listener;
        // Example: after setListener(x) the flags are 1, and 1 & 3 gives 1. After invalidateAll()
        // they are 2, and 2 & 3 gives 2. Either way the branch runs when x is non-null.
        if ((dirtyFlags & 3) != 0 && listener != null) {
            if (this.listenerImpl == null) {
                this.listenerImpl = new OldPasswordClickListener();
            }
            // The single adapter is retargeted to the current listener rather than replaced.
            this.listenerImpl.listener = listener;
            if (listener != null) {
                oldPasswordClickListener = this.listenerImpl;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Runs for either bit and passes null when no listener is set, which removes the
            // handler.
            this.submitButton.setOnClickListener(oldPasswordClickListener);
        }
    }

    private static OldPasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (OldPasswordFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_old_password, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static OldPasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (OldPasswordFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_old_password, root, attachToRoot, bindingComponent);
    }

    private static OldPasswordFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        // Inflated with no parent and not attached; bind(...) then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_old_password, null, false), bindingComponent);
    }

    private static OldPasswordFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_old_password, null, false), bindingComponent);
    }

    private static OldPasswordFragmentBinding bindView(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static OldPasswordFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or with a changed tag, reaches the exception below.
        if ("layout/fragment_old_password_0".equals(view.getTag())) {
            return new OldPasswordFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Only the password field is looked up by id, at index 2; the root and the button come
        // from their tags.
        viewIds.put(R.id.et_password, 2);
    }

    public final Button submitButton;
    public final EditText passwordEdit;
    private final LinearLayout rootLayout;

    /**
     * Click adapter for submitButton. onClick has no null check on listener; executeBindings() only attaches
     * this instance while the listener is non-null.
     */
    public static final class OldPasswordClickListener implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Stores the listener either way, and returns this adapter only for a non-null listener,
         * otherwise null.
         */
        private OldPasswordClickListener updateListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View v) {
            this.listener.onClick(v);
        }
    }
}

/*
 * Holds the three views of fragment_my_phone: the root layout, the phone text and the submit
 * button. bind(...) checks the root tag, and the constructor takes the views from mapBindings.
 * Nothing is bound, so invalidateAll() and executeBindings() only set and clear one dirty bit.
 * setVariable and onFieldChange refuse every input by returning false.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binding for fragment_my_phone with no variables and no includes. Bit 1 is its only dirty flag,
 * and executeBindings() binds no values.
 */
public final class MyPhoneFragmentBinding extends android.databinding.ViewDataBinding {
    /**
     * This layout has no includes, so mapBindings receives null here.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Replaced by 1 in the constructor's invalidateAll() and set to 0 by the first
     * executeBindings().
     */
    private long dirtyFlags = -1;

    private MyPhoneFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, matching onFieldChange, which accepts none.
        super(bindingComponent, root, 0);
        // Index 0 is the root, found by its binding tag; indices 1 and 2 come from the id table in
        // viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.submitButton = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was reached by tag, so only its tag is cleared; the text and button keep
        // theirs.
        this.rootLayout.setTag((Object) null);
        this.phoneText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules a pass, which here only resets the flag to 0.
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
        // No variables are declared, so every id is refused and callers see false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // No bound expressions; only clears the dirty flags
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (MyPhoneFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_phone, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MyPhoneFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my_phone, root, attachToRoot, bindingComponent);
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.fragment_my_phone, null, false), bindingComponent);
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_phone, null, false), bindingComponent);
    }

    private static MyPhoneFragmentBinding bindView(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MyPhoneFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or with a changed tag, reaches the exception below.
        if ("layout/fragment_my_phone_0".equals(view.getTag())) {
            return new MyPhoneFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // tv_phone and btn_change_phone are found by id and placed at indices 1 and 2, as the
        // constructor reads them.
        viewIds.put(R.id.tv_phone, 1);
        viewIds.put(R.id.btn_change_phone, 2);
    }

    public final Button submitButton;
    public final TextView phoneText;
    private final LinearLayout rootLayout;
}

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
 * and c() binds no values.
 */
public final class MyPhoneFragmentBinding extends android.databinding.ac {
    private static final b_2 includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;

    private MyPhoneFragmentBinding(android.databinding.j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three bindings: index 0 is rootLayout with no id entry, while 1 and 2 come from viewIds
        // (tv_phone, btn_change_phone).
        Object[] bindings = a(bindingComponent, root, 3, includes, viewIds);
        this.submitButton = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.phoneText = (TextView) bindings[1];
        a(root);
        // Replaces the initial -1 with bit 1 alone.
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean a(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    // No bound expressions; only clears the dirty flags
    @Override
    protected final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (MyPhoneFragmentBinding) android.databinding.k.a(inflater, R.layout.fragment_my_phone, root, attachToRoot, android.databinding.k.a());
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.j bindingComponent) {
        return (MyPhoneFragmentBinding) android.databinding.k.a(inflater, R.layout.fragment_my_phone, root, attachToRoot, bindingComponent);
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.j bindingComponent = android.databinding.k.a();
        return bind(inflater.inflate(R.layout.fragment_my_phone, null, false), bindingComponent);
    }

    private static MyPhoneFragmentBinding inflate(LayoutInflater inflater, android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_phone, null, false), bindingComponent);
    }

    private static MyPhoneFragmentBinding bindView(View view) {
        return bind(view, android.databinding.k.a());
    }

    public static MyPhoneFragmentBinding bind(View view, android.databinding.j bindingComponent) {
        // Throws unless the tag is exactly "layout/fragment_my_phone_0". A null tag throws too.
        if ("layout/fragment_my_phone_0".equals(view.getTag())) {
            return new MyPhoneFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        viewIds.put(R.id.tv_phone, 1);
        viewIds.put(R.id.btn_change_phone, 2);
    }

    public final Button submitButton;
    public final TextView phoneText;
    private final LinearLayout rootLayout;
}

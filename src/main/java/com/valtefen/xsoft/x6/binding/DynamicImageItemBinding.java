package com.valtefen.xsoft.x6.binding;

import android.databinding.ac;
import android.databinding.j;
import android.databinding.k;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Wraps a layout whose root is a SimpleDraweeView; nothing is bound through variables.
 */
public final class DynamicImageItemBinding extends ac {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final SimpleDraweeView imageView;
    private long mDirtyFlags = -1;

    private DynamicImageItemBinding(j bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot and no id map, so the root must be a SimpleDraweeView or the cast throws.
        this.imageView = (SimpleDraweeView) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.imageView.setTag(null);
        a(root);
        d();
    }

    @Override
    public final void d() {
        synchronized (this) {
            // Bit 1 only marks a pending pass. c() clears it and writes nothing.
            this.mDirtyFlags = 1;
        }
        f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean a(int variableId, Object variable) {
        // No variable ids are consumed here.
        return false;
    }

    @Override
    protected final boolean a(int localFieldId, int state) {
        return false;
    }

    @Override
    protected final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DynamicImageItemBinding) k.a(inflater, R.layout.list_dynamic_image_item, root, attachToRoot, k.a());
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (DynamicImageItemBinding) k.a(inflater, R.layout.list_dynamic_image_item, root, attachToRoot, bindingComponent);
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, then goes through bind() so the tag is still
        // checked.
        j bindingComponent = k.a();
        return bind(inflater.inflate(R.layout.list_dynamic_image_item, null, false), bindingComponent);
    }

    private static DynamicImageItemBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_image_item, null, false), bindingComponent);
    }

    private static DynamicImageItemBinding bind(View view) {
        return bind(view, k.a());
    }

    public static DynamicImageItemBinding bind(View view, j bindingComponent) {
        // A null or different tag fails the check and throws.
        if ("layout/list_dynamic_image_item_0".equals(view.getTag())) {
            return new DynamicImageItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

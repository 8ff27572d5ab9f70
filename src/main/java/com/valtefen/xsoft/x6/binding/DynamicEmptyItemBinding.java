/*
 * Shows one String in the root TextView of list_dynamic_empty_item. setVariable with id 37 is the
 * only public way in, because setText is private. setText stores the text, sets bit 1, notifies
 * observers and requests a rebind, and executeBindings() later writes the text to the view. The
 * constructor maps the single tagged view and invalidates everything, so the first pass writes the
 * text even if none was set.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

/**
 * Binds one text variable to the root TextView. Dirty bits: 1 is the text, 2 is set by invalidateAll().
 */
public final class DynamicEmptyItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView textView;
    private String text;
    /**
     * Every bit is set until the constructor's invalidateAll() writes 2.
     */
    private long mDirtyFlags = -1;

    private DynamicEmptyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root itself, cast to TextView and then cleared of its binding tag.
        this.textView = (TextView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // requestRebind schedules a pass instead of running it, so calls made before it runs share
        // one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, and after any setText, until executeBindings() zeroes the
            // flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 37 returns true. A non-null value that isn't a String fails at the cast.
        boolean z = true;
        switch (variableId) {
            case 37:
                setText((String) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    private void setText(String text) {
        this.text = text;
        synchronized (this) {
            // The bit is set after the field holds the new text, so the pass that clears bit 1
            // reads it.
            this.mDirtyFlags |= 1;
        }
        // Observers hear about id 37 at once; the view changes only in the later pass.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    private String getText() {
        return this.text;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were passed to super, so false requests no rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and zeroing under the lock keeps bits from a concurrent setText for the next
            // pass.
            this.mDirtyFlags = 0;
        }
        String text = this.text;
        // 3 covers both bits, so the view is rewritten after invalidateAll() (2&3=2) and after setText
        // (1&3=1).
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DynamicEmptyItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_empty_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DynamicEmptyItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_empty_item, root, attachToRoot, bindingComponent);
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_dynamic_empty_item, null, false), bindingComponent);
    }

    private static DynamicEmptyItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_empty_item, null, false), bindingComponent);
    }

    private static DynamicEmptyItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DynamicEmptyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout tag ends in a RuntimeException that shows the tag found.
        if ("layout/list_dynamic_empty_item_0".equals(view.getTag())) {
            return new DynamicEmptyItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

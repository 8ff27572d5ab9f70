/*
 * Connects a ViewClickListener to clicks on the avatar in the list_device_item layout.
 * setListener, or setVariable with id 44, stores the listener and marks bit 1. executeBindings()
 * then wraps it in a reused OnClickListenerImpl and installs that on avatarView, or clears the
 * click handler when the listener is null. The root and the avatar are found by binding tags, the
 * device name view by its id. No value is bound to the device name, so callers set it through the
 * public field.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.widget.SlideItemLayout;

/**
 * Binds a ViewClickListener to the avatar's clicks. Dirty bits: 1 is the listener, 2 is set by
 * invalidateAll().
 */
public final class DeviceItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Not null, because one view, the device name, is located by its id rather than by a binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarView;
    public final TextView deviceNameView;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a listener and kept afterwards, so later passes reuse the
     * same object and only swap the listener inside it.
     */
    private OnClickListenerImpl clickHandler;
    /**
     * Every bit is set at construction until the constructor's invalidateAll() replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final SlideItemLayout itemLayout;

    static {
        // Maps view ids to their slots in the bindings array
        sViewsWithIds.put(R.id.tv_device_name, 2);
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 and 1 come from binding tags, and slot 2 comes from the id map filled in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.itemLayout = (SlideItemLayout) bindings[0];
        this.itemLayout.setTag(null);
        // This view was found by id, so its tag is left as is, unlike the two tag-mapped views.
        this.deviceNameView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough for the next pass to pass mask 3 and set the avatar's click
            // listener, whether or not a listener is present.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 44 is accepted; any other id returns false and changes nothing. A non-null value
        // that isn't a ViewClickListener fails at the cast.
        boolean z = false;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                z = true;
                break;
        }
        return z;
    }

    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers hear about id 44 at once; the avatar's handler changes only in the later pass.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were registered through super, so there are no field changes, and
        // false asks for no rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        OnClickListenerImpl onClickListenerImpl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock keeps bits set by a concurrent setListener for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        ViewClickListener listener = this.listener;
        // Example: after invalidateAll() with no listener, the flags are 2 and the listener is
        // null, so the handler is null and the avatar's listener is cleared. After setListener(l),
        // the flags are 1, 1&3=1, and l is wrapped.
        if ((dirtyFlags & 3) == 0 || listener == null) {
            onClickListenerImpl = null;
        } else {
            if (this.clickHandler == null) {
                OnClickListenerImpl onClickListenerImpl2 = new OnClickListenerImpl();
                this.clickHandler = onClickListenerImpl2;
                onClickListenerImpl = onClickListenerImpl2;
            } else {
                onClickListenerImpl = this.clickHandler;
            }
            // For a non-null listener this returns the cached handler itself, which is then
            // installed.
            OnClickListenerImpl setListener = onClickListenerImpl.setListener(listener);
            onClickListenerImpl = setListener == null ? null : setListener;
        }
        // Runs on either bit, so a null listener also clears a handler installed by an earlier
        // pass.
        if ((dirtyFlags & 3) != 0) {
            this.avatarView.setOnClickListener(onClickListenerImpl);
        }
    }

    private static DeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DeviceItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_device_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DeviceItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_device_item, root, attachToRoot, bindingComponent);
    }

    private static DeviceItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_device_item, null, false), bindingComponent);
    }

    private static DeviceItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_device_item, null, false), bindingComponent);
    }

    private static DeviceItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DeviceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other root ends in a
        // RuntimeException that shows the tag found.
        if ("layout/list_device_item_0".equals(view.getTag())) {
            return new DeviceItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * One instance per binding, held in clickHandler. It forwards avatar clicks to whatever
     * listener the last pass gave it.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener {
        ViewClickListener listener;

        private OnClickListenerImpl setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets executeBindings() install no handler at all.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // executeBindings() installs this handler only after giving it a non-null listener.
            this.listener.onClick(view);
        }
    }
}

/*
 * Binds a one-view timestamp layout by writing the String variable time (id 65) into timeText.
 * setTime stores the value, sets dirty bit 0x1 and requests a rebind. executeBindings reads and
 * clears the flags under the lock and writes the text when that bit or the all bit 0x2 is set.
 * bind checks the root's layout tag before it constructs the binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ChatTimestampBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final TextView timeText;
    // variables
    private String mTime;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // There are no included layouts and no id-only views, because the single TextView is
        // located by its binding tag.
        sViewsWithIds = null;
    }

    private ChatTimestampBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // One slot: the text view at index 0, which is also the root.
        final Object[] os = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.timeText = (TextView) os[0];
        // The lookup tag is no longer needed once the view is mapped.
        this.timeText.setTag(null);
        setRootTag(view);
        // Makes the first pass write the current time, which is null until setTime is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the all bit. It replaces the initial -1 and any bit set earlier.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 65 is accepted. The value is cast to String, so a non-String object throws
            // ClassCastException here.
            case 65 : // time
                setTime((String) variable);
                return true;
        }
        return false;
    }

    private void setTime(String Time) {
        this.mTime = Time;
        synchronized (this) {
            // This lock matches the one in executeBindings, so the bit cannot be lost while the
            // flags are being reset.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 65 before the rebind is scheduled.
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    private String getTime() {
        return mTime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setTime call after this point queues its own pass
            // instead of being dropped.
            mDirtyFlags = 0;
        }
        // field element values
        String time = mTime;
        // 0x3 is the time bit OR'd with the all bit. For example, flags of 0x1 from setTime give
        // 0x1 & 0x3 = 1, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
        }
    }
    /* flag mapping
        flag bit 0x1L: time
        flag bit 0x2L: all
    flag mapping end*/


    private static ChatTimestampBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatTimestampBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_timestamp, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatTimestampBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatTimestampBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_timestamp, root, attachToRoot, bindingComponent);
    }

    private static ChatTimestampBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.layout_chat_timestamp, null, false), bindingComponent);
    }

    private static ChatTimestampBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_timestamp, null, false), bindingComponent);
    }

    private static ChatTimestampBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatTimestampBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, and anything else raises a RuntimeException that
        // names the tag found.
        if (!"layout/layout_chat_timestamp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatTimestampBinding(bindingComponent, view);
    }
}

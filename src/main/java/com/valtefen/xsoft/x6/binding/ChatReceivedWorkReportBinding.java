/*
 * Binds one received work-report row. Three CharSequence values fill the name, content and time
 * views. A ViewClickListener goes only to the included received-message layout, while a plain
 * View.OnClickListener is wrapped and set on the container. Each of the five setters sets its own
 * bit, from 0x1 up to 0x10, and requests a rebind. executeBindings snapshots and clears the bits
 * under the lock and updates only the views whose masks intersect them, with the include rebound
 * last. invalidateAll sets bit 0x20, which every mask contains.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatReceivedWorkReportBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 root, 1 container, 2 time, 3 name, 4 content, 5 include. No view is mapped by
        // id, so sViewsWithIds is null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_chat_received"}, new int[]{5}, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = null;
    }

    private final ChatReceivedBinding layoutChatReceived;
    private final ConstraintLayout rootLayout;
    public final android.widget.TextView contentView;

    public final android.widget.TextView nameView;

    public final android.widget.TextView timeView;

    public final android.widget.LinearLayout container;

    private long dirtyFlags;

    private CharSequence nameText;
    private CharSequence contentText;
    private CharSequence timeText;

    private ViewClickListener listener;
    private View.OnClickListener clickListener;

    private ChatReceivedWorkReportBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Setting -1 turns every bit on, but invalidateAll at the end of the constructor replaces
        // it with 32.
        this.dirtyFlags = -1;

        // The casts that follow rely on the slot order set in the static block.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        layoutChatReceived = (ChatReceivedBinding) bindings[5];

        setContainedBinding(layoutChatReceived);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        contentView = (android.widget.TextView) bindings[4];
        contentView.setTag(null);
        nameView = (android.widget.TextView) bindings[3];
        nameView.setTag(null);
        timeView = (android.widget.TextView) bindings[2];
        timeView.setTag(null);
        container = (android.widget.LinearLayout) bindings[1];
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the invalidate-all bit. Every mask in executeBindings() includes it.
            this.dirtyFlags = 32;
        }
        layoutChatReceived.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock first. The include is asked only if they are zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 39, 12, 66, 44 and 45 map to the name, content, time, listener and click-listener
        // setters. A value of the wrong type fails its cast, and any other id returns false.
        switch (variableId) {
            case 39:
                setNameText((CharSequence) variable);
                break;
            case 12:
                setContentText((CharSequence) variable);
                break;
            case 66:
                setTimeText((CharSequence) variable);
                break;
            case 44:
                setListener((ViewClickListener) variable);
                break;
            case 45:
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setNameText(CharSequence NameText) {
        this.nameText = NameText;
        synchronized (this) {
            // Bit 0x1 is the name text, matched only by mask 0x21.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    private CharSequence getNameText() {
        return nameText;
    }
    private void setContentText(CharSequence ContentText) {
        this.contentText = ContentText;
        synchronized (this) {
            // Bit 0x2 is the content text, matched only by mask 0x22.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    private CharSequence getContentText() {
        return contentText;
    }
    private void setTimeText(CharSequence TimeText) {
        this.timeText = TimeText;
        synchronized (this) {
            // Bit 0x4 is the time text, matched only by mask 0x24.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    private CharSequence getTimeText() {
        return timeText;
    }
    private void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Bit 0x8 is the ViewClickListener. It is matched only by mask 0x28, so it reaches the
            // include and no view in this row.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }
    private void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // Bit 0x10 is the plain click listener. It is matched by mask 0x30, which drives the
            // container's click handler.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    private android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mDirtyFlags_) {

        // The super constructor was given 0 observed fields, so nothing is ever reported as
        // changed.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset in one locked step, so setters called during this pass trigger
        // a fresh rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CharSequence nameText = this.nameText;
        CharSequence contentText = this.contentText;
        CharSequence timeText = this.timeText;
        ViewClickListener Listener = this.listener;
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.valtefen.xsoft.x6.binding.ChatReceivedWorkReportBinding.ReceivedWorkReportClickHandler ReceivedWorkReportClickHandlerAndroidViewViewOnClickListener = null;
        // Mask 0x30 is the click-listener bit plus invalidate-all. The handler wraps the
        // View.OnClickListener, not the ViewClickListener. After setClickListener with a non-null
        // value the flags are 0x10, and 0x10 & 0x30 = 0x10, so the handler is built. With a null
        // value the local stays null.
        if ((dirtyFlags & 0x30L) != 0 && clickListener != null) {

            if (clickHandler == null) {
                clickHandler = new ReceivedWorkReportClickHandler();
            }
            ReceivedWorkReportClickHandlerAndroidViewViewOnClickListener = clickHandler.setListener(clickListener);

            if (clickListener == null) {
                ReceivedWorkReportClickHandlerAndroidViewViewOnClickListener = null;
            }
        }
        // Mask 0x28 hands the ViewClickListener, null included, to the include only.
        if ((dirtyFlags & 0x28L) != 0) {

            this.layoutChatReceived.setListener(Listener);
        }
        // Each text view has its own mask. After setNameText and setTimeText the flags are 0x5:
        // 0x5 & 0x21 = 0x1 and 0x5 & 0x24 = 0x4, so name and time update. 0x5 & 0x22 = 0, so
        // content is left alone.
        if ((dirtyFlags & 0x22L) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, contentText);
        }
        if ((dirtyFlags & 0x21L) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameText);
        }
        if ((dirtyFlags & 0x24L) != 0) {



            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeText);
        }
        // Uses the same mask as the handler block. A null click listener therefore clears the
        // container's click listener.
        if ((dirtyFlags & 0x30L) != 0) {

            this.container.setOnClickListener(ReceivedWorkReportClickHandlerAndroidViewViewOnClickListener);
        }
        // The include is rebound after its listener was set above, so both land in one pass.
        executeBindingsOn(layoutChatReceived);
    }
    private static ChatReceivedWorkReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedWorkReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedWorkReportBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_work_report, root, attachToRoot, bindingComponent);
    }
    private static ChatReceivedWorkReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatReceivedWorkReportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_received_work_report, null, false), bindingComponent);
    }
    private static ChatReceivedWorkReportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the root view carries this layout's exact tag string.
     */
    public static ChatReceivedWorkReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_received_work_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedWorkReportBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): nameText
        flag 1 (0x2L): contentText
        flag 2 (0x4L): timeText
        flag 3 (0x8L): listener
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): invalidate all
    flag mapping end*/
    private ReceivedWorkReportClickHandler clickHandler;
    public static final class ReceivedWorkReportClickHandler implements android.view.View.OnClickListener{
        View.OnClickListener value;
        private ReceivedWorkReportClickHandler setListener(View.OnClickListener value) {
            this.value = value;
            // A null listener gives null, so the container is only given a handler that forwards
            // to a non-null View.OnClickListener.
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) { 
            this.value.onClick(view); 
        }
    }
}

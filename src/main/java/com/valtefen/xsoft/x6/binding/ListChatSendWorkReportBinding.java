/*
 * Binds a chat row that holds two included layouts, a send layout and a received-status layout.
 * These sit under a ConstraintLayout root together with a LinearLayout content container and three
 * text views. setListener and setClickListener each store a value, OR one bit into dirtyFlags
 * under the object lock, notify observers and request a rebind. executeBindings later takes a
 * snapshot of those bits, clears them and pushes only the changed listeners to views. It then runs
 * both included bindings. The ViewClickListener goes to both includes, while the plain
 * OnClickListener reaches the content container through one reused DelegatingClickListener.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ListChatSendWorkReportBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized to the seven binding slots; slot 0, the root, hosts the two includes at slots 2 and 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            new android.databinding.ViewDataBinding.IncludedLayouts(7);
    /**
     * Lets mapBindings find the three text views by id and put them in slots 4 to 6.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = 
                new SparseIntArray();
        static {
            INCLUDES.setIncludes(0, new String[] {"layout_chat_send", "layout_chat_received_status"},
            new int[] { 2, 3},
            new int[] {R.layout.layout_chat_send,
                R.layout.layout_chat_received_status});
            VIEWS_WITH_IDS.put(R.id.tv_title, 4);
            VIEWS_WITH_IDS.put(R.id.tv_month, 5);
            VIEWS_WITH_IDS.put(R.id.tv_content, 6);
        }
    
    public final TextView content;
    
    public final TextView month;
    
    public final TextView title;
    
    private final ConstraintLayout rootLayout;
    
    private final ChatSendBinding sendInclude;
    
    private final ChatReceivedStatusBinding receivedStatusInclude;
    
    private CharSequence title2;
    
    private CharSequence month2;
    
    private CharSequence content2;
    
    private ViewClickListener listener;

    public final LinearLayout contentContainer;
    private android.view.View.OnClickListener clickListener;
    private ListChatSendWorkReportBinding.DelegatingClickListener clickListenerWrapper;
    
    // 0x8: listener, 0x10: click listener, 0x20: everything invalidated
    private long dirtyFlags = -1L;
    private ListChatSendWorkReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // Resulting slots: 0 root, 1 content container, 2 and 3 the included bindings, 4 to 6
            // the month, title and content text views.
            final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
        this.sendInclude = (ChatSendBinding) bindings[2];
        // Registers the include as a child of this binding so it is rebound from this binding's
        // pass.
        setContainedBinding(this.sendInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag is reset to null once the view has been mapped.
        this.rootLayout.setTag(null);
        this.receivedStatusInclude = (ChatReceivedStatusBinding) bindings[3];
        setContainedBinding(this.receivedStatusInclude);
        this.content = (TextView) bindings[6];
        this.month = (TextView) bindings[5];
        this.title = (TextView) bindings[4];
        this.contentContainer = (LinearLayout) bindings[1];
        this.contentContainer.setTag(null);
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll dereferences both
        // includes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing, so the single 0x20 bit stands for every variable; both
                // masks in executeBindings contain it.
                this.dirtyFlags = 0x20L;
        }
        // Both includes are invalidated too, so a full refresh also reaches their views.
        this.sendInclude.invalidateAll();
        this.receivedStatusInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first under the lock, then asks each include, since
            // their pending work runs from this binding's executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.sendInclude.hasPendingBindings()) {
            return true;
        }
        if (this.receivedStatusInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An id this layout does not handle returns false. A value of the wrong type fails the
        // cast with ClassCastException.
        switch (variableId) {
            case 44 :
                setListener((ViewClickListener) variable);
                return true;
            case 39 :
                setTitle((CharSequence) variable);
                return true;
            case 66 :
                setContent((CharSequence) variable);
                return true;
            case 12 :
                setMonth((CharSequence) variable);
                return true;
            case 45 :
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            default :
                variableSet = false;
                break;
            }
            return variableSet;
        }

        private void setTitle(CharSequence title) {
            this.title2 = title;
        }

        private CharSequence getTitle() {
            return this.title2;
        }
        private void setMonth(CharSequence month) {
            this.month2 = month;
        }

        private CharSequence getMonth() {
            return this.month2;
        }
        private void setContent(CharSequence content) {
            this.content2 = content;
        }

        private CharSequence getContent() {
            return this.content2;
        }
        /**
         * Reached only through setVariable. The order is: store the value, mark bit 0x8 under the
         * lock, notify observers, then schedule the rebind.
         */
        private void setListener(ViewClickListener listener) {
            this.listener = listener;
        synchronized(this) {
                this.dirtyFlags |= 0x8L;
        }
            notifyPropertyChanged(44);
            super.requestRebind();
        }

        private ViewClickListener getListener() {
            return this.listener;
        }
        /**
         * Same order as setListener, but marks bit 0x10.
         */
        private void setClickListener(android.view.View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        synchronized(this) {
                this.dirtyFlags |= 0x10L;
        }
            notifyPropertyChanged(45);
            super.requestRebind();
        }

        private android.view.View.OnClickListener getClickListener() {
            return this.clickListener;
        }

        @Override
        protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in one locked step, so a setter that runs
        // during this pass marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        android.view.View.OnClickListener clickListener = this.clickListener;
        ListChatSendWorkReportBinding.DelegatingClickListener clickListenerView0x6 = null;

        // Example: after setClickListener(l) the flags are 0x10, and 0x10 & 0x30 is nonzero. The
        // wrapper is created on first use, pointed at l and used. If clickListener is null, the
        // local stays null and the container's listener is cleared below.
        if ((dirtyFlags & 0x30) != 0 && clickListener != null) {
            if (this.clickListenerWrapper == null) {
                this.clickListenerWrapper = new ListChatSendWorkReportBinding.DelegatingClickListener();
            }
            this.clickListenerWrapper.setValue(clickListener);
            clickListenerView0x6 = clickListener == null ? null : this.clickListenerWrapper;
        }
        // Example: setListener alone gives 0x8, and 0x8 & 0x28 is nonzero, so both includes get
        // the listener. A click-listener change alone gives 0x10 & 0x28 = 0 and skips this.
        if ((dirtyFlags & 0x28) != 0) {
            this.sendInclude.setClickHandler(listener);
            this.receivedStatusInclude.setClickHandler(listener);
        }
        if ((dirtyFlags & 0x30) != 0) {
            this.contentContainer.setOnClickListener(clickListenerView0x6);
        }
        // The includes are bound after this binding's own views on every pass, whatever the flags
        // are.
        executeBindingsOn(this.sendInclude);
        executeBindingsOn(this.receivedStatusInclude);
    }
    /**
     * Inflates through DataBindingUtil with the default component, with an optional parent and an
     * attach flag.
     */
    private static ListChatSendWorkReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListChatSendWorkReportBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_chat_send_work_report, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListChatSendWorkReportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListChatSendWorkReportBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_chat_send_work_report, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates with no parent and without attaching, then goes through bind so the tag check
     * applies.
     */
    private static ListChatSendWorkReportBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_chat_send_work_report, null, false), 
                bindingComponent);
    }
    private static ListChatSendWorkReportBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_work_report, null, false), 
                bindingComponent);
    }

    private static ListChatSendWorkReportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListChatSendWorkReportBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Example: a view from another layout, or one with no tag, fails the equals and throws
        // RuntimeException before anything is constructed.
        if (!"layout/list_chat_send_work_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListChatSendWorkReportBinding(bindingComponent, view);
    }
    // Forwards clicks to the currently bound listener.
    public static final class DelegatingClickListener implements android.view.View.OnClickListener{
        /**
         * setValue swaps this field, so the container keeps the same listener object across
         * rebinds.
         */
        android.view.View.OnClickListener delegate;

        private ListChatSendWorkReportBinding.DelegatingClickListener setValue(android.view.View.OnClickListener value) {
            this.delegate = value;
            // Returns this for a non-null value and null otherwise, so the result can go straight
            // to setOnClickListener.
            return value == null ? null : this;
        }

        @Override
            public void onClick(android.view.View view) {
            // Forwards every click to whatever delegate is set now.
            this.delegate.onClick(view);
            }
    }
}

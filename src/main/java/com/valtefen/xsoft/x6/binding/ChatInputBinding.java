/*
 * Binds the chat input bar layout to two variables, an expanded flag and a click listener, and
 * applies them to views that mapBindings finds. Each setter records a dirty bit under the object's
 * lock and asks for a rebind. executeBindings() then takes and clears those bits in one locked
 * step and rewrites only the views whose mask the taken bits touch. The expanded flag switches
 * between two groups: the voice and keyboard buttons show when it is false, and the emoji button
 * and the FrameLayout show when it is true. One shared ClickHandler forwards clicks from five
 * buttons to the listener.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.chat.ui.VoiceRecorderButton;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatInputBinding extends android.databinding.ViewDataBinding {

    /**
     * Null, set in the static block: no included layouts are mapped.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; here it
     * holds only et_send_message at slot 8.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView cameraButton;
    public final ImageView albumButton;
    public final VoiceRecorderButton voiceButton;
    public final Button sendButton;
    public final ImageView keyboardButton;
    public final ImageView emojiButton;
    public final EditText messageInput;
    /**
     * Root LinearLayout, kept so the constructor can clear its tag.
     */
    private final LinearLayout mboundView0;
    /**
     * FrameLayout whose visibility follows the expanded flag together with emojiButton.
     */
    private final FrameLayout mboundView4;
    // bit 1: expanded, bit 2: listener, bit 4: full rebind
    private long mDirtyFlags = -1L;
    private boolean expanded;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a non-null listener and reused afterwards; only its
     * listener field is replaced.
     */
    private ClickHandler clickHandler;

    /**
     * Replaces any pending bits with 4 alone. Bit 4 is inside both masks executeBindings() tests (5 and 6), so
     * one full pass reapplies visibility and click handlers.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * True while any change is still pending, and also before the first executeBindings(), since the field
     * starts at -1 with every bit set.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Routes a generic variable id to its setter: 44 to the listener and 53 to expanded, while any
     * other id returns false and changes nothing. A value of the wrong type throws
     * ClassCastException, and a null for id 53 throws NullPointerException when the Boolean is
     * unboxed.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) object);
                break;
            case 53:
                setExpanded((Boolean) object);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 1 is set, so the pass that takes the bit already sees the
     * new value. notifyPropertyChanged(53) informs observers, and requestRebind() defers
     * executeBindings() instead of running it here.
     */
    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    private boolean getExpanded() {
        return expanded;
    }

    /**
     * Same order with bit 2 and id 44. A null listener is accepted, and the next pass then removes
     * the click handlers.
     */
    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing in one locked step means a setter that runs during this pass sets a
        // fresh bit and gets its own pass, so the change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean expanded = this.expanded;
        ViewClickListener listener = this.listener;
        int expandedVisibility;
        // The defaults are used only when mask 5 matches; otherwise the visibility calls below are
        // skipped.
        int collapsedVisibility = 0;
        int visibility = 0;
        // Mask 5 is bit 1 (expanded) plus bit 4 (full rebind).
        if ((5L & dirtyFlags) != 0) {
            if ((5L & dirtyFlags) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            boolean collapsed = !expanded;
            // 0 and 8 are View.VISIBLE and View.GONE.
            if (expanded) {
                expandedVisibility = 0;
            } else {
                expandedVisibility = 8;
            }
            if ((5L & dirtyFlags) != 0) {
                if (collapsed) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: expanded true gives expandedVisibility 0 and visibility 8, so after the
            // next two lines collapsedVisibility is 8 (voice and keyboard gone) and visibility is
            // 0 (emoji and frame shown). Expanded false gives the reverse.
            if (!collapsed) {
                visibility = 8;
            }
            // visibility is reused: up to here it holds the collapsed value, and from the next
            // line on it holds the expanded one.
            collapsedVisibility = visibility;
            visibility = expandedVisibility;
        }
        // Stays null when the listener is null, so setting a null listener removes the click
        // handling from all five buttons.
        ClickHandler handler = null;
        // Mask 6 is bit 2 (listener) plus bit 4.
        if ((6L & dirtyFlags) != 0 && listener != null) {
            if (this.clickHandler == null) {
                this.clickHandler = new ClickHandler();
            }
            handler = this.clickHandler;
            handler.listener = listener;
            if (listener == null) {
                handler = null;
            }
        }
        // Runs even with a null handler, which is what detaches an earlier one.
        if ((6L & dirtyFlags) != 0) {
            this.cameraButton.setOnClickListener(handler);
            this.albumButton.setOnClickListener(handler);
            this.sendButton.setOnClickListener(handler);
            this.keyboardButton.setOnClickListener(handler);
            this.emojiButton.setOnClickListener(handler);
        }
        // keyboardButton is in both groups: it gets the shared click handler and the collapsed
        // visibility.
        if ((5L & dirtyFlags) != 0) {
            this.voiceButton.setVisibility(collapsedVisibility);
            this.keyboardButton.setVisibility(collapsedVisibility);
            this.emojiButton.setVisibility(visibility);
            this.mboundView4.setVisibility(visibility);
        }
    }

    /**
     * mapBindings fills nine slots from binding tags and from sViewsWithIds. Each tagged view,
     * root included at slot 0, then has its tag cleared, so a second bind() on the same root fails
     * its tag check. messageInput is reached by id and its tag is left alone. setRootTag() records
     * this binding on the root, and invalidateAll() queues the first full pass.
     */
    private ChatInputBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cameraButton = (ImageView) bindings[6];
        this.cameraButton.setTag(null);
        this.albumButton = (ImageView) bindings[5];
        this.albumButton.setTag(null);
        this.voiceButton = (VoiceRecorderButton) bindings[3];
        this.voiceButton.setTag(null);
        this.sendButton = (Button) bindings[7];
        this.sendButton.setTag(null);
        this.keyboardButton = (ImageView) bindings[2];
        this.keyboardButton.setTag(null);
        this.emojiButton = (ImageView) bindings[1];
        this.emojiButton.setTag(null);
        this.messageInput = (EditText) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates through DataBindingUtil with the default component, attaching to root only when
     * attachToRoot is true.
     */
    private static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatInputBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_input, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatInputBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_input, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and hands the view to bind(), which checks the root tag.
     */
    private static ChatInputBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_chat_input, null, false), android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatInputBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_input, null, false), bindingComponent);
    }

    private static ChatInputBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag matches this layout's root tag. Any other view, including one
     * with a null tag, throws RuntimeException naming the tag it found.
     */
    public static ChatInputBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_chat_input_0".equals(view.getTag())) {
            return new ChatInputBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        // Registers et_send_message so mapBindings places it in slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_send_message, 8);
    }

    /**
     * executeBindings() installs this only while a listener is non-null, so on that path onClick never sees a
     * null listener.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener {
        /**
         * Package-visible so executeBindings() can swap it on the shared instance.
         */
        ViewClickListener listener;

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener.
         */
        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        /**
         * Passes the clicked view along; with one handler on five buttons, the view is what tells
         * them apart.
         */
        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}

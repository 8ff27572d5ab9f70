/*
 * Binds a chat row layout to seven variables: four texts, an image, a listener handed to both
 * included sub-layouts, and a click listener for the container. setVariable routes each id to a
 * setter that records a dirty bit and asks for a rebind. executeBindings later takes and clears
 * the bits under the same lock, writes only the views whose own bit or the full-rebind bit 128 is
 * set, and then runs the two contained bindings. Instances come from bind(), which checks the root
 * view's tag before the constructor maps the nine-slot view array and forces a first full pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChatSendProjectShareBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, includes the send layout at slot 7 and the status layout at slot 8; the
     * size 9 matches the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private CharSequence userName;
    private CharSequence timeText;
    private CharSequence statusText;
    private CharSequence messageText;
    private Drawable imageDrawable;
    private ViewClickListener listener;
    private ClickProxy clickProxy;
    // One bit per variable that changed since the last bind; 128 marks a full rebind.
    private long dirtyFlags = -1L;
    private final ChatSendBinding sendBinding;
    private final ChatReceivedStatusBinding receivedStatusBinding;
    public final ImageView imageView;
    public final TextView messageView;
    public final TextView userNameView;
    public final TextView timeView;
    public final TextView statusView;
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout container;
    private OnClickListener clickListener;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0, new String[]{"layout_chat_send", "layout_chat_received_status"}, new int[]{7, 8}, new int[]{R.layout.layout_chat_send, R.layout.layout_chat_received_status});
        VIEWS_WITH_IDS = null;
    }

    private ChatSendProjectShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The nine-entry array is indexed by slot: 0 root, 1 container, 2 status, 3 image, 4
        // message, 5 user name, 6 time, and 7 and 8 the included bindings.
        Object[] os = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.imageView = (ImageView) os[3];
        this.imageView.setTag(null);
        this.sendBinding = (ChatSendBinding) os[7];
        // Linking the child makes its rebinding part of this binding's pass, run through
        // executeBindingsOn at the end of executeBindings().
        setContainedBinding(this.sendBinding);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.receivedStatusBinding = (ChatReceivedStatusBinding) os[8];
        setContainedBinding(this.receivedStatusBinding);
        this.messageView = (TextView) os[4];
        this.messageView.setTag(null);
        this.userNameView = (TextView) os[5];
        this.userNameView.setTag(null);
        this.timeView = (TextView) os[6];
        this.timeView.setTag(null);
        this.statusView = (TextView) os[2];
        this.statusView.setTag(null);
        this.container = (ConstraintLayout) os[1];
        this.container.setTag(null);
        setRootTag(root);
        // Starts with a full rebind. 128 is part of every mask in executeBindings(), so the first pass sets
        // every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 128 alone already selects every branch in
            // executeBindings, so any pending single bits would add nothing.
            this.dirtyFlags = 128L;
        }
        // The children keep their own dirty bits, so they must be invalidated separately for the
        // full pass to reach their views.
        this.sendBinding.invalidateAll();
        this.receivedStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A change pending in either included binding counts as pending here, because this
        // binding's pass is what runs theirs.
        if (this.sendBinding.hasPendingBindings() || this.receivedStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids not listed return false, so a caller can tell that the variable does not belong to
        // this layout; a value of the wrong type fails the cast with ClassCastException.
        switch (variableId) {
            case 61:
                setUserName((CharSequence) variable);
                return true;
            case 62:
                setTimeText((CharSequence) variable);
                return true;
            case 66:
                setStatusText((CharSequence) variable);
                return true;
            case 60:
                setMessageText((CharSequence) variable);
                return true;
            case 21:
                setImageDrawable((Drawable) variable);
                return true;
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            case 45:
                setClickListener((OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Each setter stores the value and then sets its bit under the lock that executeBindings() uses for its
     * snapshot. A change made during a pass is therefore applied by the next pass at the latest.
     */
    private void setUserName(CharSequence userName) {
        this.userName = userName;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    private CharSequence getUserName() {
        return userName;
    }

    private void setTimeText(CharSequence timeText) {
        this.timeText = timeText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    private CharSequence getTimeText() {
        return timeText;
    }

    private void setStatusText(CharSequence statusText) {
        this.statusText = statusText;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    private CharSequence getStatusText() {
        return statusText;
    }

    private void setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    private CharSequence getMessageText() {
        return messageText;
    }

    private void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getImageDrawable() {
        return imageDrawable;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return listener;
    }

    private void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    private OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no field change can arrive and none is
        // handled.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing happen in one locked step, so a setter that runs afterwards raises
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CharSequence userName = this.userName;
        CharSequence timeText = this.timeText;
        CharSequence statusText = this.statusText;
        CharSequence messageText = this.messageText;
        Drawable imageDrawable = this.imageDrawable;
        ViewClickListener viewClickListener = this.listener;
        OnClickListener onClickListener = this.clickListener;
        OnClickListener target;
        // Mask 192 is the click bit 64 plus the full bit 128. Example: after only setClickListener
        // the flags are 64, and 192 & 64 is nonzero. With a non-null listener the stored proxy is
        // reused, or created once, and becomes the target.
        if ((192 & dirtyFlags) == 0 || onClickListener == null) {
            target = null;
        } else {
            ClickProxy clickProxy;
            if (this.clickProxy == null) {
                clickProxy = new ClickProxy();
                this.clickProxy = clickProxy;
            } else {
                clickProxy = this.clickProxy;
            }
            // Here setTarget returns the proxy itself, because onClickListener was checked for
            // null above.
            target = clickProxy.setTarget(onClickListener);
        }
        // Each mask pairs one variable bit with 128. For example 144 is 16 + 128 for the image and
        // 129 is 1 + 128 for the user name, so a view is written only when its own value changed
        // or on a full rebind.
        if ((144 & dirtyFlags) != 0) {
            this.imageView.setImageDrawable(imageDrawable);
        }
        if ((160 & dirtyFlags) != 0) {
            // Both included layouts receive the same listener whenever its bit 32 or the full bit
            // is set.
            this.sendBinding.setClickHandler(viewClickListener);
            this.receivedStatusBinding.setClickHandler(viewClickListener);
        }
        if ((136 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageText);
        }
        if ((129 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, userName);
        }
        if ((130 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeText);
        }
        if ((132 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        // If the click bit is set but the listener is null, target stays null and this removes any
        // listener the container had.
        if ((192 & dirtyFlags) != 0) {
            this.container.setOnClickListener(target);
        }
        // The children run after this binding's views are set, and they act on whatever bits their
        // own invalidateAll or setClickHandler raised.
        executeBindingsOn(this.sendBinding);
        executeBindingsOn(this.receivedStatusBinding);
    }

    private static ChatSendProjectShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatSendProjectShareBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_project_share, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendProjectShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ChatSendProjectShareBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_send_project_share, root, attachToRoot, bindingComponent);
    }

    private static ChatSendProjectShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatSendProjectShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_send_project_share, null, false), bindingComponent);
    }

    private static ChatSendProjectShareBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatSendProjectShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag marks the expected layout. Any other tag, null included (equals is called on the
        // literal), ends in a RuntimeException that names the tag.
        if ("layout/list_chat_send_project_share_0".equals(view.getTag())) {
            return new ChatSendProjectShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    // Forwards clicks to the bound listener; reused across rebinds.
    public static final class ClickProxy implements OnClickListener {
        /**
         * One proxy is kept per binding and only its target changes, so the container keeps the
         * same listener object across rebinds.
         */
        OnClickListener target;

        private ClickProxy setTarget(OnClickListener value) {
            this.target = value;
            return value == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            // target is never null here, because executeBindings() only hands this proxy out after setTarget was
            // given a non-null listener.
            this.target.onClick(view);
        }
    }
}

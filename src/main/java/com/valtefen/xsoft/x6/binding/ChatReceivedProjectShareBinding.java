/*
 * Binds a received-chat share card: an image, title, subtitle, caption and description text, a
 * clickable container, and an included received-chat block. Seven variables enter through
 * setVariable. Each setter stores its value, ORs one dirty bit (1 title, 2 subtitle, 4 caption, 8
 * description, 16 image, 32 listener, 64 click listener) and requests a rebind, while
 * invalidateAll sets bit 128 alone. executeBindings snapshots and clears the bits under the lock
 * and updates only the views whose own bit or bit 128 is set. The two listeners stay apart: the
 * ViewClickListener goes only to the included binding, and the plain OnClickListener is wrapped in
 * a reusable ClickHandler on the container.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.adapters.TextViewBindingAdapter;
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

public final class ChatReceivedProjectShareBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    public final TextView descriptionView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public final ConstraintLayout container;
    private final ConstraintLayout root;
    private final ChatReceivedBinding layoutChatReceived;
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence caption;
    private CharSequence description;
    private Drawable image;
    private ViewClickListener listener;
    /**
     * Distinct from listener: this one drives the container's taps, while listener only reaches
     * the included binding.
     */
    private OnClickListener clickListener;
    /**
     * Built on the first pass that has a non-null clickListener, then reused.
     */
    private ClickHandler clickHandler;
    // One bit per variable; the highest bit is set by invalidateAll.
    private long dirtyFlags = -1L;

    static {
        // There are eight slots: the root at 0, the container at 1, the caption at 2, the image at
        // 3, the description at 4, the title at 5, the subtitle at 6 and the included layout at 7.
        sIncludes = new IncludedLayouts(8);
        String[] includedLayouts = new String[1];
        includedLayouts[0] = "layout_chat_received";
        int[] includedIndexes = new int[1];
        includedIndexes[0] = 7;
        sIncludes.setIncludes(0, includedLayouts, includedIndexes, new int[]{R.layout.layout_chat_received});
        sViewsWithIds = null;
    }

    private ChatReceivedProjectShareBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below rely on the slot numbers fixed in sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.layoutChatReceived = (ChatReceivedBinding) bindings[7];
        setContainedBinding(this.layoutChatReceived);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.descriptionView.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[6];
        this.subtitleView.setTag(null);
        this.captionView = (TextView) bindings[2];
        this.captionView.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // Leaves the flags at 128, so the first pass writes every view and both listeners, with
        // all values still null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 128 lies in every mask in executeBindings (129, 130, 132, 136, 144, 160, 192),
            // so a full invalidate rewrites all seven bound properties.
            this.dirtyFlags = 128L;
        }
        this.layoutChatReceived.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included block keeps this true even when this card's own flags are
        // clear.
        if (this.layoutChatReceived.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each accepted id maps to one setter. An unmatched id returns false and leaves the state
        // unchanged.
        switch (variableId) {
            case 21:
                setImage((Drawable) variable);
                break;
            case 44:
                setListener((ViewClickListener) variable);
                break;
            case 45:
                setClickListener((OnClickListener) variable);
                break;
            case 60:
                setDescription((CharSequence) variable);
                break;
            case 61:
                setTitle((CharSequence) variable);
                break;
            case 62:
                setSubtitle((CharSequence) variable);
                break;
            case 66:
                setCaption((CharSequence) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    private void setTitle(CharSequence title) {
        this.title = title;
        synchronized (this) {
            // Bit 1 is checked only by the title mask 129.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    private CharSequence getTitle() {
        return this.title;
    }

    private void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Bit 2 is checked only by the subtitle mask 130.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    private CharSequence getSubtitle() {
        return this.subtitle;
    }

    private void setCaption(CharSequence caption) {
        this.caption = caption;
        synchronized (this) {
            // Bit 4 is checked only by the caption mask 132.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    private CharSequence getCaption() {
        return this.caption;
    }

    private void setDescription(CharSequence description) {
        this.description = description;
        synchronized (this) {
            // Bit 8 is checked only by the description mask 136.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    private CharSequence getDescription() {
        return this.description;
    }

    private void setImage(Drawable image) {
        this.image = image;
        synchronized (this) {
            // Bit 16 is checked only by the image mask 144.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getImage() {
        return this.image;
    }

    private void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // The listener has its own bit 32, separate from the click listener's bit 64, so
            // changing one leaves the other's view untouched.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    private void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 64 is checked by mask 192, both when building the handler and when attaching it
            // to the container.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    private OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a setter that runs during this pass marks new work
            // and triggers another rebind.
            this.dirtyFlags = 0;
        }
        CharSequence title = this.title;
        CharSequence subtitle = this.subtitle;
        CharSequence caption = this.caption;
        CharSequence description = this.description;
        Drawable image = this.image;
        ViewClickListener listener = this.listener;
        OnClickListener clickListener = this.clickListener;
        ClickHandler clickHandler = null;

        // Mask 192 is the click-listener bit 64 plus bit 128. The handler is built only for a
        // non-null OnClickListener; with a null one, clickHandler stays null and the container's
        // listener is cleared below.
        if ((dirtyFlags & 192L) != 0 && clickListener != null) {
            ClickHandler clickHandler1 = this.clickHandler;
            if (clickHandler1 == null) {
                clickHandler = new ClickHandler();
                this.clickHandler = clickHandler;
            } else {
                clickHandler = clickHandler1;
            }
            // The clickListener is non-null on this path, so this returns the handler itself.
            clickHandler = clickHandler.setClickListener(clickListener);
        }

        // Mask 144 is the image bit 16 plus 128. For example, flags 16 after setImage gives 16 &
        // 144 = 16, so the drawable is reset, while 16 & 129 = 0 skips the title.
        if ((dirtyFlags & 144L) != 0) {
            this.imageView.setImageDrawable(image);
        }
        if ((dirtyFlags & 160L) != 0) {
            // Mask 160 is the listener bit 32 plus 128. The included binding receives the listener
            // as it is, including null.
            this.layoutChatReceived.setListener(listener);
        }
        // Each text view has its own mask, made of its bit plus 128: description 136 (8), title
        // 129 (1), subtitle 130 (2) and caption 132 (4).
        if ((dirtyFlags & 136L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if ((dirtyFlags & 129L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 130L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 132L) != 0) {
            TextViewBindingAdapter.setText(this.captionView, caption);
        }
        if ((dirtyFlags & 192L) != 0) {
            // Only the container gets a click handler; the image and text views inside it are
            // given none here.
            this.container.setOnClickListener(clickHandler);
        }
        // The included binding's pending work runs last, after this card's views are updated.
        executeBindingsOn(this.layoutChatReceived);
    }

    private static ChatReceivedProjectShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_project_share, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedProjectShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatReceivedProjectShareBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_received_project_share, root, attachToRoot, bindingComponent);
    }

    private static ChatReceivedProjectShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatReceivedProjectShareBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.list_chat_received_project_share, null, false), bindingComponent);
    }

    private static ChatReceivedProjectShareBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChatReceivedProjectShareBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag, or the call throws with the tag that was
        // found.
        if (!"layout/list_chat_received_project_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatReceivedProjectShareBinding(bindingComponent, view);
    }

    /**
     * Forwards container taps to the stored OnClickListener, so the same handler stays attached
     * while its target changes between passes.
     */
    public static final class ClickHandler implements OnClickListener {
        OnClickListener listener;

        private ClickHandler setClickListener(OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener so that no handler gets attached.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }
}

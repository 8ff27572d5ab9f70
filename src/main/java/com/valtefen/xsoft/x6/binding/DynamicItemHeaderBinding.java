/*
 * Binds a Dynamic and a ViewClickListener to the header row from layout_dynamic_item_header: the
 * nickname goes into tvTitle and the listener becomes the click handler of ivAvatarBadge. Each
 * setter stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings()
 * later takes and clears those bits under the object lock, then rewrites only the views whose mask
 * matches. The constructor takes the six views out of the inflated root and ends with
 * invalidateAll(), so the first pass writes every bound view. avatar, tvDate and tvBusinessName
 * are exposed but never written here.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AvatarDrawableView;

public final class DynamicItemHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();

        // These slot numbers must match the constructor's reads: avatar at 3, tvDate at 4,
        // tvBusinessName at 5. Slots 0-2 hold the views that executeBindings() writes to.
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.tv_business_name, 5);
    }

    /**
     * Only setDynamic() assigns this, and it also marks bit 0x1. executeBindings() reads it once
     * into a local at the start of each pass.
     */
    private Dynamic dynamic;
    private ViewClickListener clickListener;
    /**
     * Cached adapter kept across passes, so a new listener only changes the adapter's target
     * instead of allocating another OnClickListener.
     */
    private ClickListenerImpl clickListenerImpl;

    /**
     * -1L sets every bit, so the first pass of executeBindings() treats all inputs as changed.
     */
    private long mDirtyFlags = -1L;
    public final AvatarDrawableView avatar;
    public final ImageView ivAvatarBadge;
    private final GridLayout rootLayout;

    public final TextView tvBusinessName;
    public final TextView tvDate;
    public final TextView tvTitle;

    /**
     * Applies only the changes recorded in the dirty bits. Mask 0x5 is dynamic (0x1) or
     * invalidate-all (0x4); mask 0x6 is clickListener (0x2) or invalidate-all.
     */
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the same lock the setters use. A setter that runs
        // during the pass sets its bit after the clear, so the next pass picks it up instead of
        // losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Dynamic dynamicVal = this.dynamic;
        ViewClickListener clickListenerVal= this.clickListener;
        java.lang.String titleName = null;
        ClickListenerImpl clickListenerOnClickComAksXsoftX6ListenerViewClickListener = null;

        // With only setDynamic() called, dirtyFlags is 0x1 and 0x1 & 0x5 is 1, so the nickname is
        // read. A null dynamic yields null, and null is then written to tvTitle.
        titleName = ((dirtyFlags & 0x5L) != 0) && dynamicVal != null
                ? dynamicVal.getNickname() : null;

        // A null listener leaves the local null. The badge's click listener is then set to null
        // below, which detaches the old handler.
        if (((dirtyFlags & 0x6L) != 0) && clickListenerVal != null) {
            clickListenerOnClickComAksXsoftX6ListenerViewClickListener = (clickListenerImpl == null) ? (clickListenerImpl = new ClickListenerImpl()) : clickListenerImpl;
            clickListenerOnClickComAksXsoftX6ListenerViewClickListener = clickListenerOnClickComAksXsoftX6ListenerViewClickListener.setListener(clickListenerVal);
        }

        // This runs even when the local is null, so clearing the listener also removes the badge's
        // handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivAvatarBadge.setOnClickListener(clickListenerOnClickComAksXsoftX6ListenerViewClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(
                    this.tvTitle,
                    titleName);
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x4 only. Both masks in executeBindings() include 0x4, so every
            // bound view is rewritten.
            mDirtyFlags = 0x4L;
        }
        // The bits alone change no view; this schedules the pass that applies them.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id to the matching setter. Any other id returns false. Each
     * case must use the same id that its setter passes to notifyPropertyChanged().
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            case 18 :
                setDynamic((Dynamic) variable);
                break;
            case 44 :
                setClickListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The super constructor registers 0 local fields, so there is nothing to observe and every
     * call returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    /**
     * Stores the entity, marks bit 0x1 and requests a rebind. tvTitle is not touched until
     * executeBindings() runs.
     */
    public final void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    private Dynamic getDynamic() {
        return dynamic;
    }
    public final void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return clickListener;
    }

    /**
     * mapBindings fills a 6-slot array. The views it finds by tag go to slots 0-2, and avatar,
     * tvDate and tvBusinessName are found by id at the slots set in sViewsWithIds.
     */
    private DynamicItemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.avatar = (AvatarDrawableView) bindings[3];
        this.ivAvatarBadge = (ImageView) bindings[2];
        // Once a view is held in a field its tag is cleared. The id-found views keep theirs.
        this.ivAvatarBadge.setTag(null);
        this.rootLayout = (GridLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBusinessName = (TextView) bindings[5];
        this.tvDate = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the initial flags with the invalidate bit and requests the first pass, which
        // fills tvTitle and the badge listener.
        invalidateAll();
    }

    private static DynamicItemHeaderBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicItemHeaderBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DynamicItemHeaderBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_dynamic_item_header,
                root, attachToRoot, bindingComponent);
    }
    private static DynamicItemHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicItemHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_dynamic_item_header,
                null, false), bindingComponent);
    }
    private static DynamicItemHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DynamicItemHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string. A view from another layout
        // fails here, before the constructor's casts are reached.
        if (!"layout/layout_dynamic_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DynamicItemHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dynamic
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    public static final class ClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to value. executeBindings() installs this only after setListener returned non-null, so
         * value is set whenever it is attached.
         */
        ViewClickListener value;
        private ClickListenerImpl setListener(ViewClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(android.view.View view) {
            // value is read when the click happens, so a later setListener() on this same instance
            // redirects clicks without setting the handler on the view again.
            this.value.onClick(view);
        }
    }
}

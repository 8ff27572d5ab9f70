/*
 * Binds a shared Dynamic, a span touch listener and a click listener onto a layout that includes
 * layout_dynamic_tool three times, one DynamicToolBinding each for comment, like and retweet.
 * executeBindings() derives strings and the liked state from the Dynamic and passes them, with the
 * three tool icons, to the children's setters. It then calls executeBindingsOn() on each child, so
 * the children's own passes run within this pass. Bits 0x1-0x4 come from child change
 * notifications, 0x8-0x20 from the three setters, and 0x40 means invalidate-all.
 * hasPendingBindings() and invalidateAll() both reach into the children as well.
 */
package com.valtefen.xsoft.x6.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.DynamicContentLayout;
import com.android.common.widget.NineGridLayout;

public final class DynamicShareContentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 slots in total: 0-3 are tagged views, 4-6 are the three includes of
        // layout_dynamic_tool placed under slot 3, and 7-10 are the id-only views below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3
                , new String[] {"layout_dynamic_tool", "layout_dynamic_tool", "layout_dynamic_tool"}
                , new int[] {4, 5, 6}
                , new int[] {com.valtefen.xsoft.x6.R.layout.layout_dynamic_tool, com.valtefen.xsoft.x6.R.layout.layout_dynamic_tool, com.valtefen.xsoft.x6.R.layout.layout_dynamic_tool});
        sViewsWithIds = new SparseIntArray();

        // Id-only slots 7-10 are not written by executeBindings(). Slot 9 (R.id.btn_detail) is the view stored
        // in tvNickname.
        sViewsWithIds.put(R.id.tv_summary, 7);
        sViewsWithIds.put(R.id.v_content, 8);
        sViewsWithIds.put(R.id.btn_detail, 9);
        sViewsWithIds.put(R.id.v_images, 10);
    }

    /**
     * Only setDynamic() assigns this. Each count, the nickname and the acclaimed flag are read
     * from it under mask 0x48.
     */
    private Dynamic dynamic;
    private BackgroundClickSpanTouchListener dynamicListener;
    private ViewClickListener clickListener;

    private long mDirtyFlags = -1L;
    private final LinearLayout layoutInner;

    public final DynamicToolBinding layoutComment;
    public final TextView tvNickname;
    public final DynamicToolBinding layoutLike;
    public final DynamicToolBinding layoutRetweet;
    private final LinearLayout layoutOuter;
    public final TextView tvCommentCount;
    public final TextView tvShareCount;

    public final TextView tvSummary;

    public final NineGridLayout imageGrid;
    public final DynamicContentLayout vContent;

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Dynamic dynamicVal = this.dynamic;
        BackgroundClickSpanTouchListener dynamicListenerVal = this.dynamicListener;
        Drawable layoutRetweetIconDrawableC_2drawableBtn_dynamic_retweet = null;
        Drawable layoutLikeIconDrawableC_2drawableBtn_dynamic_like = null;
        ViewClickListener clickListenerVal= this.clickListener;
        int dynamicLikeCount = 0;
        java.lang.String textLikeCountTxt = null;
        java.lang.String dynamicShareContentDynamicNickname = null;
        boolean layoutLikeCheckedDynamicAcclaimed1 = false;
        int dynamicCommentCount = 0;
        int dynamicAcclaimed1 = 0;
        java.lang.String textCommentCountTxt = null;
        java.lang.String textShareCountTxt = null;
        java.lang.String textNicknameTxt = null;
        Drawable layoutCommentIconDrawableC_2drawableBtn_dynamic_comment = null;
        int dynamicShareContentDynamicRetweetCount = 0;
        ViewClickListener clickListenerOnClickComAksXsoftX6ListenerViewClickListener = null;

        // Mask 0x48 is dynamic (0x8) or invalidate-all (0x40). A null dynamic still produces text:
        // each count falls back to 0 and is formatted as "0".
        dynamicLikeCount = ((dirtyFlags & 0x48L) != 0) && dynamicVal != null
                ? dynamicVal.getLikeCount() : 0;
        textLikeCountTxt = ((dirtyFlags & 0x48L) != 0) ? String.valueOf(
                dynamicLikeCount) : null;
        dynamicShareContentDynamicNickname = ((dirtyFlags & 0x48L) != 0) && dynamicVal != null
                ? dynamicVal.getNickname() : null;

        // Only an acclaimed value of exactly 1 checks the like box. A value of 0 or 2, or a null
        // dynamic, leaves it unchecked.
        dynamicAcclaimed1 = ((dirtyFlags & 0x48L) != 0) && dynamicVal != null
                ? dynamicVal.getAcclaimed() : 0;
        layoutLikeCheckedDynamicAcclaimed1 = ((dirtyFlags & 0x48L) != 0)
                ? (
                (dynamicAcclaimed1) == (1)
        )
                : false;

        dynamicCommentCount = ((dirtyFlags & 0x48L) != 0) && dynamicVal != null
                ? dynamicVal.getCommentCount() : 0;
        textCommentCountTxt = ((dirtyFlags & 0x48L) != 0) ? String.valueOf(
                dynamicCommentCount) : null;
        dynamicShareContentDynamicRetweetCount = ((dirtyFlags & 0x48L) != 0) && dynamicVal != null
                ? dynamicVal.getRetweetCount() : 0;
        textShareCountTxt = ((dirtyFlags & 0x48L) != 0) ? String.valueOf(
                dynamicShareContentDynamicRetweetCount) : null;
        // Puts "@" in front of the nickname. The nickname "abc" gives "@abc", and a null nickname
        // gives "@null" through Java string conversion.
        textNicknameTxt = ((dirtyFlags & 0x48L) != 0) ? "@" +
                dynamicShareContentDynamicNickname : null;

        // The three icons load only on invalidate-all (0x40), since no setter here changes them.
        // They are resolved through the root view's resources.
        if (((dirtyFlags & 0x40L) != 0)) {
            layoutCommentIconDrawableC_2drawableBtn_dynamic_comment = getDrawableFromResource(getRoot(),R.drawable.btn_dynamic_comment);
            layoutLikeIconDrawableC_2drawableBtn_dynamic_like = getDrawableFromResource(getRoot(),R.drawable.btn_dynamic_like);
            layoutRetweetIconDrawableC_2drawableBtn_dynamic_retweet = getDrawableFromResource(getRoot(),R.drawable.btn_dynamic_retweet);
        }

        // Mask 0x60 is clickListener (0x20) or invalidate-all. The listener is passed to the
        // children as it is, and each child wraps it in its own ClickListenerImpl.
        if (((dirtyFlags & 0x60L) != 0) && clickListenerVal != null) {
            clickListenerOnClickComAksXsoftX6ListenerViewClickListener = clickListenerVal;
        }

        // The children's setters only store values and mark the child's own bits. Nothing reaches
        // their views until executeBindingsOn() at the end of this method.
        if ((dirtyFlags & 0x40L) != 0) {
            this.layoutComment.setIcon(layoutCommentIconDrawableC_2drawableBtn_dynamic_comment);
            this.layoutLike.setIcon(layoutLikeIconDrawableC_2drawableBtn_dynamic_like);
            this.layoutRetweet.setIcon(layoutRetweetIconDrawableC_2drawableBtn_dynamic_retweet);
        }
        // All three tools get the same listener, so one callback receives clicks from all three
        // rows, each time with the clicked row's root view.
        if ((dirtyFlags & 0x60L) != 0) {
            this.layoutComment.setClickListener(clickListenerOnClickComAksXsoftX6ListenerViewClickListener);
            this.layoutLike.setClickListener(clickListenerOnClickComAksXsoftX6ListenerViewClickListener);
            this.layoutRetweet.setClickListener(clickListenerOnClickComAksXsoftX6ListenerViewClickListener);
        }
        // tvShareCount receives the "@"-prefixed nickname, not a count. The three counts go into
        // the tools' own text.
        if ((dirtyFlags & 0x48L) != 0) {
            this.layoutComment.setText(textCommentCountTxt);
            this.layoutLike.setChecked(layoutLikeCheckedDynamicAcclaimed1);
            this.layoutLike.setText(textLikeCountTxt);
            this.layoutRetweet.setText(textShareCountTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(
                    this.tvShareCount,
                    textNicknameTxt);
        }
        // Mask 0x50 is dynamicListener (0x10) or invalidate-all. The listener is handed to
        // DynamicListAdapter.setLinkMovementListener for tvCommentCount, even when it is null.
        if ((dirtyFlags & 0x50L) != 0) {
            DynamicListAdapter.setLinkMovementListener(this.tvCommentCount, dynamicListenerVal);
        }
        // Runs each child's pending pass now, after its variables were set above, so the new icon,
        // text, checked state and listener take effect in this same rebind.
        executeBindingsOn(layoutRetweet);
        executeBindingsOn(layoutLike);
        executeBindingsOn(layoutComment);
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets only 0x40 here, then calls invalidateAll() on each child so its own invalidate bit is
            // raised too.
            mDirtyFlags = 0x40L;
        }
        layoutRetweet.invalidateAll();
        layoutLike.invalidateAll();
        layoutComment.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked as well, so a pending change in any tool row counts as pending
        // for this binding.
        if (layoutRetweet.hasPendingBindings()) {
            return true;
        }
        if (layoutLike.hasPendingBindings()) {
            return true;
        }
        if (layoutComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes each known id to its setter. Any other id returns false, which tells the caller the
     * variable does not belong to this layout.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            case 18 :
                setDynamic((Dynamic) variable);
                break;
            case 36 :
                setDynamicListener((BackgroundClickSpanTouchListener) variable);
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
     * localFieldId 0, 1 and 2 are the comment, like and retweet child bindings. Within each, only
     * mLocalFieldId 0 is handled; any other value returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutComment(mLocalFieldId);
            case 1 :
                return onChangeLayoutLike(mLocalFieldId);
            case 2 :
                return onChangeLayoutRetweet(mLocalFieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 and returns true to report the change as handled. None of the masks tested in
     * executeBindings() contains bits 0x1-0x4.
     */
    private boolean onChangeLayoutComment(int mLocalFieldId) {
        switch (mLocalFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutLike(int mLocalFieldId) {
        switch (mLocalFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutRetweet(int mLocalFieldId) {
        switch (mLocalFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x48, so a new Dynamic refreshes every count, the nickname and the like
     * state, but not the icons.
     */
    public final void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    private Dynamic getDynamic() {
        return dynamic;
    }
    /**
     * Bit 0x10 only reaches mask 0x50, so this refreshes nothing but tvCommentCount's listener.
     */
    public final void setDynamicListener(BackgroundClickSpanTouchListener dynamicListener) {
        this.dynamicListener = dynamicListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    private BackgroundClickSpanTouchListener getDynamicListener() {
        return dynamicListener;
    }
    /**
     * Bit 0x20 reaches mask 0x60, which sends the listener to all three tools again.
     */
    public final void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return clickListener;
    }

    private DynamicShareContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 matches the local field ids 0-2 handled in onFieldChange(int, Object, int). The other bindings pass 0 and
        // handle none.
        super(bindingComponent, root, 3);
        // mapBindings creates the three included child bindings in slots 4-6 and finds slots 7-10
        // by id.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        this.layoutComment = (DynamicToolBinding) bindings[6];
        // Each child is registered as contained in this binding right after its slot is read; the
        // like and retweet tools below get the same call.
        setContainedBinding(this.layoutComment);
        this.tvNickname = (TextView) bindings[9];
        this.layoutLike = (DynamicToolBinding) bindings[5];
        setContainedBinding(this.layoutLike);
        this.layoutRetweet = (DynamicToolBinding) bindings[4];
        setContainedBinding(this.layoutRetweet);
        this.layoutInner = (LinearLayout) bindings[0];
        this.layoutInner.setTag(null);
        this.layoutOuter = (LinearLayout) bindings[3];
        this.layoutOuter.setTag(null);
        this.tvCommentCount = (TextView) bindings[2];
        this.tvCommentCount.setTag(null);
        this.tvShareCount = (TextView) bindings[1];
        this.tvShareCount.setTag(null);

        // tvSummary, vContent and imageGrid keep their tags and are never written by executeBindings().
        this.tvSummary = (TextView) bindings[7];

        this.vContent = (DynamicContentLayout) bindings[8];
        this.imageGrid = (NineGridLayout) bindings[10];
        setRootTag(root);
        // Invalidates this binding and, through invalidateAll(), all three children, then requests
        // the first pass.
        invalidateAll();
    }

    private static DynamicShareContentBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicShareContentBinding inflate(LayoutInflater inflater,
                                                     ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DynamicShareContentBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_dynamic_share_content,
                root, attachToRoot, bindingComponent);
    }
    private static DynamicShareContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DynamicShareContentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind(), which checks its tag before the
        // constructor runs.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_dynamic_share_content,
                null, false), bindingComponent);
    }
    private static DynamicShareContentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DynamicShareContentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails this tag check before any slot is cast.
        if (!"layout/layout_dynamic_share_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DynamicShareContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutComment
        flag 1 (0x2L): layoutLike
        flag 2 (0x4L): layoutRetweet
        flag 3 (0x8L): dynamic
        flag 4 (0x10L): dynamicListener
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): invalidate all
    flag mapping end*/

}

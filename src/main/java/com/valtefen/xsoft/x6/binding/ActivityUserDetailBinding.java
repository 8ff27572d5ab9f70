/*
 * Binds the user detail screen: a coordinator layout with an app bar, collapsing toolbar, avatar,
 * gender icon, name, list and loading view, plus one click-callback variable wired to the avatar.
 * Views that have no binding expressions are found by id through sViewsWithIds and exposed as
 * fields. Only the root and the avatar carry binding tags. setClickCallback sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings reacts to either one by attaching a shared click handler
 * to the avatar.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.views.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityUserDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView actionBarTitle;
    public final AppBarLayout appBarLayout;
    public final SimpleDraweeView avatar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView genderIcon;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout rootLayout;
    public final TextView nameText;
    public final LoadingView loadingView;
    private ViewClickListener clickCallback;
    public final Toolbar toolbar;
    private long dirtyFlags = -1L;

    private UserDetailClickHandler clickHandler;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the ten-element array built by mapBindings. Slots 0 and
        // 1, the root and the avatar, are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.v_loading, 3);
        sViewsWithIds.put(R.id.v_app_bar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.iv_gender, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.action_bar, 8);
        sViewsWithIds.put(R.id.action_bar_title, 9);
    }

    private ActivityUserDetailBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Zero observed fields, so onFieldChange has nothing to route.
        super(bindingComponent, view, 0);
        Object[] os = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) os[8];
        this.actionBarTitle = (TextView) os[9];
        this.avatar = (SimpleDraweeView) os[1];
        // Only the tagged views have their tags cleared; the views found by id keep any tag they
        // had.
        this.avatar.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) os[5];
        this.genderIcon = (ImageView) os[6];
        this.rootLayout = (CoordinatorLayout) os[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) os[2];
        this.nameText = (TextView) os[7];
        this.appBarLayout = (AppBarLayout) os[4];
        this.loadingView = (LoadingView) os[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. It falls inside the 0x3 mask in executeBindings, so the
            // first pass after construction attaches the avatar listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setClickCallback(((ViewClickListener) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public final void setClickCallback(ViewClickListener clickCallback) {
        this.clickCallback = clickCallback;
        synchronized (this) {
            // Bit 0x1 alone also triggers the avatar update, because 0x1 & 0x3 is non-zero.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickCallback() {
        return this.clickCallback;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Tracks the delta with the position of each bit in local variables for convenience.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener clickCallback = this.clickCallback;
        // Stays null when the callback is null, so the avatar listener is cleared in that case.
        UserDetailClickHandler avatarCallbackAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickCallback != null) {
                // One handler is created lazily and reused; later passes only swap the callback it
                // wraps.
                if (clickHandler == null) {
                    avatarCallbackAndroidViewViewOnClickListener = new UserDetailClickHandler();
                    clickHandler = avatarCallbackAndroidViewViewOnClickListener;
                } else {
                    avatarCallbackAndroidViewViewOnClickListener = clickHandler;
                }
                avatarCallbackAndroidViewViewOnClickListener = avatarCallbackAndroidViewViewOnClickListener.bindListener(clickCallback);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs whenever 0x1 or 0x2 is set, including when the callback is null, which removes
            // the avatar's click listener.
            avatar.setOnClickListener(avatarCallbackAndroidViewViewOnClickListener);
        }
    }

    private static ActivityUserDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityUserDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(
                inflater, R.layout.activity_user_detail, root, attachToRoot, bindingComponent);
    }
    private static ActivityUserDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityUserDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_user_detail, null, false), bindingComponent);
    }
    private static ActivityUserDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, with a RuntimeException that
        // names the tag it found.
        if ((!"layout/activity_user_detail_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserDetailBinding(bindingComponent, view);
    }

    public static final class UserDetailClickHandler implements View.OnClickListener {
        ViewClickListener value;
        /**
         * Returns null for a null callback so the avatar gets no listener; otherwise returns this
         * handler.
         */
        private UserDetailClickHandler bindListener(ViewClickListener value) {
            this.value = value;
            return value == null ?  null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the tapped view to the wrapped callback.
            this.value.onClick(arg0);
        }
    }
}

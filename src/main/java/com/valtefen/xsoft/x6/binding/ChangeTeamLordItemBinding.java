/*
 * Binds a team-member row to a user, a click listener and a subtitle text: the user's avatar goes
 * to the SimpleDraweeView, the listener to the root layout's click handler and the text to the
 * subtitle view. Each of these setters stores its value, sets its own dirty bit and schedules a
 * pass. executeBindings reads and clears the flags under the lock and updates only the views whose
 * inputs changed; the full-rebind bit 0x10 forces all three updates. Clicks go through one cached
 * ForwardingClickListener that is pointed at the current listener on each pass.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter2;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChangeTeamLordItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the lord view is found by id; the avatar and subtitle views are found by binding
        // tags at slots 1 and 2.
        sViewsWithIds.put(R.id.tv_lord, 3);
    }

    // bits 0x1 user, 0x2 listener, 0x8 text; 0x10 marks a full rebind
    private long mDirtyFlags = -1;


    private BaseUser user;

    public final SimpleDraweeView avatar;

    private final LinearLayout rootLayout;

    public final TextView lord;

    public final TextView subtitle;

    private ViewClickListener listener;

    private String title;

    private CharSequence text;

    /**
     * Created on first use and kept for the life of the binding, so every pass reuses one wrapper
     * instead of creating a new click handler.
     */
    private ForwardingClickListener clickListener;


    private ChangeTeamLordItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the avatar at 1, the subtitle at 2 and the lord view at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.lord = (TextView) bindings[3];

        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Only the full-rebind bit is set; every test in executeBindings includes 0x10, so
                // the first pass sets the avatar, the click handler and the subtitle.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 68, 44, 48 and 40 are accepted; each cast throws ClassCastException on a value
            // of the wrong type.
            case 68 :
                setUser((BaseUser) variable);
                return true;
            case 44 :
                setListener((ViewClickListener) variable);
                return true;
            case 48 :
                setTitle((String) variable);
                return true;
            case 40 :
                setText((CharSequence) variable);
                return true;
        }
        return false;
    }

    public final void setUser(BaseUser user) {
        this.user = user;
        synchronized(this) {
            // Bit 0x1 feeds only the avatar branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    private BaseUser getUser() {
        return user;
    }

    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Bit 0x2 feeds only the click-handler branch in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return listener;
    }

    // the title is stored only; it triggers no rebind
    private void setTitle(String title) {
        this.title = title;
    }
    private String getTitle() {
        return title;
    }

    public final void setText(CharSequence text) {
        this.text = text;
        synchronized(this) {
            // Bit 0x8 feeds only the subtitle branch in executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private CharSequence getText() {
        return text;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int mLocalFieldObserverIndex) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUser user = this.user;
        ViewClickListener listener = this.listener;
        CharSequence text = this.text;
        // Stays null unless a listener is present, so a null listener clears the root's click
        // handler.
        ForwardingClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // Taken when the listener changed or on a full pass; the wrapper is built on first use and
        // pointed at the new listener.
        if ((dirtyFlags & 0x12L) != 0) {

                if (listener != null) {
                    // read listener::onClick
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new ForwardingClickListener()) : clickListener).wrap(listener));
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The user may still be null here, for example on a full pass before setUser was ever
            // called.
            TeamMemberAdapter2.loadTeamMemberAvatar(this.avatar, user);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Example: setListener(null) gives flags of 0x2; the null check skips the wrap, so
            // null is installed and the row stops responding to clicks.
            this.rootLayout.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
        // Example: after setText alone the flags are 0x8, which misses 0x12 and 0x11 but matches
        // 0x18, so only the subtitle is rewritten.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, text);
        }
    }
    private static ChangeTeamLordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChangeTeamLordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChangeTeamLordItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_change_team_lord_item, root, attachToRoot, bindingComponent);
    }
    private static ChangeTeamLordItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChangeTeamLordItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_change_team_lord_item, null, false), bindingComponent);
    }
    private static ChangeTeamLordItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChangeTeamLordItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root not inflated from list_change_team_lord_item.
        if (!"layout/list_change_team_lord_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangeTeamLordItemBinding(bindingComponent, view);
    }
    /**
     * A fixed View.OnClickListener that forwards each click to the ViewClickListener most recently
     * passed to wrap.
     */
    public static final class ForwardingClickListener implements View.OnClickListener {
        ViewClickListener value;
        @Override
        public final void onClick(android.view.View arg0)  {
               // Calls the stored listener with the clicked view; wrap hands this object out only
               // while a listener is stored.
               this.value.onClick(arg0)            ;
        }
        private ForwardingClickListener wrap(ViewClickListener value) {
            this.value = value;
            // Returns null for a null listener, so the root gets no handler; otherwise it returns
            // the same instance, which views that already hold it will now forward to the new
            // target.
            return value == null ? null : this;
        }
    }
}

/*
 * Binds a selectable team-member row: an avatar loaded from a BaseUser, a checked text view that
 * shows the name and its checked state, and a click target on the container. The setters for
 * checked, user, clickListener and name set bits 0x1, 0x2, 0x4 and 0x10 and request a rebind, and
 * 0x20 is the full-rebind bit set by invalidateAll(). executeBindings() takes and clears the bits,
 * then updates only the views whose mask matches. One ClickHandler is reused across passes, and
 * only its listener is replaced.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter2;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class ChoiceTeamMemberItemBinding extends android.databinding.ViewDataBinding {


    /**
     * With no includes and no views found by id alone, every view in this layout is tagged.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.LinearLayout container;
    public final android.widget.CheckedTextView nameView;

    /**
     * Starts with every bit set. The constructor's invalidateAll() call replaces this with 0x20.
     */
    private long dirtyFlags = -1L;
    private boolean checked;
    private String subtitle;
    private BaseUser user;
    private ViewClickListener clickListener;
    private String name;
    private ClickHandler clickHandler;

    private ChoiceTeamMemberItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the container root at 0, the avatar at 1 and the name view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView)bindings[1];
        this.avatar.setTag(null);
        this.container = (android.widget.LinearLayout)bindings[0];
        this.container.setTag(null);
        this.nameView = (android.widget.CheckedTextView)bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        // Starts the first full pass, so all views receive the initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Discards pending variable bits; 0x20 alone matches every mask in
                // executeBindings().
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7, 68, 44, 48 and 40 select checked, user, clickListener, subtitle and name; any
        // other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 7 :
                setChecked(((boolean) variable));
                break;
            case 68 :
                setUser((BaseUser) variable);
                break;
            case 44 :
                setClickListener((ViewClickListener) variable);
                break;
            case 48 :
                setSubtitle((String) variable);
                break;
            case 40 :
                setName((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    private boolean getChecked() {
        return this.checked;
    }
    public void setUser(BaseUser User) {
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    private BaseUser getUser() {
        return this.user;
    }
    public void setClickListener(ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return this.clickListener;
    }
    private void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        // not a property
    }
    private String getSubtitle() {
        return this.subtitle;
    }
    public void setName(String Name) {
        this.name = Name;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    private String getName() {
        return this.name;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        ClickHandler clickListenerAndroidViewViewOnClickListener = null;
        // Copying and zeroing under the lock keeps a setter that runs during this pass from losing
        // its bit.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        BaseUser user = this.user;
        ViewClickListener clickListener = this.clickListener;
        java.lang.String name = this.name;

        // A handler is prepared only when the listener bit or a full rebind is set and a listener
        // exists; otherwise the local stays null.
        if ((dirtyFlags & 0x24L) != 0 && clickListener != null) {
            // reuse the cached click handler, creating it on first use
            ClickHandler handler;
            if (this.clickHandler == null) {
                handler = new ClickHandler();
                this.clickHandler = handler;
            } else {
                handler = this.clickHandler;
            }
            handler.listener = clickListener;
            // clickListener is non-null inside this branch, so this yields the handler.
            clickListenerAndroidViewViewOnClickListener = (clickListener) == null ? null : handler;
        }

        if ((dirtyFlags & 0x22L) != 0) {
                // Runs on a user change or a full rebind and passes the avatar view and the
                // current user, which may be null, to TeamMemberAdapter2.loadTeamMemberAvatar.
                TeamMemberAdapter2.loadTeamMemberAvatar(this.avatar, user);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Example: setClickListener(null) sets 0x4, and 0x4 & 0x24 is non-zero, so null is
            // passed and the container's click listener is cleared.
            this.container.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The same CheckedTextView holds both the checked state and the name under separate
            // masks, so a checked change leaves the text as it is.
            this.nameView.setChecked(checked);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    /**
     * Forwards row clicks to the current ViewClickListener. executeBindings() attaches it only while that
     * listener is non-null.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener{
        ViewClickListener listener;

        @Override
        public final void onClick(View arg0) {
            // Passes the clicked view on to the listener stored by the last pass.
            this.listener.onClick(arg0);
        }

        private ClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return (listener) == null ? null : this;
        }
    }

    private static ChoiceTeamMemberItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoiceTeamMemberItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the member layout and returns the binding built for it.
        return (ChoiceTeamMemberItemBinding)android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.list_choice_team_member_item, root, attachToRoot, bindingComponent);
    }
    private static ChoiceTeamMemberItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChoiceTeamMemberItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.list_choice_team_member_item, null, false), bindingComponent);
    }
    private static ChoiceTeamMemberItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChoiceTeamMemberItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, throwing with the tag it found.
        if (!"layout/list_choice_team_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoiceTeamMemberItemBinding(bindingComponent, view);
    }
}

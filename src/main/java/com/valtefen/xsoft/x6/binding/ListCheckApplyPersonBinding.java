/*
 * Binds a row with an avatar, a delete button, a status icon and status text, plus two bound
 * strings, name and subtitle, shown in two text views. setName and setSubtitle store the value, OR
 * their bit into dirtyFlags under the lock, notify observers and request a rebind. executeBindings
 * takes a snapshot of the bits, clears them, and updates only the text views whose own bit or the
 * invalidate-all bit is set. The remaining views are public fields that callers set up directly.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ListCheckApplyPersonBinding extends android.databinding.ViewDataBinding {

    /**
     * With no included layouts, mapBindings gets null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Seven views are found by id into slots 3 to 9; slots 1 and 2 hold the two bound text views.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = 
                new SparseIntArray();
        static {
            VIEWS_WITH_IDS.put(R.id.v_line, 3);
            VIEWS_WITH_IDS.put(R.id.rl_content, 4);
            VIEWS_WITH_IDS.put(R.id.iv_status, 5);
            VIEWS_WITH_IDS.put(R.id.ll_content, 6);
            VIEWS_WITH_IDS.put(R.id.avatar, 7);
            VIEWS_WITH_IDS.put(R.id.tv_status, 8);
            VIEWS_WITH_IDS.put(R.id.btn_delete, 9);
        }
    
    public final SimpleDraweeView avatar;
    
    public final SimpleDraweeView deleteButton;
    
    public final ImageView statusIcon;
    
    public final RelativeLayout contentLayout;
    
    private final RelativeLayout rootLayout;
    
    public final RelativeLayout mainContent;
    
    public final TextView status;
    
    public final TextView nameText;
    
    private String name;
    
    public final TextView subtitleText;
    
    private String subtitle;
    
    public final FrameLayout lineView;
    
    // 0x1: name, 0x2: subtitle, 0x4: everything invalidated
    private long dirtyFlags = -1L;
    private ListCheckApplyPersonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // Ten slots in total: 0 root, 1 name text, 2 subtitle text, 3 to 9 the views found by
            // id.
            final Object[] bindings = mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS);
        this.avatar = (SimpleDraweeView) bindings[7];
        this.deleteButton = (SimpleDraweeView) bindings[9];
        this.statusIcon = (ImageView) bindings[5];
        this.contentLayout = (RelativeLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mainContent = (RelativeLayout) bindings[4];
        this.status = (TextView) bindings[8];
        this.nameText = (TextView) bindings[1];
        // The tags of the bound text views are reset to null after mapping.
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.lineView = (FrameLayout) bindings[3];
        setRootTag(root);
        // Runs last, after every field is set, so the first pass writes both strings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The 0x4 bit is in both masks used by executeBindings, so it refreshes both text
                // views.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than these two return false. A non-String value fails the cast.
        switch (variableId) {
            case 63 :
                setName((String) variable);
                return true;
            case 40 :
                setSubtitle((String) variable);
                return true;
            default :
                variableSet = false;
                break;
            }
            return variableSet;
        }

        /**
         * Public and also reached through setVariable. It marks bit 0x1 before notifying and
         * scheduling, so the scheduled pass sees the change.
         */
        public final void setName(String name) {
            this.name = name;
        synchronized(this) {
                this.dirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(63);
            super.requestRebind();
        }

        private String getName() {
            return this.name;
        }
        /**
         * Same sequence as setName, but marks bit 0x2.
         */
        public final void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        synchronized(this) {
                this.dirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(40);
            super.requestRebind();
        }

        private String getSubtitle() {
            return this.subtitle;
        }

        @Override
        protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a concurrent setter's
        // bit survives for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = this.name;
        String subtitle = this.subtitle;
        // Example: after setName alone the flags are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
        // zero, so only the name text changes. After invalidateAll the flags are 0x4, which hits
        // both masks.
        if ((dirtyFlags & 0x5) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x6) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
    private static ListCheckApplyPersonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return (ListCheckApplyPersonBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_check_apply_person, root, attachToRoot, 
                        bindingComponent);
    }
    private static ListCheckApplyPersonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ListCheckApplyPersonBinding)android.databinding.DataBindingUtil.inflate
                (inflater, R.layout.list_check_apply_person, root, attachToRoot, 
                        bindingComponent);
     }
    /**
     * Inflates detached, with no parent, then validates the tag in bind.
     */
    private static ListCheckApplyPersonBinding inflate(LayoutInflater inflater) {
        final android.databinding.DataBindingComponent bindingComponent = 
                android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_check_apply_person, null, false), 
                bindingComponent);
    }
    private static ListCheckApplyPersonBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_check_apply_person, null, false), 
                bindingComponent);
    }

    private static ListCheckApplyPersonBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListCheckApplyPersonBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including an untagged one, with a
        // RuntimeException.
        if (!"layout/list_check_apply_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCheckApplyPersonBinding(bindingComponent, view);
    }
}

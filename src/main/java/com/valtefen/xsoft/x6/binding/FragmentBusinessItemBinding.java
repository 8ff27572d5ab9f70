/*
 * Binds the fragment_business_item layout to typed fields and keeps the views in step with one
 * click-listener variable. The constructor maps the view tree, wires three nested switch-item
 * bindings and queues a first full pass. Change requests set bits in mDirtyFlags under a lock:
 * 0x1, 0x2 and 0x4 for the email, phone and username items, 0x8 for a new listener, and 0x10 for a
 * full rebind. executeBindings() takes and clears those bits. It then applies the listener and the
 * labels to this layout's views. Last, it runs each nested binding's own pending work.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentBusinessItemBinding extends ViewDataBinding {
    /**
     * Ten slots, matching the array size passed to mapBindings in the constructor.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(10);
    public final SimpleDraweeView avatar;
    public final Button actionButton;
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;
    public final TextView businessName;
    public final SwitchBusinessItemBinding emailItem;
    public final LinearLayout departmentsLayout;
    public final SwitchBusinessItemBinding phoneItem;
    public final NestedScrollView scrollView;
    public final SwitchBusinessItemBinding usernameItem;
    /**
     * Maps view ids to slots 6 to 9 of the bindings array, so mapBindings can place views that
     * have no binding tag.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    // variables
    private com.valtefen.xsoft.x6.listener.ViewClickListener clickListener;
    // listeners
    private com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding.ClickHandler handler;
    /**
     * Every bit starts set, so hasPendingBindings() reports pending work even before invalidateAll() narrows the flags to 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // All three includes sit inside slot 1, the content layout, and fill slots 3, 4 and 5,
        // which the constructor reads as the username, phone and email items.
        INCLUDES.setIncludes(1,
                new String[]{"layout_switch_business_item", "layout_switch_business_item",
                        "layout_switch_business_item"},
                new int[]{3, 4, 5},
                new int[]{R.layout.layout_switch_business_item,
                        R.layout.layout_switch_business_item, R.layout.layout_switch_business_item});
        viewsWithIds.put(R.id.v_scroll, 6);
        viewsWithIds.put(R.id.avatar, 7);
        viewsWithIds.put(R.id.tv_business_name, 8);
        viewsWithIds.put(R.id.v_departments, 9);
    }

    private FragmentBusinessItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 matches the three local field ids, 0 to 2, that onFieldChange(int, Object, int) routes to the included
        // bindings.
        super(bindingComponent, root, 3);
        // Slots 0 to 2 hold tagged views, 3 to 5 the included bindings, and 6 to 9 the views found
        // through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, INCLUDES, viewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[7];
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.businessName = (TextView) bindings[8];
        this.emailItem = (SwitchBusinessItemBinding) bindings[5];
        // Registers the include as a child of this binding, as is also done for the phone and
        // username items below.
        setContainedBinding(this.emailItem);
        this.departmentsLayout = (LinearLayout) bindings[9];
        this.phoneItem = (SwitchBusinessItemBinding) bindings[4];
        setContainedBinding(this.phoneItem);
        this.scrollView = (NestedScrollView) bindings[6];
        this.usernameItem = (SwitchBusinessItemBinding) bindings[3];
        setContainedBinding(this.usernameItem);
        setRootTag(root);
        // Must run after every field is assigned, because invalidateAll() calls into usernameItem,
        // phoneItem and emailItem.
        invalidateAll();
    }

    /**
     * Only the full-rebind bit is set here. Each include gets the same call before requestRebind(), so one
     * pass redraws the whole tree.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        usernameItem.invalidateAll();
        phoneItem.invalidateAll();
        emailItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first, under the lock. Any nested item with
            // pending work also makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (usernameItem.hasPendingBindings()) {
            return true;
        }
        if (phoneItem.hasPendingBindings()) {
            return true;
        }
        if (emailItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id other than 44 leaves variableSet false, so callers can tell that this layout has
        // no such variable.
        boolean variableSet = true;
        switch (variableId) {
            // binding id of the click listener variable
            case 44:
                setClickListener((com.valtefen.xsoft.x6.listener.ViewClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag, so the next executeBindings() that sees 0x8 also sees the new
     * listener.
     */
    public final void setClickListener(com.valtefen.xsoft.x6.listener.ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the variable changed, then schedules a pass that
        // will see bit 0x8.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private com.valtefen.xsoft.x6.listener.ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the caller that the change was handled. Unknown local ids fall
        // through to false.
        switch (localFieldId) {
            case 0:
                return onChangeEmailItem(fieldId);
            case 1:
                return onChangePhoneItem(fieldId);
            case 2:
                return onChangeUsernameItem(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1. executeBindings() tests none of 0x1, 0x2 or 0x4, so these bits
     * only keep hasPendingBindings() true until the next pass.
     */
    private boolean onChangeEmailItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangePhoneItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeUsernameItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a bit set while the pass runs survives for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy means the whole pass uses one listener value, even if setClickListener runs
        // at the same time.
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = this.clickListener;
        com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding.ClickHandler clickListenerAndroidViewViewOnClickListener = null;

        // 0x8: click listener changed, 0x10: full rebind
        if ((dirtyFlags & 0x18L) != 0) {
            if (clickListener != null) {
                // One handler is created lazily and then reused, with its listener field
                // overwritten on each rewiring.
                if (handler == null) {
                    handler = new com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding.ClickHandler();
                }
                handler.listener = (clickListener);
                clickListenerAndroidViewViewOnClickListener = handler;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null listener, the button gets a null OnClickListener, and all three items
            // get null too.
            this.actionButton.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.emailItem.setListener(clickListener);
            this.phoneItem.setListener(clickListener);
            this.usernameItem.setListener(clickListener);
        }
        // Labels and the hint come from resources only on a full rebind, such as the first pass.
        // They are not reloaded when only the listener changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.emailItem.setLabel(getRoot().getResources().getString(R.string.email));
            this.phoneItem.setLabel(getRoot().getResources().getString(R.string.phone));
            this.usernameItem.setHint(getRoot().getResources().getString(R.string.hint_no_set));
            this.usernameItem.setLabel(getRoot().getResources().getString(R.string.username));
        }
        // The nested bindings run after the setters above, so labels and listeners set in this
        // pass reach their views in the same pass.
        executeBindingsOn(this.usernameItem);
        executeBindingsOn(this.phoneItem);
        executeBindingsOn(this.emailItem);
    }

    private static FragmentBusinessItemBinding inflate(android.view.LayoutInflater inflater,
                                               android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that take a parent go through DataBindingUtil.inflate. The others inflate with
     * no parent and then call bind().
     */
    private static FragmentBusinessItemBinding inflate(android.view.LayoutInflater inflater,
                                               android.view.ViewGroup root, boolean attachToRoot,
                                               DataBindingComponent bindingComponent) {
        return (FragmentBusinessItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_business_item, root, attachToRoot,
                bindingComponent);
    }

    private static FragmentBusinessItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static FragmentBusinessItemBinding inflate(LayoutInflater inflater,
                                               DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_business_item, null, false),
                bindingComponent);
    }

    private static FragmentBusinessItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBusinessItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. Any other tag, or none, throws with the
        // tag that was found.
        if (!"layout/fragment_business_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBusinessItemBinding(bindingComponent, view);
    }

    /**
     * Adapts the app's ViewClickListener to View.OnClickListener and forwards the clicked view
     * unchanged.
     */
    public static final class ClickHandler implements View.OnClickListener {
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener
         * and clear the click.
         */
        private ClickHandler wrap(com.valtefen.xsoft.x6.listener.ViewClickListener value) {
            this.listener = value;
            return value == null ? null : this;
        }

        @Override
        public final void onClick(android.view.View arg0) {
            // The listener is non-null here, because executeBindings() installs this handler only when the
            // listener is non-null.
            this.listener.onClick(arg0);
        }
    }
}

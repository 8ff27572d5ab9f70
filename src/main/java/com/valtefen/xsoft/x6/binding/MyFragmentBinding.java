/*
 * Ties the fragment_my view tree to one ViewClickListener variable and five included list_my_item
 * bindings. bind(...) checks the root tag, and the constructor then reads every view out of the
 * array built by mapBindings and registers each include as a contained binding. setListener(...)
 * and the onChange handlers only set dirtyFlags bits and request a rebind. executeBindings() later
 * takes and clears those bits under the lock, then pushes the listener and the fixed icons and
 * texts into the views and items. Each item is executed at the end of that same pass, after its
 * setters have run.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for fragment_my. dirtyFlags bits: 1, 2, 4, 8 and 16 flag a change in the contacts,
 * decoration, dynamic, relatives and setting items, 0x20 a new listener, and 0x40 a full rebind
 * requested by invalidateAll().
 */
public final class MyFragmentBinding extends android.databinding.ViewDataBinding {
    /**
     * Sized for 17 binding slots, indices 0 to 16, the same count the constructor passes to
     * mapBindings.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(17);
    /**
     * Maps R.id values to the bindings array indices 9 to 16 for views that are looked up by id
     * rather than by binding tag; the static block at the end fills it.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 sets every bit, but the constructor ends with invalidateAll(), which overwrites it with 64.
     */
    private long dirtyFlags = -1;
    /**
     * Created on the first pass that has a non-null listener and reused after that; later passes
     * only replace its listener field.
     */
    private MyClickListener listenerImpl;
    /**
     * Written outside the lock in setListener(...); executeBindings() copies it once into a local,
     * so one pass works with a single value.
     */
    private ViewClickListener listener;

    private MyFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 equals the number of localFieldId cases, 0 to 4, handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 5);
        // Indices 0 to 3 are the tagged contentFrame, actionsLayout, clickableRow and header, 4 to
        // 8 are the five includes, and 9 to 16 are the views found through viewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewIds);
        this.avatar = (SimpleDraweeView) bindings[10];
        this.header = (TextView) bindings[3];
        // The tagged views at indices 0 to 3 have their tag reset to null once mapped; the
        // id-based views at 9 to 16 are left untouched.
        this.header.setTag((Object) null);
        this.genderIcon = (ImageView) bindings[11];
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag((Object) null);
        this.actionsLayout = (LinearLayout) bindings[1];
        this.actionsLayout.setTag((Object) null);
        this.refreshLayout = (AppSwipeRefreshLayout) bindings[9];
        this.businessCount = (TextView) bindings[14];
        this.businessName = (TextView) bindings[15];
        this.username = (TextView) bindings[12];
        this.businessGrid = (GridLayout) bindings[13];
        this.myItemContacts = (MyItemBinding) bindings[4];
        // Each included binding goes to setContainedBinding(...) right after its cast, so keep these pairs together
        // when adding an include.
        setContainedBinding(this.myItemContacts);
        this.myItemDecoration = (MyItemBinding) bindings[5];
        setContainedBinding(this.myItemDecoration);
        this.myItemDynamic = (MyItemBinding) bindings[6];
        setContainedBinding(this.myItemDynamic);
        this.myItemRelatives = (MyItemBinding) bindings[7];
        setContainedBinding(this.myItemRelatives);
        this.myItemSetting = (MyItemBinding) bindings[8];
        setContainedBinding(this.myItemSetting);
        this.clickableRow = (LinearLayout) bindings[2];
        this.clickableRow.setTag((Object) null);
        this.toolbar = (Toolbar) bindings[16];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Must stay last, because invalidateAll() calls invalidateAll() on every included item field and would hit null
        // before they are assigned.
        invalidateAll();
    }

    // Marks everything dirty, including the included item bindings
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 64 is set, not the listener bit 0x20. executeBindings() still rebinds the listener
            // because its mask 96 contains 64.
            this.dirtyFlags = 64;
        }
        // Each item is invalidated too, so its own bindings rerun when executeBindingsOn reaches
        // it in the same pass as the 64 branch.
        this.myItemContacts.invalidateAll();
        this.myItemDecoration.invalidateAll();
        this.myItemDynamic.invalidateAll();
        this.myItemRelatives.invalidateAll();
        this.myItemSetting.invalidateAll();
        // Schedules a pass instead of binding at once.
        requestRebind();
    }

    // True while this binding or any included item binding has pending changes
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The items are checked outside this lock because each one guards its own flags; a single
        // pending item makes the whole binding pending.
        if (this.myItemContacts.hasPendingBindings()
                || this.myItemDecoration.hasPendingBindings()
                || this.myItemDynamic.hasPendingBindings()
                || this.myItemRelatives.hasPendingBindings()
                || this.myItemSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 44 is the listener variable id and must match the notifyPropertyChanged(44) in setListener; any other id is
        // rejected with false.
        switch (variableId) {
            case 44:
                setListener((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Null is accepted. The next executeBindings() then clears the click listeners on header and clickableRow
     * and passes null to all five items.
     */
    public final void setListener(ViewClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // 0x20 = 32, the listener bit, which the mask 96 in executeBindings() tests.
            this.dirtyFlags |= 0x20;
        }
        // Notifies observers of variable 44; the rebind is requested separately on the next line.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the item: 0 contacts, 1 decoration, 2 dynamic, 3 relatives, 4
        // setting. An unknown id returns false, which means nothing was marked.
        switch (localFieldId) {
            case 0:
                return onChangeContacts(fieldId);
            case 1:
                return onChangeDecoration(fieldId);
            case 2:
                return onChangeDynamic(fieldId);
            case 3:
                return onChangeRelatives(fieldId);
            case 4:
                return onChangeSetting(fieldId);
            default:
                return false;
        }
    }

    /**
     * Bits 1 to 16 select no branch in executeBindings(). That method executes all five items on
     * every pass regardless of which bits are set.
     */
    private boolean onChangeContacts(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change and sets bit 1. Any other fieldId returns false
            // and leaves dirtyFlags as it was.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same scheme as onChangeContacts, with bit 2.
     */
    private boolean onChangeDecoration(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same scheme, with bit 4.
     */
    private boolean onChangeDynamic(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same scheme, with bit 8.
     */
    private boolean onChangeRelatives(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Same scheme, with bit 16.
     */
    private boolean onChangeSetting(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so a bit set while this pass runs is
        // kept for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays null unless a listener is present and bit 0x20 or 64 is set.
        MyClickListener myClickListener = null;
        ViewClickListener listener = this.listener;
        // Example: after setListener(x) alone the flags are 0x20, and 0x20 & 96 gives 32. After
        // invalidateAll() they are 64, and 64 & 96 gives 64. Either way the adapter is prepared
        // when x is non-null.
        if ((dirtyFlags & 96) != 0 && listener != null) {
            if (this.listenerImpl == null) {
                this.listenerImpl = new MyClickListener();
            }
            // The same adapter object is retargeted to the current listener rather than replaced.
            this.listenerImpl.listener = listener;
            if (listener != null) {
                myClickListener = this.listenerImpl;
            }
        }
        // header and clickableRow receive the adapter, while each item receives the raw listener,
        // which may be null.
        if ((dirtyFlags & 96) != 0) {
            this.header.setOnClickListener(myClickListener);
            this.myItemContacts.setListener(listener);
            this.myItemDecoration.setListener(listener);
            this.myItemDynamic.setListener(listener);
            this.myItemRelatives.setListener(listener);
            this.myItemSetting.setListener(listener);
            this.clickableRow.setOnClickListener(myClickListener);
        }
        // The icons and texts are constants, so they are applied only on a full rebind (bit 64)
        // and not on a listener-only change.
        if ((dirtyFlags & 64) != 0) {
            this.myItemContacts.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_contacts));
            this.myItemContacts.setText(getRoot().getResources().getString(R.string.my_contacts));
            this.myItemDecoration.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_decoration));
            this.myItemDecoration.setText(getRoot().getResources().getString(R.string.my_decoration));
            this.myItemDynamic.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_dynamic));
            this.myItemDynamic.setText(getRoot().getResources().getString(R.string.my_dynamic));
            this.myItemRelatives.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_relatives));
            this.myItemRelatives.setText(getRoot().getResources().getString(R.string.my_relatives));
            this.myItemSetting.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_my_setting));
            this.myItemSetting.setText(getRoot().getResources().getString(R.string.setting));
        }
        // Each item runs its pending bindings right here, after the setters above. That way the
        // new listener, icon and text reach its views in this same pass.
        executeBindingsOn(this.myItemContacts);
        executeBindingsOn(this.myItemDecoration);
        executeBindingsOn(this.myItemDynamic);
        executeBindingsOn(this.myItemRelatives);
        executeBindingsOn(this.myItemSetting);
    }

    private static MyFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast holds for
        // R.layout.fragment_my.
        return (MyFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static MyFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MyFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }

    private static MyFragmentBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        // Inflated with no parent and not attached; bind(...) then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }

    private static MyFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }

    private static MyFragmentBinding bindView(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MyFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag was changed, falls through to the exception
        // below.
        if ("layout/fragment_my_0".equals(view.getTag())) {
            return new MyFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Declares the five list_my_item includes under the tagged view at index 1. They fill
        // slots 4 to 8 in the order contacts, decoration, dynamic, relatives, setting, the order
        // the constructor reads them.
        includes.setIncludes( 1, new String[]{"list_my_item", "list_my_item", "list_my_item", "list_my_item", "list_my_item"}, new int[]{4, 5, 6, 7, 8}, new int[]{R.layout.list_my_item, R.layout.list_my_item, R.layout.list_my_item, R.layout.list_my_item, R.layout.list_my_item});
        // The views without a binding tag are found by id and placed at indices 9 to 16.
        viewIds.put(R.id.refresh_layout, 9);
        viewIds.put(R.id.avatar, 10);
        viewIds.put(R.id.iv_gender, 11);
        viewIds.put(R.id.tv_username, 12);
        viewIds.put(R.id.v_business, 13);
        viewIds.put(R.id.tv_business_count, 14);
        viewIds.put(R.id.tv_business_name, 15);
        viewIds.put(R.id.v_toolbar, 16);
    }

    public final TextView header;
    private final FrameLayout contentFrame;
    private final LinearLayout actionsLayout;
    public final AppSwipeRefreshLayout refreshLayout;
    public final GridLayout businessGrid;
    public final MyItemBinding myItemContacts;
    public final MyItemBinding myItemDecoration;
    public final MyItemBinding myItemDynamic;
    public final MyItemBinding myItemRelatives;
    public final MyItemBinding myItemSetting;
    public final LinearLayout clickableRow;
    public final Toolbar toolbar;
    public final SimpleDraweeView avatar;
    public final TextView businessCount;
    public final TextView businessName;
    public final ImageView genderIcon;
    public final TextView username;

    /**
     * Click adapter for header and clickableRow. onClick has no null check on listener; executeBindings() only
     * attaches this instance while the listener is non-null.
     */
    public static final class MyClickListener implements View.OnClickListener {
        ViewClickListener listener;

        /**
         * Stores the listener either way, and returns this adapter only for a non-null listener,
         * otherwise null.
         */
        private MyClickListener updateListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View v) {
            this.listener.onClick(v);
        }
    }
}

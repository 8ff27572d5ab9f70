/*
 * Binds the notification settings screen, which includes four copies of list_settings_switch_item
 * held as SettingsSwitchItemBinding children for receive, detail, sound and vibrate. Its only
 * expressions give each child a title from a string resource. Bits 0x1 to 0x8 record a change
 * reported by the matching child and 0x10 means full invalidation. invalidateAll and
 * hasPendingBindings reach down into all four children, and executeBindings sets the titles only
 * when 0x10 is set, then always runs each child's own bindings.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ActivitySettingNotificationBinding extends ViewDataBinding {
    /**
     * Seven slots in all; the static block places the four includes at slots 2 to 5 inside the
     * view at slot 1.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    public final TextView tvHint;
    public final SettingsSwitchItemBinding switchReceive;
    public final SettingsSwitchItemBinding switchDetail;
    public final SettingsSwitchItemBinding switchSound;
    public final SettingsSwitchItemBinding switchVibrate;
    private final NestedScrollView scrollView;
    private final LinearLayout layoutContainer;
    private long mDirtyFlags = -1;
    static {
        // Index 1 is the layoutContainer slot that holds the includes; names, slots and layout ids
        // are parallel arrays with one entry per include.
        sIncludes.setIncludes(1, new String[] {"list_settings_switch_item", "list_settings_switch_item", "list_settings_switch_item", "list_settings_switch_item"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.list_settings_switch_item, R.layout.list_settings_switch_item,
                R.layout.list_settings_switch_item, R.layout.list_settings_switch_item});
        sViewsWithIds = new SparseIntArray();
        // tvHint is the only view found by id, at slot 6.
        sViewsWithIds.put(R.id.tv_hint, 6);
    }
    private ActivitySettingNotificationBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 4, is the number of observed local fields, one per child, matching
        // localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[1];
        this.layoutContainer.setTag(null);
        this.tvHint = (TextView) bindings[6];
        this.switchReceive = (SettingsSwitchItemBinding) bindings[2];
        // Each child is registered as contained in this binding, so it is bound as part of this
        // one.
        setContainedBinding(this.switchReceive);
        this.switchDetail = (SettingsSwitchItemBinding) bindings[3];
        setContainedBinding(this.switchDetail);
        this.switchSound = (SettingsSwitchItemBinding) bindings[4];
        setContainedBinding(this.switchSound);
        this.switchVibrate = (SettingsSwitchItemBinding) bindings[5];
        setContainedBinding(this.switchVibrate);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit, above the four per-child bits 0x1 to 0x8.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated as well, so the next pass rebinds it completely and not only
        // this binding's titles.
        switchReceive.invalidateAll();
        switchDetail.invalidateAll();
        switchSound.invalidateAll();
        switchVibrate.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here, so a caller checking this binding
        // alone still sees changes inside the includes.
        if (switchReceive.hasPendingBindings()) {
            return true;
        }
        if (switchDetail.hasPendingBindings()) {
            return true;
        }
        if (switchSound.hasPendingBindings()) {
            return true;
        }
        if (switchVibrate.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 receive, 1 detail, 2 sound, 3 vibrate; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchReceive(fieldId);
            case 1 :
                return onChangeSwitchDetail(fieldId);
            case 2 :
                return onChangeSwitchSound(fieldId);
            case 3 :
                return onChangeSwitchVibrate(fieldId);
        }
        return false;
    }
    /**
     * All four handlers follow one pattern and differ only in the bit: only field id 0 sets it and
     * returns true, any other field id returns false. The bit is 0x1 here, then 0x2, 0x4 and 0x8.
     */
    private boolean onChangeSwitchReceive(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSwitchDetail(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSwitchSound(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSwitchVibrate(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change reported during the pass
        // sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Titles are only resolved on full invalidation; with a child bit alone, for example flags
        // 0x1, 0x1 & 0x10 is 0 and this block is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
            switchReceive.setTitle(getRoot().getResources().getString(R.string.label_receive_notification));
            switchDetail.setTitle(getRoot().getResources().getString(R.string.label_notification_show_detail));
            switchSound.setTitle(getRoot().getResources().getString(R.string.label_sound));
            switchVibrate.setTitle(getRoot().getResources().getString(R.string.label_vibrate));
        }
        // The children run on every pass, whatever bits are set, and after the titles have been
        // handed to them.
        executeBindingsOn(switchReceive);
        executeBindingsOn(switchDetail);
        executeBindingsOn(switchSound);
        executeBindingsOn(switchVibrate);
    }
    /**
     * These inflate overloads pass this layout's resource to DataBindingUtil with either the
     * default or a given component.
     */
    private static ActivitySettingNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivitySettingNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting_notification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    private static ActivitySettingNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySettingNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting_notification, root, attachToRoot, bindingComponent);
    }
    private static ActivitySettingNotificationBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_setting_notification, null, false), bindingComponent);
    }
    private static ActivitySettingNotificationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_setting_notification, null, false), bindingComponent);
    }
    private static ActivitySettingNotificationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingNotificationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag unless the view carries this layout's
        // marker; a null tag fails as well.
        if (!"layout/activity_setting_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingNotificationBinding(bindingComponent, view);
    }
}

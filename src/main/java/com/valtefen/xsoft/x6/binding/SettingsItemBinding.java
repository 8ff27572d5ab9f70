/*
 * Binds one settings row, made of a root row, an icon, a title and a subtitle, to six variables:
 * title, subtitle, icon, click listener, arrow flag and color mode. Each setter stores its value,
 * sets its own dirty bit and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and writes only to the views whose bits are set. The arrow flag chooses a
 * right-hand arrow drawable on the subtitle. The color mode chooses the subtitle text color, and 0
 * means the summary color resource. Instances come only through bind, which first checks the root
 * view's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class SettingsItemBinding extends ViewDataBinding {
    /**
     * No included layouts and no id map, so mapBindings finds all four views by their binding
     * tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageView iconView;

    private boolean showArrow;
    private int colorMode;
    private Drawable iconDrawable;
    private ViewClickListener clickListener;
    /**
     * Kept across rebinds, so a new listener only swaps the delegate inside this one wrapper.
     */
    private SettingsItemClickListener clickListenerImpl;
    private String title;
    private String subtitle;

    public final TextView titleView;
    public final TextView subtitleView;

    // One bit per bound variable, plus 0x40 for a full rebind.
    private long dirtyFlags = -1;

    private SettingsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots in the result are binding indexes: 0 root, 1 icon, 2 title, 3 subtitle; the count
        // 4 must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tag is cleared once its view has been found, so the view's tag slot is free again.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        // Links this binding to the root view, so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes every view, including the
        // ones whose values are still unset.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; every mask tested in executeBindings includes 0x40, so this
            // one bit forces every view write.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Maps variable ids to setters and returns false for ids this layout does not declare. A
        // null passed for id 56 or 58 throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        switch (variableId) {
            case 40:
                setTitle((String) variable);
                break;
            case 44:
                setClickListener((ViewClickListener) variable);
                break;
            case 56:
                setShowArrow((boolean) variable);
                break;
            case 21:
                setIconDrawable((Drawable) variable);
                break;
            case 57:
                setSubtitle((String) variable);
                break;
            case 58:
                setColorMode((int) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit layout: 0x1 arrow, 0x2 color mode, 0x4 icon, 0x8 listener, 0x10 title, 0x20 subtitle.
     * The field is written before the bit is set, so any rebind that sees the bit also reads the
     * new value.
     */
    public final void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    private boolean getShowArrow() {
        return showArrow;
    }

    /**
     * A non-zero value is later used directly as the subtitle's color int.
     */
    public final void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    private int getColorMode() {
        return colorMode;
    }

    public final void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * A null listener leaves the row with no click handler after the next rebind.
     */
    public final void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    private String getSubtitle() {
        return subtitle;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Copying and zeroing under the lock means a setter that runs during this pass sets a
        // fresh bit and schedules another pass, so its change is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals, so every view in this pass sees one consistent set of
        // values.
        final boolean showArrow = this.showArrow;
        final int colorMode = this.colorMode;
        final Drawable iconDrawable = this.iconDrawable;
        final ViewClickListener clickListener = this.clickListener;
        SettingsItemClickListener clickListenerImpl = null;
        final String title = this.title;
        final String subtitle = this.subtitle;

        Drawable subtitleViewEndDrawable = null;
        boolean colorMode_default = false;

        // 0x41 means the arrow flag changed or a full rebind is pending.
        if ((dirtyFlags & 0x41L) != 0) {
            if ((dirtyFlags & 0x41L) != 0) {
                if (showArrow) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (showArrow) {
                // The arrow is resolved through the subtitle view's resources; when the flag is
                // false the right-hand drawable is cleared to null.
                subtitleViewEndDrawable = getDrawableFromResource(subtitleView, R.drawable.ic_arrow_right);
            } else {
                subtitleViewEndDrawable = null;
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Example: colorMode 0 gives true, so the summary color resource is used; colorMode
            // 0xFF000000 gives false, and that value itself becomes the text color.
            colorMode_default = colorMode == 0;
            if ((dirtyFlags & 0x42L) != 0) {
                if (colorMode_default) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        int colorModeSubtitleViewAndroidColor = 0;
        if ((dirtyFlags & 0x48L) != 0) {
            if (clickListener != null) {
                // The one cached wrapper is reused; setListener returns the wrapper for a non-null
                // listener. When the listener is null this local stays null, so the root's click
                // handler is removed.
                clickListenerImpl = (this.clickListenerImpl == null ? (this.clickListenerImpl = new SettingsItemClickListener()) : this.clickListenerImpl).setListener(clickListener);
            }

        }

        // A color mode of 0 falls back to the default summary color.
        if ((dirtyFlags & 0x42L) != 0) {
            colorModeSubtitleViewAndroidColor = colorMode_default ? getColorFromResource(subtitleView, R.color.setting_summary) : colorMode;
        }

        if ((dirtyFlags & 0x48L) != 0) {
            // Runs whenever the listener bit is set, even for a null listener, which is how an old
            // handler gets detached.
            this.rootLayout.setOnClickListener(clickListenerImpl);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.iconView.setImageDrawable(iconDrawable);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Sets the right compound drawable; a null value removes the arrow.
            TextViewBindingAdapter.setDrawableRight(subtitleView, subtitleViewEndDrawable);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }

        if ((dirtyFlags & 0x42L) != 0) {
            // Receives either the resolved resource color or the raw colorMode value computed
            // above.
            this.subtitleView.setTextColor(colorModeSubtitleViewAndroidColor);
        }
    }

    private static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static SettingsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then goes through bind so the tag check still applies.
     */
    private static SettingsItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_settings_item,
                null, false), bindingComponent);
    }

    /**
     * DataBindingUtil inflates the layout and returns its binding, which is cast to this type.
     */
    private static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (SettingsItemBinding) DataBindingUtil
                .inflate(inflater, R.layout.list_settings_item, root, attachToRoot, bindingComponent);
    }

    private static SettingsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // The root tag identifies which layout the view came from; a view from any other layout
        // throws here instead of being cast wrongly.
        if (!"layout/list_settings_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsItemBinding(bindingComponent, view);
    }
    /**
     * Delegates root clicks to the current ViewClickListener held in its field.
     */
    public static final class SettingsItemClickListener implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private SettingsItemClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the caller installs no handler at all rather
            // than one that would dereference null.
            return (listener == null ? null : this);
        }

        @Override
        public final void onClick(View v) {
            listener.onClick(v);
        }
    }
}

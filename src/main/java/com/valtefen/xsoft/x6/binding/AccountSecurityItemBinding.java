/*
 * Binds a settings-style list row: an icon, a title, a summary line with an optional right arrow
 * and a custom color, and a click listener on the whole row. Each of the six setters stores its
 * value, ORs in its own bit and requests a rebind. The bits are 0x1 arrow, 0x2 text color, 0x4
 * icon, 0x8 click listener, 0x10 title and 0x20 subtitle. executeBindings() takes and clears the
 * flags under a lock, derives the arrow drawable, the summary color and the click forwarder, and
 * then touches only the views whose mask matches. The static inflate() and bind() overloads create
 * instances and check the root view's tag.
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

public final class AccountSecurityItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created on the first pass with a non-null listener and reused afterwards.
     */
    private AccountSecurityItemClickListener mClickListenerImpl;
    /**
     * Replaced with 0x40 by the constructor's invalidateAll() before any pass runs.
     */
    private long mDirtyFlags = -1;
    private Drawable mIcon;
    /**
     * Zero means "use the default summary color", not a literal color value.
     */
    private int mTextColor;
    private String mSubtitle;
    private String mTitle;
    private ViewClickListener mClickListener;
    private boolean mShowArrow;
    private final ImageView iconView;
    public final TextView summaryView;
    public final TextView titleView;
    private final LinearLayout rootLayout;

    private AccountSecurityItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 the root row, 1 the icon, 2 the title, 3 the summary. No view is located
        // by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[3];
        this.summaryView.setTag(null);
        setRootTag(root);
        // Called after the fields are assigned so that the first full pass has every view to write
        // to.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x40. Every mask in executeBindings() includes it, so all six values are
     * applied on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids map to the six setters, and unknown ids return false. For 56 and 58 the value is
        // unboxed, so a null variable there throws NullPointerException, and a mismatched type
        // throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 44:
                setClickListener((ViewClickListener) variable);
                break;
            case 21:
                setIcon((Drawable) variable);
                break;
            case 56:
                setShowArrow((Boolean) variable);
                break;
            case 57:
                setSubtitle((String) variable);
                break;
            case 58:
                setTextColor((Integer) variable);
                break;
            case 40:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }


    public void setShowArrow(boolean ShowArrow) {

        // Marks bit 0x1, so the next pass resolves the arrow drawable again.
        this.mShowArrow = ShowArrow;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    private boolean getShowArrow() {
        return this.mShowArrow;
    }


    /**
     * Any nonzero int is applied as given, while 0 selects the setting_summary resource color.
     */
    public void setTextColor(int TextColor) {

        this.mTextColor = TextColor;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    private int getTextColor() {
        return this.mTextColor;
    }


    /**
     * Outside code can reach this only through setVariable(21). A null drawable clears the icon on
     * the next pass.
     */
    private void setIcon(Drawable Icon) {

        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private Drawable getIcon() {
        return this.mIcon;
    }


    public void setClickListener(ViewClickListener ClickListener) {

        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return this.mClickListener;
    }


    public void setTitle(String Title) {

        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getTitle() {
        return this.mTitle;
    }


    public void setSubtitle(String Subtitle) {

        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    private String getSubtitle() {
        return this.mSubtitle;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock keeps a setter that runs during the pass from losing
            // its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showArrow = mShowArrow;
        android.graphics.drawable.Drawable summaryViewShowArrowDrawableRes = null;

        int textColor = mTextColor;
        boolean textColorDefaultFlag = false;
        android.graphics.drawable.Drawable icon = mIcon;
        com.valtefen.xsoft.x6.listener.ViewClickListener clickListener = mClickListener;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        AccountSecurityItemClickListener clickListenerImpl0 = null;
        AccountSecurityItemClickListener clickListenerImpl = null;

        // 0x41 is the arrow bit plus full rebind. Example: setShowArrow(true) gives flags 0x1, so
        // ic_arrow_right is loaded from summaryView's resources. setShowArrow(false) yields null,
        // which removes the right drawable further down.
        if ((dirtyFlags & 0x41L) != 0) {
            if ((dirtyFlags & 0x41L) != 0) {
                if (showArrow) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            summaryViewShowArrowDrawableRes = showArrow ? getDrawableFromResource(this.summaryView, R.drawable.ic_arrow_right) : null;
        }
        // 0x42 is the text-color bit plus full rebind. Example: setTextColor(0) makes
        // textColorDefaultFlag true, so the color comes from R.color.setting_summary.
        // setTextColor(c) with a nonzero c leaves the flag false, and c is used.
        if ((dirtyFlags & 0x42L) != 0) {
            if (textColor == 0) {
                textColorDefaultFlag = true;
            } else {
                textColorDefaultFlag = false;
            }
            if ((dirtyFlags & 0x42L) != 0) {
                if (textColorDefaultFlag) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x48 is the click-listener bit plus full rebind. With a null listener,
        // clickListenerImpl0 stays null.
        if ((dirtyFlags & 0x48L) != 0) {
            if (clickListener != null) {
                if (mClickListenerImpl == null) {
                    clickListenerImpl = new AccountSecurityItemClickListener();
                    mClickListenerImpl = clickListenerImpl;
                } else {
                    clickListenerImpl = mClickListenerImpl;
                }
                clickListenerImpl0 = clickListenerImpl.setListener(clickListener);
            }
        }

        // A text color of 0 falls back to the default summary color.
        int ColorValue = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            ColorValue = textColorDefaultFlag ? getColorFromResource(this.summaryView, R.color.setting_summary) : textColor;
        }

        // Every derived value is ready before the first view is written, and each write below has
        // its own mask, so a single setter touches only its own view.
        if ((dirtyFlags & 0x48L) != 0) {
            // Receives null when no listener is set, which removes the row's click handler.
            this.rootLayout.setOnClickListener(clickListenerImpl0);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Runs only on 0x4 or 0x40, and a null icon clears the image.
            this.iconView.setImageDrawable(icon);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // The drawable is null when showArrow is false, which drops the arrow.
            TextViewBindingAdapter.setDrawableRight(this.summaryView, summaryViewShowArrowDrawableRes);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The subtitle and the color both go to summaryView but under different masks, so
            // changing one leaves the other as it was.
            TextViewBindingAdapter.setText(this.summaryView, subtitle);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.summaryView.setTextColor(ColorValue);
        }
    }

    private static AccountSecurityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static AccountSecurityItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AccountSecurityItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_account_security_item, root, attachToRoot, bindingComponent);
    }

    private static AccountSecurityItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static AccountSecurityItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and goes through bind(), which checks the tag.
        return bind(inflater.inflate(R.layout.list_account_security_item, null, false), bindingComponent);
    }

    private static AccountSecurityItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AccountSecurityItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, so a view from another layout is never wrapped.
        if (!"layout/list_account_security_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountSecurityItemBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound listener.
    public static final class AccountSecurityItemClickListener implements View.OnClickListener {
        /**
         * Overwritten by setListener() on each pass that has a non-null listener.
         */
        ViewClickListener listener;

        /**
         * Returns null for a null listener. executeBindings() only installs the result, so onClick always has a
         * target.
         */
        private AccountSecurityItemClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the row view itself, since only rootLayout gets this forwarder.
            listener.onClick(view);
        }
    }
}

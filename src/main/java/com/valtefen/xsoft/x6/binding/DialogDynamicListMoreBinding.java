/*
 * Binds a dialog layout of four TextViews under a LinearLayout to three variables: a collapsed
 * flag, a showMore flag and a click listener. Each setter records a bit in dirtyFlags, notifies
 * property observers and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock, then writes only the views whose inputs changed. The two flags decide
 * whether the send and collapse texts are shown, and one shared OnClickHandler forwards clicks
 * from all four texts to the listener. The static inflate and bind factories build instances, but
 * only over a view whose tag names this layout.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DialogDynamicListMoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept across rebinds so the same handler object is reused and only its listener is swapped.
     */
    private DialogDynamicListMoreBinding.OnClickHandler clickHandler;
    /**
     * Pending-change bits: 1 collapsed, 2 showMore, 4 clickListener, 8 everything. The
     * constructor's invalidateAll call replaces this starting value with 8 before any binding
     * runs.
     */
    private long dirtyFlags = -1L;
    public final TextView collapseText;
    public final TextView dismissText;
    public final TextView moreText;
    private final LinearLayout rootLayout;
    public final TextView sendText;
    private boolean collapsed;
    private boolean showMore;
    private ViewClickListener clickListener;

    private DialogDynamicListMoreBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Collects the 5 views of the layout. Index 0 is the root layout, and 1 to 4 are the more,
        // collapse, send and dismiss texts, as the casts below show.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        dismissText = (TextView) bindings[4];
        dismissText.setTag(null);
        moreText = (TextView) bindings[1];
        moreText.setTag(null);
        sendText = (TextView) bindings[3];
        sendText.setTag(null);
        collapseText = (TextView) bindings[2];
        collapseText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Marks every input dirty, so the first pass writes listeners and visibility for all views
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 8 rather than OR-ing is enough, because bit 8 alone matches every mask
            // executeBindings tests (11, 10 and 12).
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until an executeBindings pass has consumed the flags, and
            // again after any setter call.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {

        // Routes generic variable ids to the typed setters and returns false for ids this layout
        // does not use. A null passed for id 29 or 30 throws when it is unboxed into the boolean
        // parameter.
        switch (variableId) {

            case 29:
                setShowMore((Boolean) variable);
                return true;

            case 30:
                setCollapsed((Boolean) variable);
                return true;

            case 44:
                setClickListener((ViewClickListener) variable);
                return true;

            default:
                return false;
        }
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        synchronized (this) {
            // Bit 1 lies only in mask 11, so a collapsed change rebinds just the collapse text's
            // visibility.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(30);

        super.requestRebind();
    }

    private boolean getCollapsed() {
        return collapsed;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        synchronized (this) {
            // Bit 2 lies in both masks 10 and 11, so a showMore change updates the send and the
            // collapse visibility together.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(29);

        super.requestRebind();
    }

    private boolean getShowMore() {
        return showMore;
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 4 lies only in mask 12, so swapping the listener re-sets the click handlers
            // without touching visibility.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(44);

        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int index) {
        // The super call registers 0 local fields, so there is no observed field whose change
        // could need a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long flags = 0;
        // Copies and zeroes the flags under the lock, so bits set by setters while this pass runs
        // stay pending for the next one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean collapsed = this.collapsed;
        boolean showMore = this.showMore;
        ViewClickListener clickClickListener = this.clickListener;
        DialogDynamicListMoreBinding.OnClickHandler clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore = null;
        int sendShowMore = 0;
        int moreShowMore1 = 0;
        if ((flags & 11) != 0) {
            if ((flags & 11) != 0) {
                if (collapsed) {
                    flags |= 512;
                } else {
                    flags |= 256;
                }
            }
        }
        if ((flags & 10) != 0) {
            if ((flags & 10) != 0) {
                if (showMore) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }


            // Send shows only while showMore is true;
            // this runs before the local showMore is overwritten below, so it follows the real
            // value
            sendShowMore = ((showMore) ? (View.VISIBLE) : (View.GONE));
        }
        // A handler is built only when a listener exists. With a null listener the local stays
        // null, and the calls under mask 12 remove click handling from all four texts.
        if (((flags & 12) != 0) && (clickClickListener != null)) {

            if (clickHandler == null) {
                clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore = new DialogDynamicListMoreBinding.OnClickHandler();
                clickHandler = clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore;
            } else {
                clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore = clickHandler;
            }
            clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore.listener = clickClickListener;
            clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore = clickClickListener == null ? null
                    : clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore;

        }
        if ((flags & 256) != 0 &&
                (flags & 10) != 0) {
            if (showMore) {
                flags |= 32;
            } else {
                flags |= 16;
            }
        }
        if ((flags & 11) != 0) {
            // the collapse entry is hidden while collapsed or while more is shown
            if (collapsed) {
                showMore = true;
            }
            if ((flags & 11) != 0) {
                if (showMore) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }


            // e.g. collapsed true and showMore false give gone; both false give visible
            moreShowMore1 = ((showMore) ? (View.GONE) : (View.VISIBLE));
        }


        // All four texts get the same handler, which passes the clicked View on to the listener.
        if ((flags & 12) != 0) {

            dismissText.setOnClickListener(clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore);
            moreText.setOnClickListener(clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore);
            sendText.setOnClickListener(clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore);
            collapseText.setOnClickListener(clickListenerandroidOnClickCollapsedOnClickShowMoreShowMore);
        }
        if ((flags & 10) != 0) {

            sendText.setVisibility(sendShowMore);
        }
        if ((flags & 11) != 0) {

            collapseText.setVisibility(moreShowMore1);
        }
    }

    /**
     * Adapts the listener to View.OnClickListener. onClick reads listener directly, and
     * executeBindings attaches this handler only after giving it a non-null listener.
     */
    public static final class OnClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private DialogDynamicListMoreBinding.OnClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets a caller pass the result straight to
            // setOnClickListener to clear the click handling.
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }

    }

    /**
     * The inflate overloads either go through DataBindingUtil with this layout or inflate the view
     * and call bind. The variants without a component use DataBindingUtil's default component.
     */
    private static DialogDynamicListMoreBinding inflate(android.view.LayoutInflater inflater,
                                                        android.view.ViewGroup root, boolean attachToRoot) {
        return (DialogDynamicListMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_dynamic_list_more, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogDynamicListMoreBinding inflate(android.view.LayoutInflater inflater,
                                                        android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogDynamicListMoreBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.dialog_dynamic_list_more, root, attachToRoot, bindingComponent);
    }

    private static DialogDynamicListMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static DialogDynamicListMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.dialog_dynamic_list_more, null, false), bindingComponent);
    }

    private static DialogDynamicListMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogDynamicListMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout with suffix 0. Any other tag, or none, throws before
        // any view is cast. Example: a root tagged layout/dialog_preview_image_more_0 fails here.
        if (!"layout/dialog_dynamic_list_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDynamicListMoreBinding(bindingComponent, view);
    }

    static {
        // With both tables null, mapBindings locates every view through its binding tag and none
        // through an id.
        sIncludes = null;
        sViewsWithIds = null;
    }
}

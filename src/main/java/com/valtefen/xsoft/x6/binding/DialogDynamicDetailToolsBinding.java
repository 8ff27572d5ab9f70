/*
 * Binds a row of three tool text views inside a linear layout, driven by a showTools flag and a
 * click callback. setShowTools sets bit 0x1, setClickCallback sets 0x2 and invalidateAll sets 0x4.
 * executeBindings takes and clears these bits under the lock, sets tool1Text's visibility from
 * showTools, and attaches one shared click handler to all three texts. All four views come from
 * binding tags; there are no includes and no id lookups.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DialogDynamicDetailToolsBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private boolean showTools;
    private ViewClickListener clickCallback;
    public final TextView tool1Text;
    public final TextView tool2Text;
    public final TextView tool3Text;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    private DynamicToolsClickHandler clickHandler;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private DialogDynamicDetailToolsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: 0 is the root layout and 1 to 3 are the tool texts, each cast to a field.
        Object[] os = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.tool1Text = (TextView) os[1];
        this.tool1Text.setTag(null);
        this.tool2Text = (TextView) os[2];
        this.tool2Text.setTag(null);
        this.tool3Text = (TextView) os[3];
        this.tool3Text.setTag(null);
        this.rootLayout = (LinearLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. It falls inside both the 0x5 and 0x6 masks, so the first
            // pass applies visibility and listeners together.
            dirtyFlags = 0x4L;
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
        // Id 33 sets showTools and id 44 sets the callback; any other id returns false. A null for
        // id 33 fails when the cast unboxes it.
        boolean variableSet = true;
        switch (variableId) {
            case 33:
                setShowTools(((boolean) variable));
                break;
            case 44:
                setClickCallback(((ViewClickListener) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public final void setShowTools(boolean showTools) {
        this.showTools = showTools;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    private boolean getShowTools() {
        return this.showTools;
    }

    public final void setClickCallback(ViewClickListener clickCallback) {
        this.clickCallback = clickCallback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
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
        // The snapshot is taken and cleared under the lock, so a change made during the pass is
        // kept for the next one.
        synchronized (this) {
            // Tracks the delta with the position of each bit in local variables for convenience.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean showTools = this.showTools;
        ViewClickListener clickCallback = this.clickCallback;

        int showToolstool1TextAndroidVisibility = 0;
        DynamicToolsClickHandler tool1TextCallbackAndroidViewViewOnClickListener = null;
        // 0x5 is the showTools bit 0x1 or the full-rebind bit 0x4. For example,
        // setShowTools(false) alone leaves the flags at 0x1. That gives GONE here, and the
        // listener blocks are skipped because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                    if (showTools) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // GONE takes the view out of the layout entirely, rather than leaving empty space
                // as INVISIBLE would.
                showToolstool1TextAndroidVisibility = (showTools) ? View.VISIBLE : View.GONE;
        }
        // 0x6 is the callback bit 0x2 or the full-rebind bit 0x4. The handler is created once and
        // reused; when the callback is null the local stays null and all three listeners are
        // cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            if (clickCallback != null) {
                if (clickHandler == null) {
                    tool1TextCallbackAndroidViewViewOnClickListener = new DynamicToolsClickHandler();
                    clickHandler = tool1TextCallbackAndroidViewViewOnClickListener;
                } else {
                    tool1TextCallbackAndroidViewViewOnClickListener = clickHandler;
                }
                tool1TextCallbackAndroidViewViewOnClickListener = tool1TextCallbackAndroidViewViewOnClickListener.bindListener(clickCallback);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All three texts share one handler. The view passed to onClick is the one that was
            // tapped, and it is the only thing that tells them apart.
            this.tool1Text.setOnClickListener(tool1TextCallbackAndroidViewViewOnClickListener);
            this.tool2Text.setOnClickListener(tool1TextCallbackAndroidViewViewOnClickListener);
            this.tool3Text.setOnClickListener(tool1TextCallbackAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Only tool1Text follows showTools; the other two keep the visibility they have in the
            // layout.
            this.tool1Text.setVisibility(showToolstool1TextAndroidVisibility);
        }
    }

    private static DialogDynamicDetailToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DialogDynamicDetailToolsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogDynamicDetailToolsBinding) DataBindingUtil
                .inflate(inflater, R.layout.dialog_dynamic_detail_tools, root, attachToRoot, bindingComponent);
    }

    private static DialogDynamicDetailToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static DialogDynamicDetailToolsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_dynamic_detail_tools, null, false), bindingComponent);
    }

    private static DialogDynamicDetailToolsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDynamicDetailToolsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, with a RuntimeException that
        // names the tag it found.
        if ((!"layout/dialog_dynamic_detail_tools_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDynamicDetailToolsBinding(bindingComponent, view);
    }

    public static final class DynamicToolsClickHandler implements View.OnClickListener {
        ViewClickListener value;
        /**
         * Returns null for a null callback so the texts get no listener; otherwise returns this
         * handler.
         */
        private DynamicToolsClickHandler bindListener(ViewClickListener value) {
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

/*
 * Binds one file row of the list_file_item layout. It holds references to the row's views, keeps a
 * name and a subtitle, and writes them into two TextViews. Each setter stores its value, raises
 * its bit in dirtyFlags and requests a rebind. executeBindings later reads and clears those bits
 * under the object lock, and updates only the text views whose bits are set. The private
 * constructor is called only from bind, which first checks the root view's layout tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FileItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding tag to their slot in the array that mapBindings
     * returns. The root and the two text views are not in this map: they come from their binding
     * tags, in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private String name;
    // one bit per bound variable, plus one set by invalidateAll
    private long dirtyFlags = -1;
    public final SimpleDraweeView avatar;
    public final LinearLayout llFile;
    private final LinearLayout rootLayout;
    public final TextView nameText;
    private Drawable drawable;
    private String subtitle;
    public final TextView subtitleText;

    public final View bottomLine;

    public final View midLine;

    static {
        sViewsWithIds.put(R.id.v_mid_line, 3);
        sViewsWithIds.put(R.id.ll_file, 4);
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.v_bottom_line, 6);
    }

    private FileItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 7 slots: 0 to 2 filled from binding tags and 3 to 6 from sViewsWithIds. The
        // casts below must match the view types in the layout.
        Object[] views = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) views[5];
        this.llFile = (LinearLayout) views[4];
        this.rootLayout = (LinearLayout) views[0];
        // Clears the binding tag once the view has been mapped. The same is done below for each
        // view that is found by tag.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) views[1];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) views[2];
        this.subtitleText.setTag(null);
        this.bottomLine = (View) views[6];
        this.midLine = (View) views[3];
        setRootTag(root);
        // Marks everything dirty, so the first pass writes both texts even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 belongs to both masks in executeBindings (9 and 12), so one pass refreshes
            // both text views.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setName((String) value);
                break;
            case 40:
                setSubtitle((String) value);
                break;
            case 67:
                // The drawable is only stored here: no dirty bit is set and no rebind is
                // requested.
                this.drawable = (Drawable) value;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setName(String name) {
        this.name = name;
        synchronized (this) {
            // The bit is OR-ed under the same lock that executeBindings uses to read and clear the
            // flags. A change made during a pass therefore stays set for the next pass.
            this.dirtyFlags |= 1;
        }
        // Notifies with the same id that setVariable uses for name, then schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    private String getName() {
        return this.name;
    }

    private void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private Drawable getDrawable() {
        return this.drawable;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int surfaceVersion) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = this.name;
        String subtitle = this.subtitle;
        // Example: after only setName, the flags are 1. Then 1 & 9 is 1, so nameText is updated,
        // while 1 & 12 is 0, so subtitleText keeps its text. After invalidateAll the flags are 8,
        // and both masks match.
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    private static FileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil looks up the binding class for R.layout.list_file_item. The cast assumes
        // that layout maps to this class.
        return (FileItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_file_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static FileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FileItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_file_item, root, attachToRoot, bindingComponent);
    }

    private static FileItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and binds the new root directly. bind throws if that root lacks
        // the expected layout tag.
        return bind(inflater.inflate(R.layout.list_file_item, null, false), bindingComponent);
    }

    private static FileItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_file_item, null, false), bindingComponent);
    }

    private static FileItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FileItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root carries this tag. A view from any other layout, or one whose tag was
        // changed, is rejected with a RuntimeException that shows the tag it found.
        if ("layout/list_file_item_0".equals(view.getTag())) {
            return new FileItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

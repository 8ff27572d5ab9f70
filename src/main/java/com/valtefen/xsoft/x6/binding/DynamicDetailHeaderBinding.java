/*
 * Exposes the thirteen views of list_dynamic_detail_header as typed fields: the root LinearLayout,
 * found by its binding tag, and twelve views found by id. Nothing is bound. A binding pass only
 * clears the pending flag, and callers fill the twelve public views themselves. bind() accepts
 * only a root carrying this layout's tag, and the constructor builds all view references once.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.widget.AvatarDrawableView;
import com.valtefen.xsoft.x6.widget.DynamicContentLayout;
import com.android.common.widget.NineGridLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds no variables. Its only changing state is the pending flag, and its view fields are fixed
 * at construction.
 */
public final class DynamicDetailHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The static block fills this map with twelve ids for slots 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView detailButton;
    public final NineGridLayout imagesView;
    /**
     * Kept private, and the only view whose binding tag is cleared.
     */
    private final LinearLayout rootLayout;
    public final TextView nameView;
    public final AvatarDrawableView avatarView;
    public final DynamicContentLayout dynamicContentView;
    public final TextView knowledgeContentView;
    public final TextView dateView;
    public final TextView knowledgeTitleView;
    public final LinearLayout knowledgeLayout;
    public final TextView businessNameView;
    public final SimpleDraweeView pictureView;
    public final TextView contentView;
    /**
     * Every bit is set until the constructor's invalidateAll() writes 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps view ids to their slots in the bindings array
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_business_name, 4);
        sViewsWithIds.put(R.id.v_dynamic_content, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.btn_detail, 7);
        sViewsWithIds.put(R.id.ll_knowledge, 8);
        sViewsWithIds.put(R.id.picture, 9);
        sViewsWithIds.put(R.id.tv_knowledge_title, 10);
        sViewsWithIds.put(R.id.tv_knowledge_content, 11);
        sViewsWithIds.put(R.id.v_images, 12);
    }

    private DynamicDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: slot 0 for the root and 1 to 12 from the id map, read back one by one by
        // the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each cast assumes the layout's view under that id has this type; a mismatch throws
        // ClassCastException when the binding is built.
        this.avatarView = (AvatarDrawableView) bindings[1];
        this.detailButton = (TextView) bindings[7];
        this.knowledgeLayout = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag below then stores this binding on it.
        this.rootLayout.setTag(null);
        this.pictureView = (SimpleDraweeView) bindings[9];
        this.businessNameView = (TextView) bindings[4];
        this.contentView = (TextView) bindings[6];
        this.dateView = (TextView) bindings[3];
        this.knowledgeContentView = (TextView) bindings[11];
        this.knowledgeTitleView = (TextView) bindings[10];
        this.nameView = (TextView) bindings[2];
        this.dynamicContentView = (DynamicContentLayout) bindings[5];
        this.imagesView = (NineGridLayout) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables. hasPendingBindings() reports pending work until executeBindings()
            // clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll() until the next pass, the only times the flag changes.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every id is refused and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int state) {
        // Zero observable fields were passed to super, so no field change can occur here.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no expression is bound to any view.
            this.mDirtyFlags = 0;
        }
    }

    private static DynamicDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate inflates the layout and returns its binding, cast here to this
        // class.
        return (DynamicDetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_detail_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static DynamicDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DynamicDetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.list_dynamic_detail_header, root, attachToRoot, bindingComponent);
    }

    private static DynamicDetailHeaderBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflates detached, with no parent, and binds the root directly.
        return bind(inflater.inflate(R.layout.list_dynamic_detail_header, null, false), bindingComponent);
    }

    private static DynamicDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_dynamic_detail_header, null, false), bindingComponent);
    }

    private static DynamicDetailHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DynamicDetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other root ends in a
        // RuntimeException that shows the tag found.
        if ("layout/list_dynamic_detail_header_0".equals(view.getTag())) {
            return new DynamicDetailHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

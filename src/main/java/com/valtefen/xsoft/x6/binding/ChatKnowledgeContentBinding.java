/*
 * Binds a knowledge card layout to three values: an image URL for the avatar, a name and a content
 * text. Each public setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings() takes and clears the bits under the lock and rewrites only the views whose own
 * bit, or the full-rebind bit, is set. The avatar goes through ProjectShareHolder.setActualImage,
 * and both texts go through TextViewBindingAdapter.setText. No click handling is bound.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.chat.message.ProjectShareHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatKnowledgeContentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: views are found by binding tag only.
     */
    private static final SparseIntArray sViewsWithIds;
    public final SimpleDraweeView avatarView;
    /**
     * Root, kept so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    /**
     * Shows name; unlike the other views it has no public field.
     */
    private final TextView mboundView3;
    public final TextView contentView;
    // bit 1: content, bit 2: imageUrl, bit 4: name, bit 8: full rebind
    private long mDirtyFlags = -1L;
    /**
     * A CharSequence rather than a String, so styled text reaches contentView as given.
     */
    private CharSequence content;
    private String imageUrl;
    private String name;

    /**
     * Bit 8 is in every mask in executeBindings() (0xa, 0xc, 9), so a full rebind reapplies all three values.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Ids 12, 17 and 22 reach content, name and imageUrl; any other id returns false. A value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                setContent((CharSequence) object);
                break;
            case 17:
                setName((String) object);
                break;
            case 22:
                setImageUrl((String) object);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 1 after the field is written, so the next pass reads the new content.
     * notifyPropertyChanged(12) informs observers, and requestRebind() defers the update.
     */
    public final void setContent(CharSequence content) {
        this.content = content;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    private CharSequence getContent() {
        return this.content;
    }

    /**
     * Bit 2 and id 22, in the same order as setContent().
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    private String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Bit 4 and id 17, in the same order as setContent().
     */
    public final void setName(String name) {
        this.name = name;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    private String getName() {
        return this.name;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        CharSequence content;
        String imageUrl;
        String name;
        // Flags are read and zeroed together, so a setter that races this pass leaves its bit for
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        content = this.content;
        imageUrl = this.imageUrl;
        name = this.name;
        // 0xa is bit 2 plus bit 8. Example: after only setName(), dirtyFlags is 4, so this test
        // and the content test fail and only the name test (0xc) passes.
        if ((0xaL & dirtyFlags) != 0) {
            ProjectShareHolder.setActualImage(this.avatarView, imageUrl);
        }
        if ((0xcL & dirtyFlags) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged; a null
            // name ends up as empty text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, name);
        }
        // Mask 9 is bit 1 plus bit 8.
        if ((9L & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, content);
        }
    }

    /**
     * Four slots from binding tags. The root at slot 0 and the three bound views have their tags
     * cleared, so bind() on the same root a second time fails. invalidateAll() queues the first
     * full pass.
     */
    private ChatKnowledgeContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.avatarView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.contentView = (TextView) bindings[2];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static ChatKnowledgeContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ChatKnowledgeContentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_knowledge_content, root, attachToRoot,
                android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatKnowledgeContentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_chat_knowledge_content, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent; bind() then checks the root tag.
     */
    private static ChatKnowledgeContentBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_chat_knowledge_content, null, false), android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ChatKnowledgeContentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_chat_knowledge_content, null, false), bindingComponent);
    }

    private static ChatKnowledgeContentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged with this layout's root tag is accepted; otherwise a RuntimeException
     * reports the tag it found.
     */
    public static ChatKnowledgeContentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_chat_knowledge_content_0".equals(view.getTag())) {
            return new ChatKnowledgeContentBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}

/*
 * Holds typed references to the views of the conversation "more" layout: a root and a content
 * LinearLayout, a top divider, and three text entries for adding a contact, creating a chat and
 * creating a group. It declares no variables and watches no fields, so setVariable and
 * onFieldChange always return false. executeBindings does nothing except clear the dirty flag.
 * Callers work with the public view fields directly. bind checks the layout tag before it
 * constructs the binding.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class ConversationMoreBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout contentLayout;
    private final LinearLayout rootLayout;
    public final TextView addContactText;
    public final TextView createChatText;
    public final TextView createGroupText;
    public final View topDivider;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Five views are found by id into slots 1 to 5: content 1, divider 2, add-contact 3,
        // create-chat 4, create-group 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.v_top, 2);
        sViewsWithIds.put(R.id.tv_add_contact, 3);
        sViewsWithIds.put(R.id.tv_create_chat, 4);
        sViewsWithIds.put(R.id.tv_create_group, 5);
    }

    private ConversationMoreBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots. Slot 0 is the root, located by its binding tag rather than through the id
        // map.
        final Object[] os = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        //noinspection RedundantCast
        this.contentLayout = (LinearLayout) os[1];
        //noinspection RedundantCast
        this.rootLayout = (LinearLayout) os[0];
        // Only the root had a binding tag to clear. The id-mapped views keep their tags.
        this.rootLayout.setTag(null);
        //noinspection RedundantCast
        this.addContactText = (TextView) os[3];
        //noinspection RedundantCast
        this.createChatText = (TextView) os[4];
        //noinspection RedundantCast
        this.createGroupText = (TextView) os[5];
        //noinspection RedundantCast
        this.topDivider = (View) os[2];
        setRootTag(view);
        // Sets the single all bit and queues a pass that only resets it, after which
        // hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit and means "all".
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, because nothing else sets a bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so every call returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass just marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag bit 0x1L: all
    flag mapping end*/


    private static ConversationMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ConversationMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_conversation_more, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static ConversationMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ConversationMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_conversation_more, root, attachToRoot, bindingComponent);
    }

    private static ConversationMoreBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.layout_conversation_more, null, false), bindingComponent);
    }

    private static ConversationMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_conversation_more, null, false), bindingComponent);
    }

    private static ConversationMoreBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ConversationMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise a RuntimeException reports the tag that
        // was found.
        if (!"layout/layout_conversation_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConversationMoreBinding(bindingComponent, view);
    }
}

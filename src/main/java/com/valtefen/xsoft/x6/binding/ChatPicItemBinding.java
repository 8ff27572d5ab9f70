/*
 * Binds a list item that has a text view and a MemberGridView, with one variable, text. setText is
 * public here. It stores the text, ORs bit 0x1 and requests a rebind. executeBindings() copies and
 * clears the flags under the lock and writes the text to textView when bit 0x1 or the full-rebind
 * bit 0x2 is set. The grid is exposed as a public field, and this binding never writes to it.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.contacts.ui.MemberGridView;

/**
 * Data binding for the layout "res/layout/list_chat_pic_item.xml".
 */
public final class ChatPicItemBinding extends android.databinding.ViewDataBinding {

    private final LinearLayout rootLayout;
    /**
     * Found by the id R.id.gv_pic in slot 2, through viewsWithIds. Only the caller fills this
     * grid.
     */
    public final MemberGridView gridView;
    public final TextView textView;
    // variables
    private String text;
    /**
     * Bits: 0x1 text, 0x2 full rebind. Starting at -1 makes the first executeBindings() run every branch.
     */
    private long dirtyFlags = -1L;

    private ChatPicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
            // The layout has 3 slots and no included layouts, so includes is null.
            Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
            this.gridView = (MemberGridView) bindings[2];
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.textView = (TextView) bindings[1];
            this.textView.setTag(null);
        setRootTag(root);
            // This replaces the starting value -1 with 0x2, which still forces the text to be
            // written on the first pass.
            invalidateAll();
        }
@Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 alone lies inside the 0x3 mask in executeBindings(), so the text is applied again.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
@Override
    public final boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own flags count as pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }        return false;
    }
@Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 15 is the only one this layout accepts. Any other id returns false.
        switch(variableId) {
            case 15 :
                setText((String) variable);
                return true;
        }
        return false;
    }

    /**
     * Unlike the setters in the related bindings, this one is public, so callers can set the text
     * directly without going through setVariable.
     */
    public final void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Copying and clearing the flags under the lock keeps a concurrent setText from being
        // lost. Its bit lands after the clear and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so even
        // a null text is applied. After setText, 0x1 & 0x3 also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    // runtime

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Maps the grid's id to slot 2, so mapBindings() finds that view by id rather than by a
        // binding tag.
        viewsWithIds.put(R.id.gv_pic, 2);
    }
    private static ChatPicItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_chat_pic_item, null, false), bindingComponent);
    }
    private static ChatPicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatPicItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ChatPicItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_chat_pic_item, root, attachToRoot, bindingComponent);
    }
    private static ChatPicItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ChatPicItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root view tagged with this layout's name and suffix _0 is accepted. Any other view
     * throws a RuntimeException.
     */
    public static ChatPicItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_chat_pic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatPicItemBinding(bindingComponent, view);
    }
}

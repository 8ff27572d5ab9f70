/*
 * Connects a password setting row to four bound values: a hint and a text for the input field, a
 * title for the label, and a flag that shows or removes the icon. Each setter stores its value,
 * marks one dirty bit and asks for a rebind. executeBindings() later takes and clears all pending
 * bits at once, then writes only the views whose masks match. Instances come from the inflate and
 * bind factories, which require the root view to carry this layout's tag. The constructor marks
 * everything dirty so that the first pass fills every view.
 */
package com.valtefen.xsoft.x6.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout_setting_password. It keeps four variables (hint, text, title, visible) and
 * records which ones changed as bits in dirtyFlags. executeBindings() applies only the views whose bits are set.
 */
public final class SettingPasswordBinding extends android.databinding.ViewDataBinding  {

    /**
     * Neither included layouts nor extra id lookups are used, so every view this binding reaches
     * comes from binding indices 0 to 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starting at -1 sets every bit, so nothing counts as clean before the first executeBindings() pass. The bit
     * meanings are listed in the flag mapping at the end.
     */
    private long dirtyFlags = -1L;
    private String hint;
    public final ImageView icon;
    public final EditText input;
    private final LinearLayout root;    private String text;
    private String title;
    private boolean visible;
    public final TextView label;

    private SettingPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the result array: index 0 is the root, 1 the label, 2 the input and 3
        // the icon. Each view's tag is cleared after the cast, removing the marker that identified
        // it for binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.input = (EditText) bindings[2];
        this.input.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        // dirtyFlags holds -1 until this call replaces it with the full-refresh bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-refresh bit. Every mask in executeBindings() contains it (0x11, 0x12, 0x14,
            // 0x18), so every view is rewritten.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variable ids of the layout's binding variables
        switch(variableId) {
            // Unknown ids fall through to false, so the caller can tell the variable does not
            // belong to this layout. A value of the wrong type fails the cast with
            // ClassCastException. A null for id 32 fails unboxing with NullPointerException.
            case 20 :
                setHint((String) variable);
                return true;
            case 69 :
                setText((String) variable);
                return true;
            case 34 :
                setTitle((String) variable);
                return true;
            case 32 :
                setVisible((boolean) variable);
                return true;
        }
        return false;
    }

    /**
     * The field is written before bit 0x1 is set, so any pass that sees the bit reads this hint or
     * a newer one. Calls made before a pending pass runs merge their bits into that one pass.
     */
    public final void setHint(String hint) {
        this.hint = hint;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    private String getHint() {
        return hint;
    }

    /**
     * The same sequence with bit 0x2; the text goes to the input field, not to the label.
     */
    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }

    /**
     * Bit 0x4 routes the title to the label view on the next pass.
     */
    public final void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    private String getTitle() {
        return title;
    }

    /**
     * This setter is private, so the flag is reached only through setVariable with id 32. Bit 0x8
     * drives the icon.
     */
    private void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    private boolean getVisible() {
        return visible;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        int visibleViewVISIBLEViewGONE = 0;
        // Copying and zeroing the flags together under the lock means a setter running during this
        // pass sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String hint = this.hint;
        String text = this.text;
        String title = this.title;
        boolean visible = this.visible;
        // Mask 0x18 is the visible bit plus the full-refresh bit. Example: visible false gives
        // View.GONE, so the icon takes no space in the row rather than just being hidden.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= ((visible) ? 0x40L : 0x20L);
            }
            // read visible ? View.VISIBLE : View.GONE
            visibleViewVISIBLEViewGONE = ((visible) ? View.VISIBLE : View.GONE);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.icon.setVisibility(visibleViewVISIBLEViewGONE);
        }
        // Example: setHint and then setText before a pass leave flags at 0x3. Masks 0x11 and 0x12
        // match while 0x14 and 0x18 do not, so only the input's hint and text are written.
        if ((dirtyFlags & 0x11L) != 0) {
            this.input.setHint(hint);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.input, text);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
        }
    }
    // Inflate
    private static SettingPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default one from DataBindingUtil. The overload
        // with a parent goes through DataBindingUtil.inflate for this layout and casts the result.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SettingPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingPasswordBinding) android.databinding.DataBindingUtil.inflate(inflater, com.valtefen.xsoft.x6.R.layout.layout_setting_password, root, attachToRoot, bindingComponent);
    }
    private static SettingPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static SettingPasswordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the view to bind() for the tag
        // check.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.layout_setting_password, null, false), bindingComponent);
    }
    private static SettingPasswordBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SettingPasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this layout's marker, including a null tag, is rejected
        // before the constructor casts any view.
        if (!"layout/layout_setting_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingPasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): text
        flag 2 (0x4L): title
        flag 3 (0x8L): visible
        flag 4 (0x10L): null
        flag 5 (0x20L): visible is false
        flag 6 (0x40L): visible is true
    flag mapping end*/
}

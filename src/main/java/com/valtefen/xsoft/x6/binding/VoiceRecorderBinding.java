/*
 * Binds one string to the text view of a voice recorder layout, while the image view is only
 * looked up by id and gets no bound value. setText() or setVariable(59) stores the string, sets
 * bit 0x1 and requests a rebind. executeBindings() writes the string when bit 0x1 or the
 * full-rebind bit 0x2 is set. The constructor schedules that full pass, and the static inflate()
 * and bind() overloads create instances after checking the root view's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class VoiceRecorderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Found through sViewsWithIds at slot 2, so its tag is left as is and nothing here writes to
     * it.
     */
    public final ImageView iconView;

    private final LinearLayout rootLayout;
    public final TextView textView;

    /**
     * Replaced by 0x2 in the constructor's invalidateAll() before the first pass.
     */
    private long mDirtyFlags = -1;
    private String mText;

    // Views that have an id but no bound expressions.
    static {
        sViewsWithIds.put(R.id.iv_record_anim, 2);
    }

    private VoiceRecorderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 the root, 1 the text, 2 the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit. The 0x3 mask in executeBindings() includes it, so the first pass applies
     * the text even if it was never set.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 59 is taken. Other ids return false, and a non-String value fails the cast.
        boolean variableSet = true;
        switch (variableId) {
            case 59:
                setText((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }


    public void setText(String Text) {

        // After setText(s) the flags hold 0x1, so the next pass writes s. A null s is passed on to
        // TextViewBindingAdapter.setText unchanged.
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    private String getText() {
        return this.mText;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a call to setText() during the
        // pass triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;

        // 0x3 is the text bit 0x1 plus the full-rebind bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    private static VoiceRecorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static VoiceRecorderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VoiceRecorderBinding) DataBindingUtil.inflate(inflater, R.layout.layout_voice_recorder, root, attachToRoot, bindingComponent);
    }

    private static VoiceRecorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static VoiceRecorderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and then calls bind(), which checks the tag.
        return bind(inflater.inflate(R.layout.layout_voice_recorder, null, false), bindingComponent);
    }

    private static VoiceRecorderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VoiceRecorderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this comparison and throws.
        if (!"layout/layout_voice_recorder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VoiceRecorderBinding(bindingComponent, view);
    }
}

/*
 * Binds the code-entry layout: a message string is shown in tvMessage, and one click listener
 * serves both btnNext and tvSendCode through a single reused ClickHandler. setText and
 * setClickListener store the value, set dirty bit 0x1 or 0x2 and request a rebind, while
 * invalidateAll sets 0x4, which stands for every binding at once. executeBindings reads and clears
 * the bits, then applies only the parts whose masks match, so setting the text alone never touches
 * the click listeners.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.CodeEditText;

public final class ActivityRegisterInputCodeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnNext;
    public final TextView tvSendCode;
    public final CodeEditText etCode;
    private final NestedScrollView scrollView;
    public final TextView tvMessage;
    private String text;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a non-null listener and kept afterwards, so later passes
     * only swap its callback.
     */
    private ClickHandler clickHandler;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    static {
        // Only etCode is looked up by id; the views in slots 0 to 3 are the ones whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.et_code, 4);
    }
    private ActivityRegisterInputCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[3];
        this.btnNext.setTag(null);
        this.tvSendCode = (TextView) bindings[2];
        this.tvSendCode.setTag(null);
        this.etCode = (CodeEditText) bindings[4];
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tvMessage = (TextView) bindings[1];
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 38 goes to setText and 44 to setClickListener; any other id returns false so
        // the caller knows it was not taken. A value of the wrong type fails with a
        // ClassCastException at the cast.
        boolean variableSet = true;
        switch(variableId) {
            // text
            case 38 :
                setText((String) variable);
                break;
            // click listener
            case 44 :
                setClickListener((ViewClickListener) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id 38 that setVariable accepts for the text.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    private String getText() {
        return text;
    }
    public void setClickListener(ViewClickListener ClickListener) {
        this.listener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    private ViewClickListener getClickListener() {
        return listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        ClickHandler listenerOnClick = null;
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter that runs during the pass marks
        // a new bit and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals and the rest of the pass uses only those copies.
        java.lang.String textGet = text;
        com.valtefen.xsoft.x6.listener.ViewClickListener listenerGet = listener;

        // 0x6 is the listener bit 0x2 plus the full-invalidation bit 0x4; after setText alone the
        // flags are 0x1, and 0x1 & 0x6 is 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null listener nothing is assigned, listenerOnClick stays null and both
                // views below are given a null click listener.
                if (listenerGet != null) {
                    // one reused handler forwards clicks to the listener
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                    }
                    listenerOnClick = clickHandler.setCallback(listenerGet);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnNext.setOnClickListener(listenerOnClick);
            this.tvSendCode.setOnClickListener(listenerOnClick);
        }
        // 0x5 is the text bit 0x1 plus 0x4; after setClickListener alone the flags are 0x2, so
        // tvMessage keeps its current text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvMessage, textGet);
        }
    }
    private static ActivityRegisterInputCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityRegisterInputCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_register_input_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    private static ActivityRegisterInputCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRegisterInputCodeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_register_input_code, root, attachToRoot, bindingComponent);
    }
    private static ActivityRegisterInputCodeBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_register_input_code, null, false), bindingComponent);
    }
    private static ActivityRegisterInputCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_register_input_code, null, false), bindingComponent);
    }
    private static ActivityRegisterInputCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's marker, a null tag included, with a
     * RuntimeException naming the tag found.
     */
    public static ActivityRegisterInputCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_register_input_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterInputCodeBinding(bindingComponent, view);
    }
    /**
     * Click listener that forwards each click to the ViewClickListener it currently holds.
     */
    public static final class ClickHandler implements android.view.View.OnClickListener{
        ViewClickListener callback;
        private ClickHandler setCallback(ViewClickListener callback) {
            this.callback = callback;
            // Returns null for a null callback, so the views get no listener in that case;
            // otherwise returns this same instance.
            return callback == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Within this class the handler is only installed when setCallback was given a
            // non-null callback, so the field is set whenever a click arrives through it.
            this.callback.onClick(view);
        }
    }
}

/*
 * Binds a list row that shows a letter label and a checkable city entry to four variables: the
 * letter, the checked state, the city name and a click listener. Each setter stores its value,
 * sets one dirty bit under the object's lock and requests a rebind. executeBindings() then takes
 * and clears all the bits at once and updates only the views whose bits are set. The caller's
 * listener is never attached to the view directly; one reusable CityLetterOnClickListener holds it
 * and forwards clicks to it. Instances come from bind() or the inflate() variants, and all of them
 * end in the tag check in bind(view, component).
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class CityLetterItemBinding extends android.databinding.ViewDataBinding
{
    /**
     * No included layouts and no id-only views, so mapBindings finds all three bound views through
     * their binding tags.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set. The invalidateAll() call at the end of the constructor replaces this with
     * 0x10 alone, and every test in executeBindings() includes 0x10.
     */
    private long dirtyFlags = -1L;
    private boolean checked;
    public final CheckedTextView cityCheck;
    private String cityName;
    private String letter;
    public final TextView letterView;
    /**
     * The caller's listener. onClickListener below is the wrapper that executeBindings() creates
     * on first use and then keeps, so later passes only change its target.
     */
    private com.valtefen.xsoft.x6.listener.ViewClickListener listener;
    private CityLetterOnClickListener onClickListener;
    private final LinearLayout rootLayout;

    private CityLetterItemBinding(DataBindingComponent component, View root)
    {
        super(component, root, 0);
        // Fills a three-slot array: slot 0 is the root layout, 1 the letter view and 2 the check
        // view, matching the casts below.
        Object[] bindings = mapBindings(component, root, 3, includes, viewsWithIds);
        this.rootLayout = ((LinearLayout)bindings[0]);
        // Clears the binding tag once the view is mapped, which leaves the plain tag free for
        // other uses.
        this.rootLayout.setTag(null);
        this.cityCheck = ((CheckedTextView)bindings[2]);
        this.cityCheck.setTag(null);
        this.letterView = ((TextView)bindings[1]);
        this.letterView.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    private static CityLetterItemBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CityLetterItemBinding bind(View view, DataBindingComponent component)
    {
        // A view inflated from another layout, or one with a null tag, fails here with a
        // RuntimeException that quotes the tag it found.
        if (!"layout/list_choice_city_letter_item_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new CityLetterItemBinding(component, view);
    }

    private static CityLetterItemBinding inflate(LayoutInflater inflater)
    {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // A null parent with attachToParent false gives a detached root that has no layout params
        // from a parent.
        return bind(inflater.inflate(R.layout.list_choice_city_letter_item, null, false), component);
    }

    private static CityLetterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // DataBindingUtil.inflate builds the binding for the inflated layout itself, so the result
        // only needs a cast.
        return (CityLetterItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_city_letter_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    private static CityLetterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, DataBindingComponent component)
    {
        return (CityLetterItemBinding)DataBindingUtil.inflate(inflater, R.layout.list_choice_city_letter_item, parent, attachToParent, component);
    }

    private static CityLetterItemBinding inflate(LayoutInflater inflater, DataBindingComponent component)
    {
        return bind(inflater.inflate(R.layout.list_choice_city_letter_item, null, false), component);
    }

    private boolean getChecked()
    {
        return this.checked;
    }

    private String getCityName()
    {
        return this.cityName;
    }

    private String getLetter()
    {
        return this.letter;
    }

    private com.valtefen.xsoft.x6.listener.ViewClickListener getListener()
    {
        return this.listener;
    }

    // Pushes the changed variables to the views; each dirty flag bit marks one variable,
    // bit 0x10 marks a full rebind.
    @Override
    protected final void executeBindings()
    {
        CityLetterOnClickListener clickListener = null;
        long flags;
        synchronized (this)
        {
            // Reading and clearing in one locked step means a setter that runs at the same time
            // either lands in this pass or leaves its bit for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String letter = this.letter;
        boolean checked = this.checked;
        String cityName = this.cityName;
        com.valtefen.xsoft.x6.listener.ViewClickListener listener = this.listener;
        // The wrapper is prepared only when the listener bit or the full-rebind bit is set and a
        // listener exists. Example: setListener(null) sets 0x8, the null test fails, clickListener
        // stays null, and the view's click listener is cleared below.
        if ((flags & 0x18L) != 0L && listener != null)
        {
            CityLetterOnClickListener reused;
            if (this.onClickListener == null)
            {
                reused = new CityLetterOnClickListener();
                this.onClickListener = reused;
            }
            else
            {
                reused = this.onClickListener;
            }
            // The wrapper is updated in place, so a view that already holds it forwards to the
            // newest listener without being rewired.
            reused.listener = listener;
            clickListener = listener == null ? null : reused;
        }
        // Example: after setChecked(true) alone, flags is 0x2. 0x12 & 0x2 is non-zero, so the
        // check state is set, while 0x14 & 0x2 and 0x11 & 0x2 are zero, so neither text is
        // touched.
        if ((0x12L & flags) != 0L)
            this.cityCheck.setChecked(checked);
        if ((flags & 0x18L) != 0L)
            this.cityCheck.setOnClickListener(clickListener);
        if ((0x14L & flags) != 0L)
            TextViewBindingAdapter.setText(this.cityCheck, cityName);
        if ((0x11L & flags) != 0L)
            TextViewBindingAdapter.setText(this.letterView, letter);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Stays true from any setter or invalidateAll() until executeBindings() clears the
            // bits.
            if (dirtyFlags != 0L)
                return true;
            else
                return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Overwrites rather than ORs, because 0x10 alone already passes every test in
            // executeBindings().
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The constructor registers no observable fields (0 passed to super), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int fieldId, Object value)
    {
        // An id this layout does not use returns false, which tells the caller that the variable
        // is not part of this binding. A value of the wrong type throws ClassCastException, and
        // for the checked state a null Boolean throws on unboxing.
        boolean result = true;
        switch (fieldId)
        {
            case 35:
                setLetter((String)value);
                result = true;
                break;
            case 44:
                setListener((com.valtefen.xsoft.x6.listener.ViewClickListener)value);
                result = true;
                break;
            case 8:
                setCityName((String)value);
                result = true;
                break;
            case 7:
                setChecked((Boolean)value);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private void setChecked(boolean checked)
    {
        this.checked = checked;
        // The value is stored before its bit is set, so a executeBindings() that sees the bit under the lock
        // also reads the new value.
        synchronized (this)
        {
            this.dirtyFlags |= 2L;
        }
        // Property callbacks are told first; requestRebind() then schedules a pass of
        // executeBindings() rather than running it at once.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private void setCityName(String cityName)
    {
        this.cityName = cityName;
        synchronized (this)
        {
            this.dirtyFlags = (0x4 | this.dirtyFlags);
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    private void setLetter(String letter)
    {
        this.letter = letter;
        synchronized (this)
        {
            this.dirtyFlags = (0x1 | this.dirtyFlags);
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    private void setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener)
    {
        this.listener = listener;
        synchronized (this)
        {
            this.dirtyFlags = (0x8 | this.dirtyFlags);
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * Forwards clicks to the held ViewClickListener; executeBindings() sets the package-private
     * field directly.
     */
    public static final class CityLetterOnClickListener
    implements View.OnClickListener
    {
        com.valtefen.xsoft.x6.listener.ViewClickListener listener;

        @Override
        public final void onClick(View view)
        {
            // This is reached through executeBindings() only after it has given the listener a non-null target.
            this.listener.onClick(view);
        }

        /**
         * Returns null for a null listener and this otherwise, so the result can go straight to
         * setOnClickListener.
         */
        private CityLetterOnClickListener setListener(com.valtefen.xsoft.x6.listener.ViewClickListener listener)
        {
            this.listener = listener;
            if (listener == null)
                return null;
            return this;
        }
    }
}

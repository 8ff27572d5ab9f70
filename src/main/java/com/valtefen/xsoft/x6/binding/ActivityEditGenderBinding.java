/*
 * Connects the edit-gender activity layout: a RadioGroup root with male and female RadioButtons
 * found by resource id. There are no variables or includes, so the binding only tracks whether a
 * pass is pending, using bit 0x1, which invalidateAll sets and executeBindings clears.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valtefen.xsoft.x6.R;

public final class ActivityEditGenderBinding extends ViewDataBinding  {

	@SuppressWarnings("unused")
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Nothing is included. btn_male maps to slot 1 and btn_female to slot 2, leaving slot 0
		// for the root group.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.btn_male, 1);
		sViewsWithIds.put(R.id.btn_female, 2);
	}

	// views
	public final RadioButton btnFemale;
	public final RadioButton btnMale;
	public final RadioGroup genderGroup;
	// runtime
	private long dirtyFlags = -1;

	private ActivityEditGenderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        	// Zero observed fields, which matches the empty switch in onFieldChange(int, Object, int).
        	super(bindingComponent, root, 0);
        	final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
			// Slot 2 is the female button and slot 1 the male one, matching the id table above.
			this.btnFemale = ((RadioButton) bindings[2]);
			this.btnMale = ((RadioButton) bindings[1]);
			this.genderGroup = ((RadioGroup) bindings[0]);
			// Only the tagged root group has its tag cleared. The id-mapped buttons keep theirs.
			this.genderGroup.setTag(null);
			setRootTag(root);
			invalidateAll();
    	}

    /**
     * Bit 0x1 only marks a pass as pending. executeBindings() clears it without touching any view.
     */
    @Override
    public final void invalidateAll() {
	    synchronized(this) {
    	        	dirtyFlags = 0x1L;
    	}
        	requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Has no includes to consult, so its own flags are the whole answer.
        synchronized(this) {
        	if (dirtyFlags != 0) {
				return true;
            }
        }
        return false;
    }

    /**
     * This layout declares no variables, so any id returns false.
     */
    @Override
	public final boolean setVariable(int variableId, Object variable) {
        	// unhandled
        	return false;
    }


    @Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
    }
    

    /**
     * Clearing the flags is the whole pass; there are no expressions to evaluate.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            	dirtyFlags = 0;
        }
    }

    /**
     * The overloads that take a parent use DataBindingUtil.inflate. The parentless ones inflate a
     * detached view and validate it through bind.
     */
    private static ActivityEditGenderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ActivityEditGenderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_edit_gender, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static ActivityEditGenderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEditGenderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_edit_gender, root, attachToRoot, bindingComponent);
    }
    private static ActivityEditGenderBinding inflate(LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.activity_edit_gender, null, false), bindingComponent);
    }
    private static ActivityEditGenderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_edit_gender, null, false), bindingComponent);
    }
    private static ActivityEditGenderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the root view's tag names activity_edit_gender, which keeps a view from
     * another layout from being bound here.
     */
    public static ActivityEditGenderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_gender_0".equals(view.getTag())) {
              throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
          }
          return new ActivityEditGenderBinding(bindingComponent, view);
    }

}

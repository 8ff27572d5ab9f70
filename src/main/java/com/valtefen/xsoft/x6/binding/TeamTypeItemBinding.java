/*
 * Binds a team type row to one boolean, clickable. A true value makes the root clickable and shows
 * the header view; a false value makes the root not clickable and hides the header with GONE. The
 * header and the root are found by tag, and the type-name view by id through the static map. Bit
 * 0x1 marks a change to clickable and 0x2 a full rebind; executeBindings takes and clears both
 * under the lock and applies them together.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;

public final class TeamTypeItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private final LinearLayout rootLayout;

	/**
	 * Defaults to false, so until it is set the first pass hides the header and makes the root not
	 * clickable.
	 */
	private boolean clickable;

    public final TextView headerView;
    public final TextView typeNameView;

	private long dirtyFlags = -1;

	static {
		// Index 2 is found by id; indexes 0 and 1 are the tagged root and header.
		sViewsWithIds.put(R.id.tv_type_name, 2);
	}

	private TeamTypeItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Count 3 covers root 0, header 1 and type name 2.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.headerView = (TextView) bindings[1];
		this.headerView.setTag(null);
		this.typeNameView = (TextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Only 0x2 is set; it is included in the 0x3 mask, so the first pass applies the
			// clickable state.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Only id 28 is accepted; a null value for it fails when it is unboxed to boolean.
		boolean variableSet = true;
		switch (variableId) {
            case 28:
                setClickable((boolean) variable);
                break;
			default:
				variableSet = false;
				break;
		}
		return variableSet;
	}

	/**
	 * Bit 0x1 marks the change, and root clickability and header visibility are updated together
	 * on the next pass.
	 */
	public final void setClickable(boolean clickable) {
		this.clickable = clickable;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	private boolean getClickable() {
		return clickable;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected final void executeBindings() {

		long dirtyFlags;
		synchronized (this) {
			// Copied and zeroed under the lock, so a later setClickable triggers another pass
			// rather than being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final boolean clickable = this.clickable;
		int clickableHeaderViewVISIBLEGONE = 0;

		if ((dirtyFlags & 0x3L) != 0) {
			if ((dirtyFlags & 0x3L) != 0) {
				if (clickable) {
					dirtyFlags |= 0x8L;
				} else {
					dirtyFlags |= 0x4L;
				}
			}
			// Example: true gives View.VISIBLE and false gives View.GONE, so a hidden header takes
			// up no layout space.
			clickableHeaderViewVISIBLEGONE = clickable ? View.VISIBLE : View.GONE;
		}

		if ((dirtyFlags & 0x3L) != 0) {
			// Both writes sit under one mask, so the root's clickability and the header's
			// visibility are always applied together.
			this.rootLayout.setClickable(clickable);
			this.headerView.setVisibility(clickableHeaderViewVISIBLEGONE);
		}
	}

	private static TeamTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static TeamTypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static TeamTypeItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.list_team_type_item, null, false), bindingComponent);
    }

    private static TeamTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TeamTypeItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_team_type_item, root, attachToRoot, bindingComponent);
    }

    private static TeamTypeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamTypeItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // Throws for any root not tagged as list_team_type_item, and names the tag it found.
        if (!"layout/list_team_type_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamTypeItemBinding(bindingComponent, view);
    }
}

/*
 * Wraps the team leader row layout: a LinearLayout root and a name TextView exposed for callers to
 * fill in. No variables are declared, so executeBindings only clears the full-rebind bit. The root
 * is located by its binding tag, while the name view is located through the id map that the static
 * block fills. Instances come from bind once the root tag has been checked.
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

public final class TeamLordItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds the layout ids of views that are found by id instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private final LinearLayout rootLayout;

    public final TextView nameView;

	/**
	 * Starts all ones until the constructor's invalidateAll sets it to 0x1.
	 */
	private long dirtyFlags = -1;

	static {
		// Gives tv_name binding index 1, which is the slot the constructor reads.
		sViewsWithIds.put(R.id.tv_name, 1);
	}

    private TeamLordItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Count 2: index 0 is the tagged root, and index 1 is the name view found through the id
		// map.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Found by its id, so it carries no binding tag that would need clearing.
		this.nameView = (TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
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
		// No variables exist for this layout, so every id returns false.
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			// No expressions are bound; clearing the flags ends the pending state.
			this.dirtyFlags = 0;
		}
	}

	private static TeamLordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static TeamLordItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    private static TeamLordItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_team_lord_item, null, false), bindingComponent);
    }

    private static TeamLordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TeamLordItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_team_lord_item, root, attachToRoot, bindingComponent);
    }

    private static TeamLordItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamLordItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // A root tag other than list_team_lord_item throws instead of binding the wrong layout.
        if (!"layout/list_team_lord_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamLordItemBinding(bindingComponent, view);
    }
}

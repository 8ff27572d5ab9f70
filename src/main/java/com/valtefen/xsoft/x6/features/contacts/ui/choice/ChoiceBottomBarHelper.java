/*
 * Drives the bottom bar of a contact-choice list. It reads the selection from a SelectionCallback
 * and the rows from a shared adapter, then reflects both in a select-all check box, a
 * selected-count label and the host's search button. The owning fragment must fill the
 * package-visible fields selectionCallback, adapter and loginUser, then call bind with its root
 * view. Only after that may updateState or updateSelectedToast run, because both dereference the
 * bound views and the callback. Row taps go through toggleItem, which lets the callback change the
 * selection, redraws that row, and then recomputes the label and the bar.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.gallery.SearchFragment;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ChoiceBottomBarHelper {

    ChoiceContactsListFragment.SelectionCallback selectionCallback;
    BaseRecyclerAdapter<? extends Contacts, ?> adapter;
    CheckBox allCheckBox;
    public View bottomBar;
    private TextView selectedToast;
    private SearchFragment fragment;
    /**
     * Mode 0 hides the select-all box and shows the bar only while something is selected. Any
     * other value shows the box and shows the bar whenever the adapter has rows. The default of 1
     * is always overwritten by the constructor.
     */
    private int mode = 1;
    User loginUser;
    /**
     * Raised while the host is paused. The next resume then redraws every row and recomputes the
     * state once, and lowers the flag again.
     */
    boolean pendingRefresh = false;
    /**
     * 是否有选中的联系人
     */
    public boolean hasSelection = false;

    public ChoiceBottomBarHelper(SearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    private void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    private void setAdapter(BaseRecyclerAdapter<? extends Contacts, ?> adapter) {
        this.adapter = adapter;
    }

    private void setSelectionCallback(ChoiceContactsListFragment.SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void bind(View rootView) {
        bottomBar = rootView.findViewById(R.id.v_bottom_bar);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.cbtn_all_selected);
        selectedToast = (TextView) rootView.findViewById(R.id.tv_selected_toast);

        // INVISIBLE rather than GONE, so the box keeps its space in the bar layout.
        allCheckBox.setVisibility(mode == 0 ? View.INVISIBLE : View.VISIBLE);
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, isChecked already holds the new state. The return
                // value of addUsers decides whether the box stays checked; on false the box is
                // unchecked again and the list is not redrawn.
                if (allCheckBox.isChecked()) {
                    boolean selectAll = selectionCallback.addUsers(adapter.items);
                    allCheckBox.setChecked(selectAll);
                    if (selectAll) {
                        allCheckBox.setText(R.string.cancel_all_selected);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectionCallback.removeUsers(adapter.items);
                    adapter.notifyDataSetChanged();
                    allCheckBox.setText(R.string.all_selected);
                }
                // Runs after either branch so the label and bar match the final selection.
                // updateState may still re-check or uncheck the box based on the per-row indices.
                updateSelectedToast();
                updateState();
            }
        });
    }

    private void resumeRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false;
            adapter.notifyDataSetChanged();
            updateState();
        }
        updateSelectedToast();
    }

    private void markPendingRefresh() {
        pendingRefresh = true;
    }

    void updateSelectedToast() {
        int size = selectionCallback.getSelectedUsers().size();
        // At zero the label is hidden but its text is still set, e.g. to the formatted text for 0.
        selectedToast.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        selectedToast.setText(fragment.getString(R.string.format_selected_contact_toast, size));
    }

    public void updateState() {
        if (mode == 0) {
            bottomBar.setVisibility(selectionCallback.getSelectedUsers().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            bottomBar.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        }

        // Only BaseUser items are examined. A selected user with index 0 or more is counted, while
        // a selectable user with a negative index clears checkAll. With three
        // users selected at indices 0 and 1 plus one unselected, count is 2 and hasSelection is
        // true. A null or empty list leaves the box unchecked.
        boolean checkAll = true;
        int count = 0;
        List<? extends Contacts> dataList = adapter.items;
        if (dataList != null && !dataList.isEmpty()) {
            for (Contacts item : dataList) {
                if (item instanceof BaseUser) {
                    BaseUser u = (BaseUser) item;
                    if (selectionCallback.isSelectable(u)) {
                        int selectedIndex = selectionCallback.indexOfUser(u);
                        if (selectedIndex >= 0) {
                            count++;
                            continue;
                        }
                        checkAll = false;
                    }
                }
            }
        } else {
            checkAll = false;
        }

        hasSelection = count > 0;
        // The host's searchView may be null, in which case no button text changes. Otherwise the
        // button reads ok while anything is selected and cancel when nothing is.
        if (fragment.searchView != null) {
            fragment.searchView.setButtonText(fragment.getString(hasSelection ? R.string.ok : R.string.cancel));
        }

        // A non-empty list that holds no selectable BaseUser rows leaves checkAll true, so the box
        // shows as checked.
        allCheckBox.setChecked(checkAll);
        allCheckBox.setText(checkAll ? R.string.cancel_all_selected : R.string.all_selected);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void onBackAction() {
        if (hasSelection) {
            selectionCallback.finishWithResult();
        } else {
            fragment.getActivity().onBackPressed();
        }
    }

    public void onConfirm() {
        selectionCallback.finishWithResult();
    }

    /**
     * The order matters. The callback changes the selection first, so the single-row redraw and
     * the following count and state reads all see the new selection.
     */
    public void toggleItem(int position) {
        selectionCallback.onItemChecked(adapter, position);
        adapter.notifyItemChanged(position);
        updateSelectedToast();
        updateState();
    }

    /**
     * Only the fragment and callback references are cleared; the adapter and views stay set.
     * Methods that read the cleared fields must not be called after this.
     */
    public void release() {
        fragment = null;
        selectionCallback = null;
    }
}

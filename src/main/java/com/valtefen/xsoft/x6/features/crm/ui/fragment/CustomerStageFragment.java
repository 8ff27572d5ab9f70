/*
 * Lets the user pick one stage for a customer from a list loaded by CustomerStagePresenter,
 * preselects the stage passed in, and returns the chosen stage to the caller. On refresh the list
 * arrives through onDataUpdated. The OK menu item sends the choice to the presenter, and the
 * outcome comes back through finishWithResult: success sets RESULT_OK with the stage under "data"
 * and finishes the host activity. Both setListData and onItemClick set the OK item's enabled state
 * from whether a row is selected.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.adapter.SelectableAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.StringChoiceAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerStagePresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerStageView;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * CustomerStage choose
 */
public class CustomerStageFragment extends ChoiceMemberPositionFragment<String> implements CustomerStageView {
    private CustomerStagePresenter presenter;
    private ProgressDialog progressDialog;
    /** intent data format: long */
    private long customerId;
    /**
     * The stage name to preselect, read from the "data" argument; blank means nothing is
     * preselected.
     */
    private String data;

    /**
     * Puts customerId and the current stage in a bundle and returns an intent for
     * CommonFragmentActivity that hosts this class with that bundle as its arguments.
     */
    public static Intent newInstance(Context context, long customerId, String item) {
        Bundle arguments = new Bundle();
        arguments.putLong("customerId", customerId);
        arguments.putString("data", item);
        CustomerStageFragment fragment = new CustomerStageFragment();
        fragment.setArguments(arguments);
        return CommonFragmentActivity.createIntent(context, CustomerStageFragment.class, arguments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseActivity, since the next line casts to it.
        setTitle(getString(R.string.title_customer_stage));
        ((BaseActivity) getActivity()).setBackEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CustomerStagePresenter(this);
        setHasOptionsMenu(true);

        // getArguments() must be non-null here; a missing customerId reads as 0.
        customerId = getArguments().getLong("customerId");
        data = getArguments().getString("data");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ok, menu);
        bindMenuItem(menu.findItem(R.id.menu_ok));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_ok) {
            // Sends the selected stage with the customer id; the screen stays open until
            // finishWithResult reports success.
            presenter.updateCustomerStage(customerId, adapter.getSelectedItem());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final SelectableAdapter<String, ?> createAdapter(ArrayList<String> data) {
        return new StringChoiceAdapter(getContext(), data);
    }

    @Override
    final void setListData(ArrayList<String> data) {
        super.setListData(data);
        // The cast holds because createAdapter always builds a StringChoiceAdapter.
        StringChoiceAdapter choiceAdapter = (StringChoiceAdapter) adapter;

        String stage = this.data;
        // Selects only the first entry exactly equal to the stage; for example stage "B" in [A, B,
        // C] turns index 1 on.
        if (!TextHelper.isBlank(stage)) {
            for (int i = 0, len = choiceAdapter.getItemCount(); i < len; i++) {
                if (choiceAdapter.getItem(i).equals(stage)) {
                    choiceAdapter.toggleSelection(i, true);
                    break;
                }
            }
        }

        // menuItem can still be null when data arrives before the options menu is created; OK is
        // enabled only when some row ended up selected.
        if (menuItem != null) {
            menuItem.setEnabled(adapter.selectedPosition >= 0);
        }
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // The returned position enables OK only when it is zero or more; unlike setListData, this
        // assumes the menu already exists.
        int result = adapter.toggleSelection(position, false);
        menuItem.setEnabled(result >= 0);
    }

    @Override
    public void onRefresh() {
        // The loaded stages arrive in onDataUpdated, which goes through setListData, so the
        // preselection runs again on each refresh.
        presenter.loadCustomerStages();
    }

    @Override
    public final void onDataUpdated(ArrayList<String> data) {
        setListData(data);
    }

    @Override
    public final void showError(String error) {
        showLoadingState(R.drawable.ic_loading_data_failed, error);
    }

    @Override
    public final void finishWithResult(boolean isSuccess, String error) {
        // On failure the screen stays open and shows the error as a toast, so the user can try
        // again.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("data", adapter.getSelectedItem());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } else {
            ((BaseActivity) getActivity()).showToast(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreate never ran.
        if (presenter != null) {
            presenter.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

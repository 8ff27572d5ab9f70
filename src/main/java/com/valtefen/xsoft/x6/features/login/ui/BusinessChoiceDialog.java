/*
 * Shows a dialog that cannot be cancelled, listing the branch companies (Business) passed in
 * through the arguments, and stores the one the user confirms as the session's business. onCreate
 * settles the trivial cases at once: a single entry is chosen without showing a list, and a null
 * or empty list chooses null. Otherwise onCreateDialog builds the list and preselects a row, and
 * onItemClick moves the selection. The neutral button wired in onResume hands the chosen row to
 * the presenter, and the onBusinessSelected callback ends in selectBusiness. selectBusiness writes
 * UserPreferences, flags the user as logged in, notifies the host activity and dismisses.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.BusinessAdapter;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessPresenter;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessView;
import com.valtefen.xsoft.x6.features.login.ui.contract.BusinessChoiceView;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.UserPreferences;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 选择分公司dialog
 */
public final class BusinessChoiceDialog extends DialogFragment implements BusinessChoiceView,
        BaseRecyclerAdapter.OnItemClickListener {

    private View rootView;

    /**
     * Looked up in onResume and null until then; a non-null value is also how onResume knows the
     * click handler is already installed.
     */
    private Button neutralButton;
    /**
     * Shows either the progress state (onLoadingChanged) or the empty-data icon and message
     * (showEmptyMessage).
     */
    private LoadingView loadingView;

    /**
     * Created on the first setButtonEnabled(true) and reused afterwards; dismissed in onDetach.
     */
    private ProgressDialog progressDialog;

    private RecyclerView recyclerView;
    private BusinessAdapter adapter;

    /**
     * Null when the host activity does not implement BusinessChoiceListener; selectBusiness then
     * still saves and dismisses but notifies nobody.
     */
    private BusinessChoiceListener listener;
    private BusinessView presenter;

    /**
     * Read from the "data" argument in onCreate; it is what the adapter first displays.
     */
    private ArrayList<Business> businesses;

    /**
     * Index into adapter.items of the highlighted row, or -1 when there is none; the neutral
     * button refuses to confirm while it is negative. It is saved under "clickPosition" so a
     * recreated dialog keeps the user's tap.
     */
    private int selectedPosition = -1;

    /**
     * Implemented by the host activity to learn which business was confirmed; the argument is null
     * when the list was null or empty.
     */
    public interface BusinessChoiceListener {

        void onBusinessChosen(Business business);

    }

    /**
     * The list is stored in the arguments under "data" so it survives fragment recreation;
     * onCreate reads it back from there.
     */
    public static BusinessChoiceDialog newInstance(ArrayList<Business> businesses) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", businesses);

        BusinessChoiceDialog instance = new BusinessChoiceDialog();
        instance.setArguments(args);

        return instance;
    }

    //================================== 重写系统方法 ==================================

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = this.getActivity();
        if (activity instanceof BusinessChoiceListener) {
            listener = (BusinessChoiceListener) activity;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so it is ready for the neutral button handler installed
        // later in onResume.
        this.presenter = new BusinessPresenter(this);

        Bundle arguments = getArguments();
        businesses = arguments.getParcelableArrayList("data");

        if (savedInstanceState != null) {
            // After recreation the earlier tap wins over the preselection that onCreateDialog
            // would otherwise compute from the stored businessId.
            selectedPosition = savedInstanceState.getInt("clickPosition");
        }
        // A single company needs no choice: it is saved at once and the dialog dismissed before it
        // is ever shown. For example, a list holding one entry with id 7 stores that entry and
        // tells the listener immediately.
        if (businesses != null && businesses.size() == 1) {
            selectBusiness(businesses.get(0));
        } else if (businesses == null || businesses.isEmpty()) {
            // An empty or missing list still completes login, passing a null business to
            // UserPreferences and to the listener.
            selectBusiness(null);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes the only
     * activity left; the host is then finished and the dialog dismissed.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        getActivity().finish();
        dismiss();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // clickPosition is read back in onCreate; the adapter's current items are also written
        // under "data".
        outState.putInt("clickPosition", selectedPosition);
        if (adapter != null) {
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view is handed to the AlertDialog, which lays it
        // out itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choice_business, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        //recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(
                new DividerDecoration(getResources().getDimension(R.dimen.divider_height), getResources().getColor(R.color.d9d9d9)));

        // Neither back nor an outside touch can close it, so the only way out is a choice. The
        // neutral button gets a null listener here; its real handler is set on the button itself
        // in onResume, so a click without a selection leaves the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.dialog_title_choice_business))
                .setView(rootView)
                .setCancelable(false)
                .setNeutralButton(R.string.ok, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        ArrayList<Business> data = businesses;
        // On the first call the adapter is created with the argument list; if an adapter already
        // exists, its items are replaced and the empty state is refreshed.
        if (adapter == null){
            adapter = new BusinessAdapter(getContext(), data);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
            String emptyMessage = getString(R.string.toast_empty_data);
            showEmptyMessage(emptyMessage);
        }
        // Keep a restored selection; otherwise preselect the business used last time. If its id is not in the list, selectedPosition
        // becomes -1 and the user must tap a row. For example, a stored id of 42 found at index 2
        // gives selectedPosition 2.
        long businessId = UserPreferences.instance.getLong("businessId");
        if (selectedPosition >= 0) {
            this.adapter.setSelectedPosition(selectedPosition);
        } else if (businessId > 0) {
            // 选中上次使用的公司，找不到时为-1
            int position = -1;
            ArrayList<Business> items = this.adapter.items;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getId() == businessId) {
                    this.adapter.setSelectedPosition(index);
                    position = index;
                    break;
                }
            }
            this.selectedPosition = position;
        }
        return dialog;
    }

    /**
     * A non-empty adapter hides the loading view; a missing or empty one shows the empty-data icon
     * with the message.
     */
    private void showEmptyMessage(String message) {
        if (adapter != null && !adapter.isEmpty()) {
            loadingView.hide();
        } else {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, message);
        }
    }

    /**
     * Repeats the create-or-replace steps of onCreateDialog and then the businessId preselection.
     * When the stored id is positive, it overrides any earlier tap, and an id absent from the new
     * list resets selectedPosition to -1.
     */
    private void updateBusinesses(ArrayList<? extends Business> businesses) {
        final BusinessAdapter adapter = this.adapter;
        if (adapter == null) {
            this.adapter = new BusinessAdapter(getContext(), businesses);
            this.adapter.itemClickListener = this;
            recyclerView.setAdapter(this.adapter);
        } else {
            adapter.replaceAll(businesses);
            String emptyMessage = getString(R.string.toast_empty_data);
            showEmptyMessage(emptyMessage);
        }
        long bid = UserPreferences.instance.getLong("businessId");
        if (bid > 0) {
            int position = -1;
            ArrayList<Business> items = this.adapter.items;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getId() == bid) {
                    this.adapter.setSelectedPosition(index);
                    position = index;
                    break;
                }
            }
            this.selectedPosition = position;
        }
    }


    /**
     * The business and the logged-in flag are written before the listener runs, so an activity
     * started from onBusinessChosen already finds them in UserPreferences.
     */
    private void selectBusiness(Business business) {
        UserPreferences.instance.setBusiness(business);

        UserPreferences.instance.setLoggedIn(true);

        if (listener != null) {
            listener.onBusinessChosen(business);
        }

        dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // getButton only returns the button after the dialog is shown, which DialogFragment does
        // in onStart, so the lookup is made here and only once.
        if (neutralButton == null) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming requires a highlighted row. For example, after a tap on the third
                    // row selectedPosition is 2, and adapter.getItem(2) goes to the presenter.
                    if (selectedPosition >= 0) {
                        Business business = (Business) adapter.getItem(selectedPosition);
                        presenter.selectBusiness(business);
                    } else {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.toast_choice_business), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    //================================== BusinessChoiceView的事件回调 ==================================

    @Override
    public final void showBusinesses(ArrayList<Business> businesses) {

    }

    @Override
    public final void onBusinessSelected(Business business) {
        // The presenter's result path: a confirmed business is stored and the dialog closed
        // through selectBusiness.
        this.selectBusiness(business);
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        // true shows a waiting dialog that back can cancel, created once and reused; false
        // dismisses it only if it was ever created.
        if (enabled) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void showBusinessError(String error) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // Toggles only the progress part of loadingView; the empty message is set separately by
        // showEmptyMessage.
        loadingView.setProgressVisible(loading);
    }

    @Override
    public final void showName(String error) {
        // Skipped once the fragment has lost its context, so a late callback shows no toast.
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onDetach() {
        // The presenter is released and the progress dialog dismissed before super.onDetach, while
        // the fragment is still attached.
        if (presenter != null) {
            presenter.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDetach();
    }

    //================================== OnItemClickListener的事件回调 ==================================

    @Override
    public final void onItemClick(View view, int position, int viewType) {
        // A tap only moves the highlight; nothing is stored until the neutral button is pressed.
        selectedPosition = position;
        adapter.setSelectedPosition(position);
    }
}

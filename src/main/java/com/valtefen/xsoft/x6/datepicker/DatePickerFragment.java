/*
 * Shows a DatePickerDialog inside a support DialogFragment and reports the chosen year, month and
 * day to an OnDateSetListener supplied by the caller. A static factory puts the starting date and
 * a cancel-button flag into the fragment arguments, shows the fragment and then stores the
 * listener. onCreateDialog later builds the dialog from those arguments and caches it. On API
 * levels 16 through 21 the listener is not given to the dialog; a custom OK button reads the
 * picker and calls it instead. On every other level the dialog calls the listener itself.
 */
package com.valtefen.xsoft.x6.datepicker;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 选择日期的dialog
 */
public final class DatePickerFragment extends DialogFragment {
    public static final String ARG_YEAR = "year";
    public static final String ARG_MONTH = "month";
    public static final String ARG_DAY = "day";
    public static final String ARG_IS_SHOW_CANCEL = "isShowCancel";
    /**
     * Kept only on this instance, not in the arguments bundle. It is read when the dialog is built
     * and again when the custom OK button is pressed.
     */
    private DatePickerDialog.OnDateSetListener listener;
    /**
     * Created once by onCreateDialog and reused on later calls, so the arguments are only read the
     * first time.
     */
    private DatePickerDialog datePickerDialog;

    //用来设置日期以及选择的监听器
    public static DatePickerFragment newInstance(FragmentManager fragmentManager, DatePickerDialog.OnDateSetListener onDateSetListener
            , int year, int month, int day) {

        // The month is passed unchanged to DatePickerDialog, so it follows the Calendar convention
        // in which 0 is January.
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_YEAR, year);
        bundle.putInt(ARG_MONTH, month);
        bundle.putInt(ARG_DAY, day);
        //设置是否显示取消按钮
        bundle.putBoolean(ARG_IS_SHOW_CANCEL, true);

        fragment.setArguments(bundle);
        // show() only commits a transaction that is carried out later on the main thread. The
        // listener set on the next line is therefore already stored when onCreateDialog reads it.
        fragment.show(fragmentManager, "DatePickerDialogFragment");
        fragment.setListener(onDateSetListener);
        return fragment;
    }

    /**
     * Builds and shows the fragment the same way newInstance does, with the same arguments, tag
     * and order of steps.
     */
    private static DatePickerFragment createInstance(FragmentManager fragmentManager, DatePickerDialog.OnDateSetListener onDateSetListener
            , int year, int month, int day) {

        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_YEAR, year);
        bundle.putInt(ARG_MONTH, month);
        bundle.putInt(ARG_DAY, day);
        //设置是否显示取消按钮
        bundle.putBoolean(ARG_IS_SHOW_CANCEL, true);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "DatePickerDialogFragment");
        fragment.setListener(onDateSetListener);
        return fragment;
    }

    private void setListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.listener = onDateSetListener;
    }

    /**
     * On the first call, builds the dialog from the stored year, month and day. Any key missing
     * from the arguments falls back to today's date. Later calls return the cached dialog.
     */
    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            int year = bundle.getInt(ARG_YEAR, calendar.get(Calendar.YEAR));
            int month = bundle.getInt(ARG_MONTH, calendar.get(Calendar.MONTH));
            int day = bundle.getInt(ARG_DAY, calendar.get(Calendar.DAY_OF_MONTH));

            // getListener returns null on API 16–21, so on those levels the dialog's own callback
            // does nothing and only the OK button below reports the date.
            datePickerDialog = new DatePickerDialog(getActivity(), getListener(), year, month, day);
            // Example: on API 19 both buttons are replaced. On API 23 the stock buttons stay and
            // the listener passed above receives the result.
            if (isLegacyPlatform()) {

                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Both the picker values and the listener field are read when the
                                // button is clicked, so a listener set after the dialog was built
                                // is still reached. Nothing is reported when the listener is null.
                                final DatePicker datePicker = datePickerDialog.getDatePicker();
                                if (listener != null) {
                                    listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                }
                            }
                        });

                // The empty handler still puts a Cancel button on the dialog. Clicking it closes
                // the dialog without calling the listener.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {

                    }
                });

            }

            // getButton only returns the button after the dialog is shown, which is why the hide
            // step waits for onShow.
            datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    // The button is hidden only when the flag is explicitly false. A missing flag
                    // counts as true, and both factories store true.
                    if (!getArguments().getBoolean(ARG_IS_SHOW_CANCEL, true)) {
                        Button negativeButton = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (negativeButton != null) {
                            negativeButton.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }

        return datePickerDialog;
    }

    /**
     * Does nothing until onCreateDialog has created the dialog.
     */
    private void updateDate(int year, int month, int day) {
        if (datePickerDialog != null) {
            datePickerDialog.updateDate(year, month, day);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 在这些版本上由自定义按钮回调监听器
    private static boolean isLegacyPlatform() {
        // True for API 16 through 21, both ends included.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP;
    }

    private DatePickerDialog.OnDateSetListener getListener() {
        return isLegacyPlatform() ? null : listener;
    }

    /**
     * Shows the fragment again under the tag it already has.
     */
    private void showDialog(FragmentManager fm) {
        show(fm, getTag());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

}

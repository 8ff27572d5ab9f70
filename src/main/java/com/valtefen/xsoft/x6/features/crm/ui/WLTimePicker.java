/*
 * A year, month and day wheel picker inflated from a layout once the view finishes inflating. Each
 * wheel listener stores its offset in a field and posts messages to a handler. The handler
 * rebuilds the day range when year or month changes and sets wheel positions after setDate.
 * setDate reads the wheels, so it must follow onFinishInflate; the chosen date lives in setYear,
 * zero-based setMonth and setDay.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class WLTimePicker extends LinearLayout{
    public static final String TAG="WLTimePicker";

    private WheelView year, month, day;

    private int setYear;
    private int setMonth;
    private int setDay;

    /**
     * The year wheel lists 2013 to 2100 inclusive, 88 entries, and a position equals year minus
     * minYear.
     */
    private final int minYear = 2013,maxYear = 2100;


    private static final int MSG_UPDATE = 0X111;
    private static final int MSG_SET_DATA = 0X112;
    private static final int MSG_UPDATE_DAYS = 0X113;
    /**
     * Wheel updates are posted to the looper of the creating thread, so they run after the current
     * selection callback returns.
     */
    private TimePickerHandler handler = new TimePickerHandler(this);

    private WheelView.OnSelectListener yearLis = new WheelView.OnSelectListener() {
        @Override
        public void onSelected(int offset) {
            // Example: offset 11 gives 2024, and the day range is then rebuilt for that year.
            setYear = offset + minYear;
            handler.sendEmptyMessage(MSG_UPDATE);
            handler.sendEmptyMessage(MSG_UPDATE_DAYS);
        }

        @Override
        public void onFinish() {}

    };

    private WheelView.OnSelectListener monLis = new WheelView.OnSelectListener() {
        @Override
        public void onSelected(int offset) {
            // Kept zero-based to match Calendar, so offset 1 is February.
            setMonth = offset;
            handler.sendEmptyMessage(MSG_UPDATE);
            handler.sendEmptyMessage(MSG_UPDATE_DAYS);
        }

        @Override
        public void onFinish() {

        }
    };
    private WheelView.OnSelectListener dayLis = new WheelView.OnSelectListener() {
        @Override
        public void onSelected(int offset) {
            // Offset 0 means the 1st; a day change does not rebuild the range.
            setDay = offset + 1;
            handler.sendEmptyMessage(MSG_UPDATE);
        }

        @Override
        public void onFinish() {

        }
    };

    public WLTimePicker(Context context) {
        this(context,null);
    }

    public WLTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The context is cast to Activity before inflating, and the layout has to provide
        // WheelViews with ids year, month and day.
        LayoutInflater.from((Activity) this.getContext()).inflate(R.layout.layout_time_picker,this);
        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);

        // 设置年，月，日选择监听
        year.setOnSelectListener(yearLis);
        month.setOnSelectListener(monLis);
        day.setOnSelectListener(dayLis);
    }

    /*
     * 在主线程更新界面显示
     */
    static final class TimePickerHandler extends Handler{

        WeakReference<WLTimePicker> weakReference;

        TimePickerHandler(WLTimePicker activity){
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Holds the picker weakly so queued messages do not keep it from being collected.
            WLTimePicker datePickerView = weakReference.get();
            switch (msg.what) {
                case MSG_SET_DATA:
                    datePickerView.restoreWheelDefaults();
                    break;
                case MSG_UPDATE_DAYS:
                    //更新天数
                    datePickerView.updateDays(datePickerView.setMonth);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the day list for month mon of setYear. If the held day no longer fits, it goes to
     * the 1st rather than the last day: moving from 31 March to April, with 30 days, sets day to
     * 1.
     */
    private void updateDays(int mon) {
        Calendar c=Calendar.getInstance();
        // Day 1 is set explicitly so today's day of month cannot roll the calendar forward, as the
        // 31st would with February.
        c.set(setYear, mon, 1);
        int daysOfMonth=c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setData(getDayData(daysOfMonth));
        day.invalidate();
        if (setDay>daysOfMonth){
            day.setDefault(0);
            setDay = 1 ;
        }else{
            day.setDefault(setDay -1);
        }

    }

    public void setDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(milliseconds);

        setYear = calendar.get(Calendar.YEAR);
        setMonth = calendar.get(Calendar.MONTH);
        setDay = calendar.get(Calendar.DAY_OF_MONTH);

        year.setData(getYearData());
        month.setData(getMonthData());
        day.setData(getDayData(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        handler.sendEmptyMessage(MSG_UPDATE);
        // Positions are set in a later message, after the new wheel data has been applied.
        handler.sendEmptyMessage(MSG_SET_DATA);
    }

    /**
     * 更新日期
     */
    private void restoreWheelDefaults() {
        // Inverse of the listener offsets: year minus 2013, month as is, day minus 1.
        year.setDefault(setYear -minYear);
        month.setDefault(setMonth);
        day.setDefault(setDay-1);

    }

    private CopyOnWriteArrayList<String> getYearData() {
        CopyOnWriteArrayList<String> list=new CopyOnWriteArrayList<String>();
        for (int i=minYear;i<=maxYear;i++){
            list.add(String.valueOf(i));
        }

        return list;
    }

    /**
     * 获取所有月份
     */
    private CopyOnWriteArrayList<String> getMonthData() {
        CopyOnWriteArrayList<String> list=new CopyOnWriteArrayList<String>();
        for (int i=1;i<=12;i++){
            list.add(i+"月");
        }

        return list;
    }

    /**
     * 获取所有日期
     */
    private static CopyOnWriteArrayList<String> getDayData(int days) {
        // Position i holds the label for day i + 1.
        CopyOnWriteArrayList<String> list=new CopyOnWriteArrayList<String>();
        for (int i=1;i<=days;i++){
            list.add(i+"日");
        }
        return list;
    }
}

/*
 * Presents a filter popup with a weighted row of status toggles and a flex grid of stage toggles,
 * and tracks picks in two lists. Entries of type 0 go to flexSelected and all others to
 * rowSelected. Status entries fall back to four built-in ones when none are given. Stage entries
 * are built by setStageItems, and show asks stageLoader to refresh when none are loaded. The OK
 * button closes the window and the clear button resets the toggles. The dismiss callback fires
 * only if a button was pressed since the last show, so an outside-touch close stays silent.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * 客户阶段选择
 */
public final class CustomerStagePopup implements View.OnClickListener {
    public Context context;
    //所有客户阶段数据
    public ArrayList<CustomerStatus> stageItems;
    //所有客户状态数据
    public ArrayList<CustomerStatus> statusItems;
    //已选择的客户阶段
    public ArrayList<CustomerStatus> flexSelected;
    //已选择的状态实例
    public ArrayList<CustomerStatus> rowSelected;
    private LinearLayout statusRow;
    public FlexboxLayout stageFlexLayout;
    public PopupWindow popupWindow;
    public CustomerContract stageLoader;
    public Resources resources;
    /**
     * -1 means no button has been pressed since the last show; show resets it and onClick stores
     * the pressed view's id.
     */
    public int clickedId = -1;
    public StageDismissCallback dismissCallback;

    public CustomerStagePopup(Context context, CustomerContract stageLoader) {
        this.context = context;
        this.stageLoader = stageLoader;
        resources = this.context.getResources();
        flexSelected = new ArrayList<>();
        // The 4 is only a capacity hint; the list grows as needed.
        rowSelected = new ArrayList<>(4);
        View content = LayoutInflater.from(this.context).inflate(R.layout.dialog_customer_stages, null);
        statusRow = (LinearLayout) content.findViewById(R.id.v_status);
        stageFlexLayout = (FlexboxLayout) content.findViewById(R.id.v_stages);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_customer_filter_stages));
        content.findViewById(R.id.btn_ok).setOnClickListener(this);
        content.findViewById(R.id.btn_clear).setOnClickListener(this);
        // statusItems is still null here, so the row is built from the default entries.
        refreshStatusRow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Outside-touch dismissals leave clickedId at -1 because show reset it, so they do
                // not notify.
                if (clickedId != -1) {        //是点击触发隐藏
                    if (dismissCallback != null) {
                        dismissCallback.onDismissed();
                    }
                }
            }
        });
    }

    /**
     * 重新创建弹框
     */
    private void initPopup() {
        // Rebuilds the views and window while keeping both selection lists; stage cells are not
        // recreated here, so setStageItems must run again to fill the new grid.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_customer_stages, null);
        statusRow = (LinearLayout) content.findViewById(R.id.v_status);
        stageFlexLayout = (FlexboxLayout) content.findViewById(R.id.v_stages);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_customer_filter_stages));
        content.findViewById(R.id.btn_ok).setOnClickListener(this);
        content.findViewById(R.id.btn_clear).setOnClickListener(this);
        refreshStatusRow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickedId != -1) {        //是点击触发隐藏
                    if (dismissCallback != null) {
                        dismissCallback.onDismissed();
                    }
                }
            }
        });
    }

    /**
     * Fallback entries for refreshStatusRow when statusItems is null or empty; a fresh list is
     * built on each call.
     */
    private ArrayList<CustomerStatus> defaultStatuses() {
        ArrayList<CustomerStatus> statuses = new ArrayList<>();
        statuses.add(new CustomerStatus(resources.getString(R.string.measure_room), 1, -1));
        statuses.add(new CustomerStatus(resources.getString(R.string.design), 3, -1));
        statuses.add(new CustomerStatus(resources.getString(R.string.contract), 2, -1));
        statuses.add(new CustomerStatus(resources.getString(R.string.construction), 4, -1));
        return statuses;
    }

    /**
     * 更新状态布局
     */
    private void refreshStatusRow() {
        if (statusItems == null || statusItems.isEmpty()) {
            statusItems = defaultStatuses();
        }
        int count = statusItems.size();
        CustomerStatusView statusView;
        LinearLayout.LayoutParams layoutParams;
        int marginRight = (int) resources.getDimension(R.dimen.marginRight);

        // Clears old cells so that repeated calls replace the row instead of appending to it.
        statusRow.removeAllViews();
        for (int i = 0; i < count; i++) {
            statusView = new CustomerStatusView(context);
            // Zero width with weight 1 splits the row equally after margins; e.g. 4 cells, 400 px
            // and a 10 px margin give (400 - 30) / 4 = 92.5 px each.
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The last cell gets no right margin, so the row ends flush with its container.
            if (i < count - 1) {
                layoutParams.rightMargin = marginRight;
            }
            layoutParams.weight = 1;
            statusView.setGravity(Gravity.CENTER);
            statusView.setLayoutParams(layoutParams);
            statusView.setStatus(statusItems.get(i));
            // Each cell shares one listener, which routes by the entry's type.
            statusView.setOnSelectedListener(statusSelectListener);
            statusRow.addView(statusView, layoutParams);
        }
    }

    public CustomerStatusView.OnStatusSelectedListener statusSelectListener = new CustomerStatusView.OnStatusSelectedListener() {
        @Override
        public void onStatusSelected(CustomerStatus status) {
            // Type 0 marks a stage entry; any other type is treated as a status.
            if (status.getType() == 0) {
                toggleStatus(flexSelected, status);
            } else {
                toggleStatus(rowSelected, status);
            }
        }

        private void toggleStatus(ArrayList<CustomerStatus> selected, CustomerStatus status) {
            // Absent entries are added. Present ones are removed only when type 0 or when
            // getStatus() is -1, otherwise they stay selected. contains relies on CustomerStatus
            // equality.
            if (!selected.contains(status)) {
                selected.add(status);
            } else if (status.getType() == 0) {   //阶段
                selected.remove(status);
            } else if (status.getStatus() == -1) {
                selected.remove(status);
            }
        }
    };

    /**
     * 清除选中状态
     */
    private void clearSelections() {
        int count = statusRow.getChildCount();
        CustomerStatusView statusView;
        for (int i = 0; i < count; i++) {
            statusView = (CustomerStatusView) statusRow.getChildAt(i);
            // Resets each cell's display; the matching selection list is emptied in the same loop.
            statusView.resetStatus();
            rowSelected.clear();
        }

        count = stageFlexLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            statusView = (CustomerStatusView) stageFlexLayout.getChildAt(i);
            statusView.resetStatus();
            flexSelected.clear();
        }
    }

    private ArrayList<CustomerStatus> getStatusItems() {
        return statusItems;
    }

    private void setStatusItems(ArrayList<CustomerStatus> statusItems) {
        this.statusItems = statusItems;
        refreshStatusRow();
    }

    private ArrayList<CustomerStatus> getStageItems() {
        return stageItems;
    }

    /**
     * 获取阶段选择页面选中结果
     */
    private ArrayList<CustomerStatus> getFlexSelected() {
        return flexSelected;
    }

    /**
     * 选择的阶段和状态个数
     */
    private int selectedCount() {
        // Sum of both lists; e.g. two stages and one status give 3.
        return flexSelected.size() + rowSelected.size();
    }

    /**
     * 刷新客户阶段列表
     */
    private void setStageItems(ArrayList<CustomerStatus> items) {
        this.stageItems = items;
        int count = items.size();
        int marginLeft = (int) resources.getDimension(R.dimen.marginLeft);
        CustomerStatusView statusView;
        FlexboxLayout.LayoutParams layoutParams;

        stageFlexLayout.removeAllViews();
        // Minimum cell width that fits four cells and three gaps per line; e.g. 1000 px wide with
        // 20 px margins gives (1000 - 60) / 4 = 235. This relies on the grid already having a
        // measured width, since getWidth is 0 before layout.
        int height = (stageFlexLayout.getWidth() - marginLeft * 3) / 4;
        for (int i = 0; i < count; i++) {
            statusView = new CustomerStatusView(context);
            layoutParams = new FlexboxLayout.LayoutParams();
            // Neither grow nor shrink, so every cell keeps its minimum width and lines wrap
            // instead of stretching.
            layoutParams.flexGrow = 0;
            layoutParams.flexShrink = 0;
            layoutParams.minWidth = height;
            statusView.setGravity(Gravity.CENTER);
            statusView.setLayoutParams(layoutParams);
            statusView.setStatus(items.get(i));
            statusView.setOnSelectedListener(statusSelectListener);
            stageFlexLayout.addView(statusView, layoutParams);
        }
    }

    private void show(View anchor) {
        // Reset before showing so only presses during this showing count for the dismiss callback.
        clickedId = -1;
        // Shifted 14 pixels up so the popup overlaps the anchor's bottom edge.
        popupWindow.showAsDropDown(anchor, 0, -14);
        if (stageItems == null || stageItems.isEmpty()) {
            // Loads stages only when none are held; the results are expected to come back through
            // setStageItems.
            stageLoader.refresh();
        }
    }

    /**
     * 隐藏弹框
     */
    private void hide() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so either button, clear included, marks the next dismissal as
        // button-driven.
        clickedId = v.getId();
        switch (v.getId()) {
            case R.id.btn_ok:
                // Dismissing runs the dismiss listener, which now sees clickedId set and notifies
                // dismissCallback.
                popupWindow.dismiss();
                break;
            case R.id.btn_clear:
                // Clear leaves the popup open.
                clearSelections();
                break;
        }
    }

    /**
     * 设置弹框消失事件
     */
    private void setDismissCallback(StageDismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * 弹框消失回调
     */
    public interface StageDismissCallback {
        void onDismissed();
    }
}

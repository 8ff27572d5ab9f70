/*
 * A TextView used as a selectable chip for one CustomerStatus. Each click advances the status
 * value, recomputes the name from the type and new value, restyles the chip and tells the
 * listener. setStatus has to come first, since every path reads the status field. The
 * CustomerStatus is changed in place, so the caller's object holds each new value and name.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;

public class CustomerStatusView extends TextView {

    private CustomerStatus status;

    private OnStatusSelectedListener listener;

    public CustomerStatusView(Context context) {
        this(context, null);
    }

    public CustomerStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The listener field is initialised before this constructor body runs, so it is already
        // set here.
        setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Cycle: -1 goes to 0; 0 goes to 1 unless the type is 0, in which case it falls
            // through to the 1 case and returns to -1; 1 goes to -1. So type 0 toggles between -1
            // and 0, other types loop -1, 0, 1, and unknown values stay put.
            switch (status.getStatus()) {
                case -1:
                    status.setStatus(0);
                    break;
                case 0:
                    if (status.getType() != 0) {
                        status.setStatus(1);
                        break;
                    }
                case 1:
                    status.setStatus(-1);
                    break;
                default:
                    break;
            }

            // 设置文字
            String name = getStatusText(status.getType(), status.getStatus());
            status.setName(name);

            // 设置样式
            refreshView();

            if (listener != null) {
                listener.onStatusSelected(status);
            }
        }
    };

    public void setStatus(CustomerStatus status) {
        this.status = status;
        // The stored name is shown as given; it is not rebuilt from type and value here.
        setText(status.getName());

        // 设置样式
        refreshView();
    }

    public CustomerStatus getStatus() {
        return status;
    }

    public final void resetStatus() {
        // Returns the chip to -1, giving types 1 to 4 their base label again; the listener is not
        // told.
        status.setStatus(-1);

        // 设置文字
        String name = getStatusText(status.getType(), status.getStatus());
        status.setName(name);

        // 设置样式
        refreshView();
    }

    public final void refreshView() {
        // Styles follow the click cycle: value 0 on type 0 falls through to the 1 style, so type 0
        // has two looks and the others three; unknown values keep the current look but still
        // refresh the text.
        switch (status.getStatus()) {
            case -1:
                setBackgroundResource(R.drawable.bg_customer_status_normal);
                setTextColor(getResources().getColor(R.color.customer_filter_text_01));
                break;
            case 0:
                if (status.getType() != 0) {
                    setBackgroundResource(R.drawable.bg_customer_status_press_01);
                    setTextColor(getResources().getColor(R.color.customer_filter_text_02));
                    break;
                }
            case 1:
                setBackgroundResource(R.drawable.bg_customer_status_press_02);
                setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        setText(status.getName());
    }

    public void setOnSelectedListener(OnStatusSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Types 1 to 4 each pick a label table; any other type keeps the name already on the status
     * field, ignoring the value.
     */
    private String getStatusText(int type, int status) {
        String name;
        switch (type) {
            case 1:
                name = getQuantityText(status);
                break;
            case 2:
                name = getContractText(status);
                break;
            case 3:
                name = getDesignText(status);
                break;
            case 4:
                name = getConstructionText(status);
                break;
            default:
                name = this.status.getName();
                break;
        }
        return name;
    }

    /**
     * 状态：未量房、量房
     */
    private static String getQuantityText(int status) {
        String name;
        // All four tables share one scheme: 0 and 1 get their own labels, while -1 and any other
        // value give the base label shown when the chip is unselected.
        switch (status) {
            case 0:
                name = "待量房";
                break;
            case 1:
                name = "已量房";
                break;
            default:
                name = "量房";
                break;
        }
        return name;
    }

    /**
     * 状态：未签、签约
     */
    private static String getContractText(int status) {
        String name;
        switch (status) {
            case 0:
                name = "待签";
                break;
            case 1:
                name = "已签";
                break;
            default:
                name = "合同"; // 初始值
                break;
        }
        return name;
    }

    /**
     * 状态：未设、设计
     */
    private static String getDesignText(int status) {
        String name;
        switch (status) {
            case 0:
                name = "待设计";
                break;
            case 1:
                name = "已设计";
                break;
            default:
                name = "设计"; // 初始值
                break;
        }
        return name;
    }

    /**
     * 状态：未施、施工
     */
    private static String getConstructionText(int status) {
        String name;
        switch (status) {
            case 0:
                name = "待施工";
                break;
            case 1:
                name = "已施工";
                break;
            default:
                name = "施工"; // 初始值
                break;
        }
        return name;
    }

    //-----* 以上为实现 *-----

    public interface OnStatusSelectedListener {
        void onStatusSelected(CustomerStatus status);
    }
}

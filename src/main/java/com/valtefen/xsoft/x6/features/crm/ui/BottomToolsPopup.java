/*
 * Builds a full-width popup from the bottom-tools layout and pins it to the bottom of the screen,
 * with its resume button reporting clicks to this object. The constructor and initPopup each
 * inflate a fresh view and replace the popup field. show, hide and setDismissListener act on
 * whichever window was built last. Clicks are only looked at when the callback field is non-null.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;

/**
 * 底部操作工具：恢复客户
 */
public final class BottomToolsPopup implements View.OnClickListener {
    private Context context;
    public PopupWindow popup;
    private Resources resources;
    /**
     * Public so callers can assign it directly; onClick ignores taps while it is null.
     */
    public BottomToolsCallback callback;

    public BottomToolsPopup(Context context) {
        this.context = context;
        resources = this.context.getResources();
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_customer_bottom_tools, null);
        // Width fills the parent; height comes from the default_height dimension, truncated to
        // whole pixels by the int cast.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.default_height));
        popup.setOutsideTouchable(false);
        // Focusable lets the window take input focus, while setOutsideTouchable(false) keeps
        // outside touches from being delivered to it.
        popup.setFocusable(true);
        view.findViewById(R.id.btn_resume).setOnClickListener(this);
    }

    /**
     * 重新创建弹框
     */
    private void initPopup() {
        // A new PopupWindow carries no dismiss listener from the old one, so setDismissListener
        // has to be called again after a rebuild.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_bottom_tools, null);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.default_height));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        view.findViewById(R.id.btn_resume).setOnClickListener(this);
    }

    /**
     * 设置弹框消失回调
     */
    private void setDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    /**
     * 显示
     */
    private void show(View anchor) {
        // Bottom gravity with zero offsets; the anchor supplies the window token, not the
        // position.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏
     */
    private void hide() {
        popup.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            v.getId();
        }
    }

    /**
     * 设置事件回调
     */
    private void setCallback(BottomToolsCallback callback) {
        this.callback = callback;
    }

    /**
     * 底部工具条事件回调
     */
    public interface BottomToolsCallback {
        void onResume();
    }
}

/*
 * A horizontal, centred row inflated from layout_dynamic_loading that shows a progress part, a
 * text line, or both. The binding's visible flag records whether progress is on, and the message
 * setters check it, so the row as a whole is hidden only when neither progress nor text is
 * showing.
 */
package com.valtefen.xsoft.x6.features.dynamic.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DynamicLoadingBinding;

public class DynamicLoadingView extends LinearLayout {

    /**
     * Inflated in initView, which every constructor reaches; its visible flag keeps the progress
     * state between calls.
     */
    private DynamicLoadingBinding binding;

    public DynamicLoadingView(Context context) {
        this(context, null);
    }

    public DynamicLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DynamicLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private DynamicLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dynamic_loading, this, true);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    /**
     * 设置文本信息
     * @param loading 文本是否显示
     */
    private void setMessageRes(int res, boolean loading) {
        String msg = getResources().getString(res);
        binding.setText(msg);

        // The loading argument controls only the text; when it is false, the whole row is hidden
        // unless progress is still on.
        binding.tvText.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            if (!binding.visible) {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置文本信息
     * @param loading 文本是否显示
     */
    private void setMessage(String msg, boolean loading) {
        binding.setText(msg);

        binding.tvText.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            if (!binding.visible) {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置加载信息
     */
    private void setLoading(boolean show) {
        // Showing progress hides the text, while hiding progress collapses the row only if the
        // text is already gone, so a message left visible keeps the row on screen.
        binding.setVisible(show);
        if (show) {
            setVisibility(View.VISIBLE);
            binding.tvText.setVisibility(View.GONE);
        } else if (binding.tvText.getVisibility() == View.GONE) {
            setVisibility(View.GONE);
        }
    }
}

/*
 * Places every subclass layout inside one shared base layout. onCreate installs that base layout,
 * and each setContentView overload then adds the given view to its LinearLayout container instead
 * of replacing the window content. Subclasses must call super.onCreate before setContentView or
 * inflateBinding, because the container is null until then. Views are added, not swapped, so
 * calling setContentView twice shows both views.
 */
package com.android.common.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.common.R;

/**
 * //应用程序基础 Activity，内容视图放入统一的布局容器中
 */
public class AppBaseActivity extends BaseActivity {
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called so the base layout itself becomes the window content instead of going
        // through the overridden add-to-container path.
        super.setContentView(R.layout.activity_base_action_bar);
        contentLayout = (LinearLayout) findViewById(R.id.abc_base_layout);
    }

    @Override
    public void setContentView(@LayoutRes int layout) {
        // The container is passed as parent so the inflated root gets LinearLayout params, but
        // attachToRoot is false. The single add then happens in setContentView(View).
        setContentView(getLayoutInflater().inflate(layout, contentLayout, false));
    }

    /**
     * Inflates the binding against the container, adds its root to the container, and returns the
     * binding typed to the caller's expected class.
     */
    public final <T extends ViewDataBinding> T inflateBinding(@LayoutRes final int layout) {
        T dataBindingUtil = DataBindingUtil.inflate(getLayoutInflater(), layout, contentLayout, false);
        setContentView(dataBindingUtil.getRoot());
        return dataBindingUtil;
    }

    private void findContentLayout() {
        contentLayout = (LinearLayout) findViewById(R.id.abc_base_layout);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params);
    }
}

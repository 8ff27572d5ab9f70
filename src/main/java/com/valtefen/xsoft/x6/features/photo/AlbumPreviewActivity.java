/*
 * Sets only the shared one-fragment container layout and has no logic of its own; unlike
 * ImagePreviewActivity, it turns on no up arrow.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.android.common.activity.BaseActivity;

/**
 * 相册选择页面。AlbumPreviewFragment.Builder 写入的 Fragment 类（默认 AlbumPreviewFragment）及其参数由
 * BaseActivity 放进内容容器；Fragment 带有自己的工具栏，页面主题不带 ActionBar。
 */
public class AlbumPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
    }
}

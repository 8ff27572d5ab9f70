package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.android.common.presenter.ProgressView;

/**
 * 动态列表页面
 */
public interface DynamicListView extends ProgressView {
    /**
     * 更新点赞和评论数量
     */
    void showDynamicCounts(int id, int count, int type);

    /**
     * 刷新完成
     */
    void refreshDone();
}

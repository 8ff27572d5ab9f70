package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.android.common.presenter.ProgressView;

/**
 * 删除评论
 */
public interface OperationView extends ProgressView {
    /**
     * 执行之后的结果
     */
    void onOperationDone(boolean success, String msg);
}

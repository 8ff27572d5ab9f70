/*
 * Callbacks a like action reports to its screen: the outcome with a message, the current liked
 * state, and a failure.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.android.common.presenter.ProgressView;

public interface ActionResultView extends ProgressView {
    /**
     * 动态点赞的结果
     */
    void onActionResult(boolean result, String msg);

    /**
     * 动态点赞状态
     */
    void setLiked(boolean liked);

    /**
     * 动态取消点赞
     */
    void onActionFailed(boolean result, String msg);
}

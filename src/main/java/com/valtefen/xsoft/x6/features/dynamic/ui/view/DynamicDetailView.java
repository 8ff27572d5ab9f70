/*
 * Callbacks for a single dynamic's detail screen: the item itself, count updates, added and
 * removed comments, errors with or without a code, messages and toggling actions.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.android.common.presenter.ProgressView;

/**
 * 动态详情页面
 */
public interface DynamicDetailView extends ProgressView {
    /**
     * 更新点赞和评论数量
     */
    void showUpdateCounts(int count, int type);

    void showDynamic(BaseDynamic<?> dynamic);

    void showError(String msg);

    void showErrorWithCode(String msg, int code);

    void showAddedComment(DynamicComment comment);

    void showMessage(String msg);

    void setActionEnabled(boolean enabled);

    void showRemovedComment(DynamicComment comment);

    void showCommentMessage(String msg);
}

/*
 * Callbacks a topic screen gets from its loader: a loaded list of topics or a failure message,
 * alongside what ProgressView declares.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface TopicView extends ProgressView {
    /**
     * 加载话题列表成功
     *
     * @param topics 话题列表
     */
    void onTopicsLoaded(ArrayList<Topic> topics);

    /**
     * 加载话题列表失败
     *
     * @param errorMsg 错误信息
     */
    void onLoadFailed(String errorMsg);
}

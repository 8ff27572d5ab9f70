package com.valtefen.xsoft.x6.features.dynamic.ui.view;

import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;

import java.util.ArrayList;

/**
 * 动态列表页面
 */
public interface DynamicFeedView extends DynamicListView {
    /**
     * 显示主要动态列表
     */
    void showMainDynamics(MainDynamicResponse response, boolean anim);

    /**
     * 显示话题信息
     */
    void showTopicDynamics(TopicDynamicResponse response);

    /**
     * 显示评轮加载数据异常
     */
    void showTopicError(String errorMsg, int errorCode);

    /**
     * 显示动态
     */
    void showDynamicList(ArrayList<Dynamic> dynamics);
}

/*
 * Results that DynamicListPresenter receives from the DynamicPresenterImpl it builds. They include
 * lists, topic errors with a page, main and topic feed responses, per-dynamic counts, operation
 * outcomes and refresh completion.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;

import java.util.ArrayList;

public interface DynamicListCallback {
    void showDynamicList(ArrayList<Dynamic> data);

    void showTopicError(String error, int page);

    void showMainDynamics(MainDynamicResponse response, boolean finishRefresh);

    void onOperationDone(boolean done, String msg);

    void showDynamicCounts(int count, int commentCount, int shareCount);

    void showTopicDynamics(TopicDynamicResponse response);
    void onRefreshDone();
}

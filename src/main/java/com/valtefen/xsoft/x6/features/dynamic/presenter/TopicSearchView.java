/*
 * Presenter contract for paged topic loading and keyword search. TopicSearchCallback returns
 * either a topic list or a failure message, and Clearable adds release.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface TopicSearchView extends Clearable {
    void loadTopics(int page);
    void searchTopics(String keyword, int page);


    interface TopicSearchCallback {
        void onTopicsLoaded(ArrayList<Topic> data);
        void onLoadFailed(String msg);
    }
}

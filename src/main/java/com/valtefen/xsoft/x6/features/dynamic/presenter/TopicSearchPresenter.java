/*
 * Drives a TopicView through a TopicSearchRequest that it creates with itself as the callback.
 * Loading and searching switch the view's loading indicator on before calling the model. Both
 * callbacks switch it off before forwarding the topics or the error message. release releases the
 * model only while it is non-null and then clears the view, after which any other call would find
 * null fields.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.data.TopicSearchModel;
import com.valtefen.xsoft.x6.features.dynamic.data.TopicSearchRequest;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.TopicView;

import java.util.ArrayList;

public final class TopicSearchPresenter implements TopicSearchView, TopicSearchView.TopicSearchCallback {
    private TopicSearchModel model;
    private TopicView view;

    public TopicSearchPresenter(TopicView view) {
        this.view = view;
        this.model = new TopicSearchRequest(this);
    }

    @Override
    public void loadTopics(int page) {
        view.onLoadingChanged(true);
        model.loadTopics(page);
    }

    @Override
    public void searchTopics(String keyword, int page) {
        view.onLoadingChanged(true);
        model.searchTopics(keyword, page);
    }

    @Override
    public void onLoadFailed(String error) {
        view.onLoadingChanged(false);
        view.onLoadFailed(error);
    }

    @Override
    public void onTopicsLoaded(ArrayList<Topic> data) {
        view.onLoadingChanged(false);
        view.onTopicsLoaded(data);
    }

    @Override
    public void release() {
        if (model != null) {
            model.release();
            model = null;
        }
        view = null;
    }
}

/*
 * Fetches topics from getTopicList with Retrofit and passes either the list or a failure message
 * to the TopicSearchCallback given at construction. Plain loading is keyword search with an empty
 * keyword, so both paths send the same three-field query and share the "searchTopic" request tag.
 * Successful lists go through deliverTopics, and failures from onStateChanged go to onLoadFailed.
 * release calls the base release and then nulls the callback.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.presenter.TopicSearchView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class TopicSearchRequest extends CancellablePresenter implements TopicSearchModel {
    TopicSearchView.TopicSearchCallback callback;

    public TopicSearchRequest(TopicSearchView.TopicSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadTopics(int page) {
        searchTopics("", page);
    }

    @Override
    public void searchTopics(String keyword, int page) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("topic", keyword);
        map.put("page", page);
        // The page size is fixed at 20; for example, searching "cat" on page 2 sends topic=cat,
        // page=2 and size=20.
        map.put("size", 20);
        Call<HttpResponse<ArrayList<Topic>>> call = ApiManager.getApi().getTopicList(map);
        addRequest("searchTopic", call);
        call.enqueue(new HttpCallback<ArrayList<Topic>>() {
            @Override
            public void onResult(ArrayList<Topic> data, String msg) {
                deliverTopics(data);
            }

            @Override
            public void onStateChanged(String msg, boolean success, int code) {
                callback.onLoadFailed(msg);
            }
        });
    }

    /**
     * Single delivery point for successful results, used by both loadTopics and searchTopics.
     */
    private void deliverTopics(ArrayList<Topic> data) {
        callback.onTopicsLoaded(data);
    }

    @Override
    public void release() {
        super.release();
        this.callback = null;
    }
}

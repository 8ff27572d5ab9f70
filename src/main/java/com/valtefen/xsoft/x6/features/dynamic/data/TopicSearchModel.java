/*
 * Model contract for paged topic listing and paged keyword topic search, with Releasable teardown.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.android.common.presenter.Releasable;

public interface TopicSearchModel extends Releasable {
    void loadTopics(int page);
    void searchTopics(String keyword, int page);
}

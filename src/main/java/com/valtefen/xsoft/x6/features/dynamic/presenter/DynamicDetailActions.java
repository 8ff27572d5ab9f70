/*
 * Result callbacks that DynamicDetailPresenter implements and hands to DynamicModelImpl at
 * construction. They carry the loaded dynamic, the counts, comment changes, delete and error
 * messages, and a result made of a string and a page.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;

public interface DynamicDetailActions {
    void showDeleteSuccess(String s);
    void showDynamic(Dynamic data);

    void showSearchResults(String dynamic, int page);

    void updateCounts(int count, int commentCount);

    void removeComment(DynamicComment comment);
    void showCommentError(String error);
    void showError(String error);
    void showCommentReply(DynamicComment comment);
}

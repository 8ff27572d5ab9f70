/*
 * Model contract that the detail presenter drives: load one dynamic by id and timestamp, add or
 * delete a comment, and like the dynamic. Releasable adds teardown.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.android.common.presenter.Releasable;

public interface DynamicCommentLikeView extends Releasable {
    void loadDynamic(long id, long timestamp);
    void addComment(DynamicComment comment);
    void deleteComment(DynamicComment comment, long userId);
    void likeDynamic(DynamicLike dynamicLike);
}

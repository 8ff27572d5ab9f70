/*
 * Presenter contract that the detail screen calls: load one dynamic by id and timestamp, add or
 * delete a comment, and like it. It mirrors DynamicCommentLikeView, and Clearable adds release.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.android.common.presenter.Clearable;

public interface DynamicDetailView extends Clearable {
    void loadDynamic(long id, long timestamp);
    void addComment(DynamicComment dynamicComment);
    void deleteComment(DynamicComment dynamicComment, long userId);
    void likeDynamic(DynamicLike dynamicLike);
}

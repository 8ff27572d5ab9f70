package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicCommentLikeView;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicModelImpl;

/**
 * Links the detail screen and DynamicModelImpl. It forwards comment and like actions to the model
 * and passes model results on to the view. Comment actions set setLiked(true) before the request,
 * and their results set it back to false.
 */
public final class DynamicDetailPresenter implements DynamicDetailView, DynamicDetailActions {
    private DynamicCommentLikeView model;
    private com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicDetailView view;

    public DynamicDetailPresenter(com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicDetailView view) {
        this.view = view;
        // The model receives this presenter as its callback.
        this.model = new DynamicModelImpl(this);
    }

    @Override
    public void deleteComment2(long commentId, long dynamicId) {
        // Loading stays on until showDynamic or showSearchResults turns it off.
        view.onLoadingChanged(true);
        model.deleteComment2(commentId, dynamicId);
    }

    @Override
    public void addComment(DynamicComment dynamicComment) {
        view.setLiked(true);
        model.addComment(dynamicComment);
    }

    @Override
    public void replyComment(DynamicComment dynamicComment, long userId) {
        view.setLiked(true);
        model.replyComment(dynamicComment, userId);
    }

    @Override
    public void likeDynamic(DynamicLike dynamicLike) {
        // Liking changes neither loading nor setLiked state.
        model.likeDynamic(dynamicLike);
    }

    @Override
    public void showDynamic(Dynamic dynamic) {
        view.onLoadingChanged(false);
        view.showDynamic(dynamic);
    }

    @Override
    public void showError(String error) {
        view.setLiked(false);
        view.showToast(error);
    }

    @Override
    public void showSearchResults(String dynamic, int page) {
        view.onLoadingChanged(false);
        view.showComments(dynamic, page);
    }

    @Override
    public void updateCounts(int forwardCount, int commentCount) {
        view.updateCounts(forwardCount, commentCount);
    }

    @Override
    public void removeComment(DynamicComment comment) {
        view.setLiked(false);
        view.addComment(comment);
    }

    @Override
    public void showDeleteSuccess(String msg) {
        view.showError(msg);
    }

    @Override
    public void showCommentReply(DynamicComment comment) {
        view.setLiked(false);
        view.removeComment(comment);
    }

    @Override
    public void showCommentError(String error) {
        view.setLiked(false);
        view.showCommentError(error);
    }

    @Override
    public void release() {
        // The null check lets release run a second time without touching a model that is already
        // gone.
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }
}

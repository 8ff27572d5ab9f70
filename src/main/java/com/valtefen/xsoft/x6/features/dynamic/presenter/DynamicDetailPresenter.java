/*
 * Routes the detail screen's requests to a DynamicModelImpl built with this presenter as its
 * callback. It turns each DynamicDetailActions callback into calls on the screen's
 * DynamicDetailView. Loading starts with onLoadingChanged(true), which showDynamic or
 * showSearchResults later clears. likeDynamic and updateCounts change no indicator. release nulls
 * both view and model, after which any method other than release would dereference null.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicCommentLikeView;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicModelImpl;

/**
 * Links the detail screen and DynamicModelImpl. It forwards comment and like actions to the model
 * and passes model results on to the view. Comment actions set setActionEnabled(true) before the request,
 * and their results set it back to false.
 */
public final class DynamicDetailPresenter implements DynamicDetailView, DynamicDetailActions {
    private DynamicCommentLikeView model;
    /**
     * Fully qualified because this class itself implements the presenter-package
     * DynamicDetailView, which has the same simple name.
     */
    private com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicDetailView view;

    public DynamicDetailPresenter(com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicDetailView view) {
        this.view = view;
        this.model = new DynamicModelImpl(this);
    }

    @Override
    public void loadDynamic(long id, long timestamp) {
        view.onLoadingChanged(true);
        model.loadDynamic(id, timestamp);
    }

    @Override
    public void addComment(DynamicComment dynamicComment) {
        view.setActionEnabled(true);
        model.addComment(dynamicComment);
    }

    @Override
    public void deleteComment(DynamicComment dynamicComment, long userId) {
        view.setActionEnabled(true);
        model.deleteComment(dynamicComment, userId);
    }

    @Override
    public void likeDynamic(DynamicLike dynamicLike) {
        // No loading or action flag is set, so a like shows no busy state on the screen.
        model.likeDynamic(dynamicLike);
    }

    @Override
    public void showDynamic(Dynamic dynamic) {
        view.onLoadingChanged(false);
        view.showDynamic(dynamic);
    }

    @Override
    public void showError(String error) {
        view.setActionEnabled(false);
        view.showMessage(error);
    }

    @Override
    public void showSearchResults(String dynamic, int page) {
        // Ends the loading state begun by loadDynamic before the string and page are handed on
        // unchanged.
        view.onLoadingChanged(false);
        view.showErrorWithCode(dynamic, page);
    }

    @Override
    public void updateCounts(int forwardCount, int commentCount) {
        view.showUpdateCounts(forwardCount, commentCount);
    }

    /**
     * removeComment reaches the view's showAddedComment, while showCommentReply reaches
     * showRemovedComment; keep this pairing in mind when matching model callbacks to screen
     * updates.
     */
    @Override
    public void removeComment(DynamicComment comment) {
        view.setActionEnabled(false);
        view.showAddedComment(comment);
    }

    @Override
    public void showDeleteSuccess(String msg) {
        // Delete-success messages go to the view's showError and leave the action flag untouched.
        view.showError(msg);
    }

    @Override
    public void showCommentReply(DynamicComment comment) {
        view.setActionEnabled(false);
        view.showRemovedComment(comment);
    }

    @Override
    public void showCommentError(String error) {
        view.setActionEnabled(false);
        view.showCommentMessage(error);
    }

    @Override
    public void release() {
        // The null check lets release run twice; the second call only re-nulls the fields.
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }
}

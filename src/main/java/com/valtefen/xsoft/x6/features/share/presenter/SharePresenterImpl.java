/*
 * Sits between the screen and ShareModelImpl. It forwards user actions to a model it creates
 * itself and, as that model's ShareView, turns model results into calls on a contract view. The
 * constructor picks one of two views: share-secret results go to the contract ShareView, while
 * comment and create-share results go to ShareActions. Only the matching operations therefore work
 * on a given instance. release releases the model and drops the references.
 */
package com.valtefen.xsoft.x6.features.share.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.features.share.model.ShareModel;
import com.valtefen.xsoft.x6.features.share.model.ShareModelImpl;

import java.util.Map;

public final class SharePresenterImpl implements SharePresenter, ShareView {
    /**
     * Set only by the ShareActions constructor; it receives comment and create-share results.
     */
    private com.valtefen.xsoft.x6.features.share.ui.contract.ShareView.ShareActions createView;
    private ShareModel model;
    /**
     * Set only by the contract ShareView constructor; it receives share-secret results.
     */
    private com.valtefen.xsoft.x6.features.share.ui.contract.ShareView shareView;

    public SharePresenterImpl(com.valtefen.xsoft.x6.features.share.ui.contract.ShareView.ShareActions createShare) {
        this.createView = createShare;
        model = new ShareModelImpl(this); // 实际上的View就是 SharePresenter
    }

    public SharePresenterImpl(com.valtefen.xsoft.x6.features.share.ui.contract.ShareView shareView) {
        this.shareView = shareView;
        model = new ShareModelImpl(this);
    }

    /**
     * Valid only on an instance built with the contract ShareView constructor; otherwise shareView is
     * null.
     */
    @Override
    public void submitShareInfo(long dynamicid, long timestamp) {
        // Loading is turned on before the request; showShareSecret or showShareSecretError turns
        // it off.
        shareView.onLoadingChanged(true);
        model.submitShareInfo(dynamicid, timestamp);
    }

    @Override
    public void submitComment(DynamicComment dynamicComment) {
        // No loading state is shown while a comment is posted.
        model.submitComment(dynamicComment);
    }

    @Override
    public void createShare(Map<String, Object> shareDynamic) {
        // Matched by onLoadingChanged(false) in showShareSuccess or showError.
        createView.onLoadingChanged(true);
        model.createShare(shareDynamic);
    }

    @Override
    public void release() {

        // The null check makes a second release harmless, since the first one sets model to null.
        if (model != null) {
            model.release();
        }
        createView = null;
        model = null;
    }

    @Override
    public void showShareSecret(String secret) {
        shareView.onLoadingChanged(false);
        shareView.showShareTitle(secret);
    }

    @Override
    public void showShareSecretError(String error) {
        shareView.onLoadingChanged(false);
        shareView.showShareContent(error);
    }

    @Override
    public void showCommentSuccess() {
        createView.cancelShare();
    }

    @Override
    public void showCommentError(String msg) {
        createView.shareTo(msg);
    }

    @Override
    public void showShareSuccess() {
        createView.onLoadingChanged(false);
        createView.submitShare();
    }

    @Override
    public void showError(String error) {
        createView.onLoadingChanged(false);
        createView.loadShareData(error);
    }
}

/*
 * Callbacks the model uses to report share-secret, comment and create-share outcomes as success or
 * error.
 */
package com.valtefen.xsoft.x6.features.share.presenter;

public interface ShareView {
    void showShareSecret(String secret);

    void showCommentSuccess();

    void showCommentError(String error);

    void showShareSecretError(String error);

    void showShareSuccess();

    void showError(String error);
}

/*
 * Contract for a share screen: the view shows a title and content, ShareActions loads, submits,
 * targets or cancels a share, and Callback2 delivers one result object.
 */
package com.valtefen.xsoft.x6.features.share.ui.contract;

import com.android.common.presenter.ProgressView;

public interface ShareView extends ProgressView {
    void showShareTitle(String shareTitle);

    void showShareContent(String content);

    interface ShareActions extends ProgressView {
        void loadShareData(String shareId);

        void submitShare();

        void shareTo(String type);

        void cancelShare();
    }

    interface Callback2 {
        void onResult(Object object);
    }
}

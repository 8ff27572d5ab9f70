package com.valtefen.xsoft.x6.features.contacts.model;

import com.android.common.presenter.Releasable;

/**
 * message view for show message
 */

public interface MessageView extends Releasable {
    /**
     * Only error text is delivered; there is no success callback here.
     */
    void showError(String mesage);
}

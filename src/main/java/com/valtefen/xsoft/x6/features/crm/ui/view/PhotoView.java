/*
 * Callbacks for a finished photo upload with its photo items, and for a reset.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.WebPhoto;

import java.util.ArrayList;

public interface PhotoView {
    void onUploadFinished(ArrayList<WebPhoto.PhotoItem> photos);

    void onReset();
}

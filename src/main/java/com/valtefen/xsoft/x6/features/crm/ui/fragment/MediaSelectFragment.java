/*
 * Lets the user upload the items checked on an image preview page. finishWithResult reads the
 * checked items and shows a toast asking for a selection when that list is null. Otherwise it
 * hands the whole list to a PhotoUploadPresenter. The PhotoView callbacks onReset and
 * onUploadFinished have empty bodies here.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.widget.Toast;

import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.presenter.PhotoUploadPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.PhotoView;
import com.valtefen.xsoft.x6.features.photo.BaseMediaFragment;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.android.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 预览页中上传已选图片
 */
public class MediaSelectFragment extends BaseMediaFragment implements PhotoView {

    private PhotoUploadPresenter uploader;

    @Override
    public final void finishWithResult() {
        ArrayList<MediaItem> result = getCheckedItems();
        if (result == null) {
            ((BaseActivity) getActivity()).showToast("请选择图片", Toast.LENGTH_SHORT);
        } else {
            // The presenter is built on first use and kept, so repeated taps reuse one instance.
            if (uploader == null) {
                uploader = new PhotoUploadPresenter((BaseActivity) getActivity(), this);
            }
            uploader.uploadPhotos(result, false);
        }
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onUploadFinished(ArrayList<WebPhoto.PhotoItem> results) {

    }
}

/*
 * Album picker page that uploads the selected photos and returns them to the caller.
 * finishWithResult sends the selection to a lazily created PhotoUploadPresenter, and its
 * onUploadFinished callback puts the uploaded list into the activity result and finishes. When the
 * isAddWatermark argument is set, a newly captured photo first goes through WatermarkActivity and
 * re-enters the album through onImageCaptured. The preview page hosts MediaSelectFragment, and its
 * result is forwarded only when it is marked as uploaded. The presenter is released in onDestroy.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.presenter.PhotoUploadPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.PhotoView;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WatermarkActivity;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewFragment;
import com.valtefen.xsoft.x6.features.photo.ImagePreviewActivity;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.android.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 从相册挑选图片并上传，上传完成后把结果回传给调用页
 * 需要添加水印时，拍照后先进入水印页面
 */
public class PhotoSelectFragment extends AlbumPreviewFragment implements PhotoView {

    private PhotoUploadPresenter uploader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void finishWithResult() {
        // A null selection only shows a toast; the upload starts only with a non-null list.
        if (getSelectedData() == null) {
            ((BaseActivity) getActivity()).showToast("请选择图片", Toast.LENGTH_SHORT);
        } else {
            if (uploader == null) {
                uploader = new PhotoUploadPresenter((BaseActivity) getActivity(), this);
            }
            uploader.uploadPhotos(getSelectedData(), false);
        }
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void addImageToGallery(String path) {
        // Bundle.getBoolean yields false when the key is absent, so captured photos go straight to
        // the gallery unless the caller asked for a watermark.
        final boolean isAddWatermark = getArguments().getBoolean("isAddWatermark");
        if (!isAddWatermark) {
            super.addImageToGallery(path);
        } else {
            // Request code 257 is matched in onActivityResult, where the watermarked image comes
            // back under resultData.
            startActivityForResult(WatermarkActivity.createIntent(getContext(), path), 257);
        }
    }

    @Override
    public final void finishWithImage(MediaImage data) {

    }

    @Override
    public final void openPreview() {
        // Request code 3 ties the preview's result to the forwarding branch in onActivityResult,
        // and maxChoiceNumber carries this picker's limit into the preview.
        startActivityForResult(ImagePreviewActivity.createIntent(getContext(), MediaSelectFragment.class, getSelectedData(), maxChoiceNumber), 3);
    }

    @Override
    public void onDestroy() {
        if (uploader != null) {
            uploader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 3:
                    // The preview's intent is passed on unchanged as this activity's result, so
                    // the caller reads the same extras.
                    if (data.getBooleanExtra("uploaded", false)) {
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }
                    break;
                case 257:
                    MediaImage image = data.getParcelableExtra("resultData");
                    onImageCaptured(image);
                    break;
            }
        }
    }

    @Override
    public final void onUploadFinished(ArrayList<WebPhoto.PhotoItem> data) {
        Intent intent = new Intent();
        // resultData holds the uploaded list that PictureUploadFragment reads back, and uploaded
        // marks the result as coming from a finished upload.
        intent.putExtra("resultData", data);
        intent.putExtra("uploaded", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}

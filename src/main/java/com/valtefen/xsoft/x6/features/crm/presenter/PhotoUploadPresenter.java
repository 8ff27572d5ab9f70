/*
 * Uploads local images as one multipart form and hands the result to a PhotoView. uploadPhotos
 * adds a part for each existing file and sends the form on an IO thread behind a progress dialog.
 * It turns each returned old and new name pair into a PhotoItem linked to the matching local file,
 * and delivers the list on the main thread. The subscription goes to addRequest under the key
 * uploadFile; release calls super.release, closes the dialog and drops the activity reference.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.BitmapRequestBody;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.ui.view.PhotoView;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.android.common.activity.BaseActivity;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class PhotoUploadPresenter extends CancellablePresenter {

    public static final String UPLOADED = "uploaded";

    PhotoView view;
    private ProgressDialog progressDialog;
    BaseActivity activity;

    public PhotoUploadPresenter(BaseActivity activity, PhotoView view) {
        this.activity = activity;
        this.view = view;
    }

    //-----* 以上为声明 *-----


    public final void uploadPhotos(ArrayList<? extends MediaItem> items, boolean isCompress) {
        // Null or empty input stops with a toast before any request is built.
        if(items == null || items.isEmpty()){
            activity.showToast("请选择要上传的图片！",Toast.LENGTH_SHORT);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Missing files and directories are left out of the form. If none remain, a toast is shown
        // and nothing is sent.
        boolean hasPart = false;
        for (MediaItem item : items) {
            File file = new File(item.path);
            if (file.exists() && !file.isDirectory()) {
                RequestBody requestBody = new BitmapRequestBody(file, isCompress);
                // Every part uses the field name file; parts differ only by file name, which is
                // also what the response is matched on below.
                builder.addFormDataPart("file", file.getName(), requestBody);
                hasPart = true;
            }
        }
        if (!hasPart) {
            activity.showToast("所选图片不存在！",Toast.LENGTH_SHORT);
            return;
        }
        // Scheduler order matters: the first subscribeOn, io, runs the upload, while the later
        // subscribeOn(mainThread) governs where doOnSubscribe fires, so the dialog opens on the UI
        // thread; the map runs on io and results arrive on the main thread.
        Observable<HttpResponse<ArrayList<WebPhoto.PhotoItem>>> observable = ApiManager.getApi()
                .uploadFile(builder.build())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public final void call() {
                        showProgress(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResponse<ArrayList<Map<String, String>>>, HttpResponse<ArrayList<WebPhoto.PhotoItem>>>() {
                    @Override
                    public final HttpResponse<ArrayList<WebPhoto.PhotoItem>> call(HttpResponse<ArrayList<Map<String, String>>> response) {
                        // The list starts empty, so a failed status or null data still yields an
                        // empty list rather than null.
                        ArrayList<WebPhoto.PhotoItem> photoItems = new ArrayList<>();
                        // Status 1 is taken as success; any other status passes through with its
                        // message and no items.
                        if (response.getStatus() == 1) {
                            ArrayList<Map<String, String>> mapList = response.getData();
                            if (mapList != null) {
                                String oldFileName;
                                for (Map<String, String> map : mapList) {
                                    WebPhoto.PhotoItem photoItem = new WebPhoto.PhotoItem();
                                    oldFileName = map.get("old");
                                    photoItem.setService(map.get("new"));
                                    File file;
                                    // Every selected item is checked for each entry, so of two
                                    // same-named files the last wins; an unmatched entry keeps
                                    // only its service value.
                                    for (MediaItem item : items) {
                                        file = new File(item.path);
                                        if (oldFileName.equals(file.getName())) {
                                            photoItem.setLocal(file.getAbsolutePath());
                                            photoItem.setUrl("image://" + file.getAbsolutePath());
                                        }
                                    }
                                    photoItems.add(photoItem);
                                }
                            }
                        }
                        // 生成新的Response
                        return new HttpResponse<>(response.getStatus(), response.getMsg(), photoItems);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // Both outcomes close the dialog: results go to the view, and any other state is shown as
        // a toast.
        addRequest("uploadFile", observable.subscribe(new HttpSubscriber<ArrayList<WebPhoto.PhotoItem>>() {
            @Override
            public final void onResult(ArrayList<WebPhoto.PhotoItem> photoItems, String message) {
                showProgress(false);
                view.onUploadFinished(photoItems);
            }

            @Override
            public final void onStateChanged(String message, boolean isDebug, int status) {
                showProgress(false);
                activity.showToast(message,Toast.LENGTH_SHORT);
            }
        }));
    }

    public final void uploadPhoto(MediaItem item, boolean isCompress) {
        ArrayList<MediaItem> arrayList = new ArrayList<>(1);
        arrayList.add(item);
        uploadPhotos(arrayList, isCompress);
    }

    /**
     * Builds the dialog on first use and reuses it; does nothing once release has cleared
     * activity, and hiding is skipped when no dialog exists yet.
     */
    final void showProgress(boolean show) {
        if (activity != null) {
            if (show) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("上传中...");
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public final void release() {
        // The dialog is closed before activity is cleared, because showProgress does nothing
        // without an activity.
        super.release();
        showProgress(false);
        activity = null;
    }
}

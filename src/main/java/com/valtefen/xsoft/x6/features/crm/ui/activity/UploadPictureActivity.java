/*
 * Shows a full-width picture picker anchored to the bottom of the screen. It lists up to ten
 * device images in a horizontal strip, lets the user select some or open the gallery or camera,
 * and uploads the chosen images through PhotoUploadPresenter. Photos the caller already attached
 * arrive in the "data" extra and count against the limit. When the presenter calls
 * onUploadFinished, the uploaded items are appended to that list and the whole list is returned as
 * "resultData". The inner adapter owns the selection list and its byte total, which the activity
 * reads to work out remaining slots and button labels.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.presenter.PhotoUploadPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.PhotoView;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewFragment;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.MediaQuery;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view dialog用于上传图片,具有底部弹窗效果
 * <p>支持多张选择,压缩,原图上传,水印相机
 */

public class UploadPictureActivity extends BaseActivity
        implements View.OnClickListener, PhotoView,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Bundle key for the camera output path, so that onActivityResult can still find the photo if
     * the activity is recreated while the camera is in front.
     */
    private static final String KEY_CAMERA_SAVE_PATH = "mCameraSavePath";
    /**
     * Request codes that onActivityResult uses to tell camera, watermark and gallery results
     * apart.
     */
    private static final int REQUEST_CAMERA = 0x01;
    private static final int REQUEST_WATERMARK = 0x02;
    private static final int REQUEST_GALLERY = 0x03;
    /**
     * Both factory methods set this extra to true, so intents built here always enforce the limit.
     */
    private static final String KEY_LIMIT_PICTURE_NUMBER = "limitPictureNumber";
    /**
     * Fallback limit, used when the extra is missing or is not positive.
     */
    private static final int DEFAULT_MAX_CHOICE_NUMBER = 9;

    /**
     * When false, getRemainingNumber returns maxChoiceNumber without counting any selection.
     */
    private boolean limitPicture = false;
    private int maxChoiceNumber = DEFAULT_MAX_CHOICE_NUMBER;
    // 此值模拟总的图片选择数
    private ArrayList<WebPhoto.PhotoItem> selectedPhotos;
    /**
     * Path returned by AppUtils.takePhoto; the camera and watermark steps read it, and it is
     * restored from the saved state.
     */
    private String cameraSavePath;
    private PhotoUploadPresenter presenter;
    /**
     * Kept so that initData, which runs after the views are built, can restore cameraSavePath.
     */
    private Bundle savedState;

    RecyclerView recyclerView;
    private TextView originalButton;
    private TextView compressButton;
    private View galleryLayout;
    private View uploadLayout;
    /**
     * Decides whether a camera result goes through WatermarkActivity or is uploaded directly.
     */
    private boolean addWatermark;
    PictureAdapter adapter;

    /**
     * Builds a launch intent with a caller-chosen limit and watermark choice; the final list comes
     * back to the caller under "resultData".
     */
    public static Intent createIntentWithWatermark(Context context, boolean addWatermark,
                                                   ArrayList<WebPhoto.PhotoItem> data,
                                                   int maxChoiceNumber) {
        Intent intent = new Intent(context, UploadPictureActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isAddWatermark", addWatermark);
        intent.putExtra(KEY_LIMIT_PICTURE_NUMBER, true);
        intent.putExtra("maxChoiceNumber", maxChoiceNumber);
        return intent;
    }

    /**
     * Sets neither maxChoiceNumber nor the watermark flag, so initData falls back to a limit of 9
     * and to direct camera upload.
     */
    public static Intent createIntent(Context context, ArrayList<WebPhoto.PhotoItem> data) {

        Intent intent = new Intent(context, UploadPictureActivity.class);
        intent.putExtra("data", data);
        intent.putExtra(KEY_LIMIT_PICTURE_NUMBER, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stored before initData, which reads it to restore the camera path.
        this.savedState = savedInstanceState;

        setContentView(R.layout.dialog_bottom_picture);
        checkPermissions(new String[]{Manifest.permission.CAMERA});

        initViews();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Without this, the path would be null after recreation and the camera branch would
        // silently skip the upload.
        outState.putString(KEY_CAMERA_SAVE_PATH, cameraSavePath);
    }

    @Override
    protected void onDestroy() {

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs the slide-out animation after finishing, so the sheet leaves downward; 0 means no
        // enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.dialog_picture_bottom_sheet_slide_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and leave the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (addWatermark) {
                        // The watermark screen receives the raw camera file, and its result
                        // returns under REQUEST_WATERMARK.
                        startActivityForResult(
                                WatermarkActivity.createIntent(this, cameraSavePath),
                                REQUEST_WATERMARK);
                    } else {
                        // A null path or a missing file skips the upload without any message.
                        if (cameraSavePath != null) {
                            File file = new File(cameraSavePath);
                            if (file.exists()) {
                                // 1.扫描相机照片到媒体库
                                MediaScannerConnection.scanFile(
                                        getApplicationContext(),
                                        new String[]{file.getAbsolutePath()},
                                        new String[]{"image/jpeg"},
                                        new MediaScannerConnection.OnScanCompletedListener() {

                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {

                                                // 2.查询MediaStore
                                                MediaImage mediaItem = MediaQuery.queryImageByUri(
                                                        getApplicationContext(),
                                                        uri);
                                                // 3.上传相机照片
                                                presenter.uploadPhoto(mediaItem, false);
                                            }
                                        }
                                );
                            }
                        }
                    }
                    break;

                // The watermarked image is uploaded with true, the same flag the original-size
                // button passes.
                case REQUEST_WATERMARK:

                    // 水印照片
                    MediaImage mediaImage = data.getParcelableExtra("resultData");
                    // 上传水印照片
                    presenter.uploadPhoto(mediaImage, true);
                    break;

                case REQUEST_GALLERY:

                    // The gallery was opened with only the remaining slot count as its limit, and
                    // its picks are uploaded with true.
                    ArrayList<MediaImage> selectedImages =
                            data.getParcelableArrayListExtra("resultData");
                    // 上传相册照片
                    presenter.uploadPhotos(selectedImages, true);
                    break;

                default:
                    break;
            }
        }
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        galleryLayout = findViewById(R.id.ll_gallery);
        uploadLayout = findViewById(R.id.ll_upload);

        originalButton = (TextView) findViewById(R.id.btn_upload_original);
        compressButton = (TextView) findViewById(R.id.btn_upload_compress);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        originalButton.setOnClickListener(this);
        compressButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the device images scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new DividerDecoration(10.0F));
        recyclerView.setLayoutManager(layoutManager);

        // Zero decor padding, MATCH_PARENT width and bottom gravity together make the window a
        // full-width sheet along the screen bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initData() {

        // Created here, before any click or activity result can reach it.
        presenter = new PhotoUploadPresenter(this, this);

        selectedPhotos = getIntent().getParcelableArrayListExtra("data");
        // A missing extra means no earlier photos; the empty list keeps size() and addAll working
        // later.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<WebPhoto.PhotoItem>();
        }

        maxChoiceNumber = getIntent().getIntExtra("maxChoiceNumber", DEFAULT_MAX_CHOICE_NUMBER);
        // A zero or negative limit is treated as the default of 9.
        if (maxChoiceNumber <= 0) {
            maxChoiceNumber = DEFAULT_MAX_CHOICE_NUMBER;
        }
        limitPicture = getIntent().getBooleanExtra(KEY_LIMIT_PICTURE_NUMBER, false);
        addWatermark = getIntent().getBooleanExtra("isAddWatermark", false);

        if (savedState != null) {

            cameraSavePath = savedState.getString(KEY_CAMERA_SAVE_PATH);
        }

        // 查询相册图片并刷新列表
        rx.Observable.just(getContentResolver())
                .map(new rx.functions.Func1() {

                    @Override
                    public Object call(Object contentResolver) {

                        return MediaQuery.queryImages((ContentResolver) contentResolver, null, 10);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object images) {
                        updateAdapter((ArrayList<MediaImage>) images);
                    }
                });
    }

    /**
     * The first result creates the adapter and routes item clicks back to this activity; later
     * results go through replaceAll.
     */
    private void updateAdapter(ArrayList<MediaImage> images) {
        if (adapter == null) {
            adapter = new PictureAdapter(this, images);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(images);
        }
    }

    /**
     * Returns the maximum minus the adapter's selections minus the previously attached photos,
     * clamped at 0. Example: a maximum of 9, 3 attached and 4 selected gives 2; 5 attached and 4
     * selected gives 0, with a toast when showToast is set. Without limitPicture the full maximum
     * is returned.
     */
    private int getRemainingNumber(boolean showToast) {

        int remainingNumber = maxChoiceNumber;
        if (limitPicture) {

            // Before the device's pictures arrive there is no adapter, and nothing is selected.
            int countNumber = (adapter == null ? 0 : adapter.selected.size()) + selectedPhotos.size();
            remainingNumber -= countNumber;

            if (remainingNumber <= 0 || countNumber >= maxChoiceNumber) {

                remainingNumber = 0;

                if (showToast) {
                    ToastUtil.showToast(this,
                            getString(R.string.toast_max_number, maxChoiceNumber),
                            Toast.LENGTH_SHORT);
                }
            }
        }
        return remainingNumber;
    }

    /**
     * Needs a non-null adapter; its only caller, onItemClick, runs after the adapter exists.
     * Example: 3,500,000 bytes becomes 3417 K, which is at least 1024, so the M format shows 3
     * because integer division truncates.
     */
    private void updateSummary() {

        int selectedSize = adapter.selected.size();

        // The gallery and camera row and the upload row swap places as soon as one image is
        // selected.
        galleryLayout.setVisibility(selectedSize == 0 ? View.VISIBLE : View.GONE);
        uploadLayout.setVisibility(selectedSize == 0 ? View.GONE : View.VISIBLE);

        String selectedSizeFormat;

        long totalSize = adapter.totalSize / 1024; // k
        if (totalSize < 1024) {

            selectedSizeFormat = getString(R.string.format_size_k, totalSize);
        } else {

            selectedSizeFormat = getString(R.string.format_size_m, totalSize / 1024);
        }
        originalButton.setText(getString(R.string.format_upload_original_image,
                selectedSize, selectedSizeFormat));
        compressButton.setText(getString(R.string.format_upload_compress_image, selectedSize));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_gallery:

                // The gallery is given only the remaining count, so its picks plus existing
                // selections cannot exceed the maximum it was told.
                int remainingCountNumber = getRemainingNumber(true);
                if (remainingCountNumber > 0) {

                    AlbumPreviewFragment.Builder builder =
                            new AlbumPreviewFragment.Builder(this);
                    builder.maxChoiceNumber = remainingCountNumber;
                    builder.mediaType = 1;
                    Intent intent = builder.build();
                    startActivityForResult(intent, REQUEST_GALLERY);
                }
                break;

            case R.id.btn_camera:

                if (getRemainingNumber(true) > 0) {
                    // The returned path is kept so the REQUEST_CAMERA branch can find the file.
                    cameraSavePath = AppUtils.takePhoto(this);
                }
                break;

            case R.id.btn_upload_compress:
                // The compress and original uploads differ only in the boolean passed to the
                // presenter.
                presenter.uploadPhotos(adapter.selected, false);
                break;

            case R.id.btn_upload_original:
                presenter.uploadPhotos(adapter.selected, true);
                break;

            // Of the views registered with this listener, only btn_cancel reaches here; it closes
            // the screen without setting a result.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position, int viewType) {

        // At the limit a tap can only deselect. A selected item is removed, while an unselected
        // one stays unselected and a toast shows the maximum. Below the limit the tap toggles the
        // item.
        if (getRemainingNumber(false) == 0) {
            boolean removed = adapter.removeItemAt(position);
            updateSummary();
            if (!removed) {
                ToastUtil.showToast(this,
                        getString(R.string.toast_max_number, maxChoiceNumber),
                        Toast.LENGTH_SHORT);
            }
        } else {
            adapter.toggleSelection(position);
            updateSummary();
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onUploadFinished(ArrayList<WebPhoto.PhotoItem> data) {

        // 模拟总的图片选择
        Intent intent = new Intent();
        // A null result still returns the earlier photos with RESULT_OK.
        if (data != null) {
            selectedPhotos.addAll(data);
        }
        intent.putExtra("resultData", selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the chosen images in tap order in selected, and keeps the sum of their sizes in bytes
     * in totalSize, which the activity reads directly.
     */
    static final class PictureAdapter extends BaseRecyclerAdapter {

        ArrayList<MediaImage> selected = new ArrayList<>(10);
        long totalSize; // byte, 选中相册图片总的文件大小

        PictureAdapter(Context context, List<MediaImage> list) {
            super(context, list);
        }

        /**
         * Removes the item only if it is selected; otherwise it returns false and changes nothing.
         * The full refresh is needed because badge numbers after the removed item shift down.
         */
        boolean removeItemAt(int pos) {

            boolean removed = false;

            final MediaImage mediaItem = (MediaImage) getItem(pos);
            if (selected.contains(mediaItem)) {
                removed = selected.remove(mediaItem);
                totalSize -= mediaItem.size;
            }

            notifyDataSetChanged();
            return removed;
        }

        /**
         * Example: selecting A (200 KB) and then B (300 KB) gives a total of 500 KB with badges 1
         * and 2. Tapping A again leaves 300 KB, and B's badge becomes 1.
         */
        void toggleSelection(int pos) {

            final MediaImage item = (MediaImage) getItem(pos);
            if (selected.contains(item)) {

                // remove
                selected.remove(item);
                totalSize -= item.size;
            } else {

                // add
                selected.add(item);
                totalSize += item.size;
            }
            // 更新图片选中状态
            notifyDataSetChanged();
        }

        /**
         * Returns the live list itself, so a caller's changes affect the adapter's state.
         */
        ArrayList<MediaImage> getSelected() {
            return selected;
        }

        long getTotalSize() {
            return totalSize;
        }

        @Override
        public final BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(final ViewGroup parent,
                                                                             int viewType) {
            View v = inflater.inflate(R.layout.list_choice_picture_item, parent, false);
            return new PictureHolder(v);
        }

        @Override
        public final void bindItemViewHolder(final BaseRecyclerAdapter.BaseViewHolder viewHolder,
                                             final int position) {
            PictureHolder holder = (PictureHolder) viewHolder;
            final MediaImage mediaItem = (MediaImage) getItem(position);
            // Loads from the local file path, decoded down to about 320x320 to keep memory low in
            // the thumbnail strip.
            final Uri uri = Uri.fromFile(new File(mediaItem.path));
            // 解决图片的显示
            DraweeView controller = holder.picture;
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(320, 320))
                    .build();
            // Passing the old controller lets a recycled view reuse it instead of building a new
            // one.
            controller.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            // 在前后图片之间共用同一个控制器
                            .setOldController(controller.getController())
                            .build());

            // The badge shows the item's 1-based position in selection order; INVISIBLE rather
            // than GONE keeps the layout from shifting.
            int pos = selected.indexOf(mediaItem);
            boolean inSelectedList = pos >= 0;

            // number
            holder.numberText.setText(!inSelectedList ? null : String.valueOf(pos + 1));
            holder.numberText.setVisibility(inSelectedList ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Caches the thumbnail and badge views once per inflated item.
     */
    static final class PictureHolder extends BaseRecyclerAdapter.BaseViewHolder {

        SimpleDraweeView picture;
        TextView numberText;

        PictureHolder(View itemView) {
            super(itemView);
            picture = (SimpleDraweeView) itemView.findViewById(R.id.picture);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}

/*
 * Shows the signed-in user's profile and starts a separate screen for each field. The user is read
 * again from the DAO on every resume, so each return to this screen redraws the stored values.
 * Changing the avatar takes three steps: pick one image from the album (REQUEST_AVATAR_PICK), crop
 * it (REQUEST_IMAGE_RESULT), then upload the cropped file through the presenter. The presenter
 * answers through onAvatarUploaded, showError and onLoadingChanged.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityEditMyInfoBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.presenter.TagContract;
import com.valtefen.xsoft.x6.features.my.presenter.TagPresenter;
import com.valtefen.xsoft.x6.features.my.ui.view.DynamicPresenterView;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewFragment;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.AppBaseActivity;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料详情
 */
public class EditMyInfoActivity extends AppBaseActivity implements DynamicPresenterView, ViewClickListener {
    private static final String TAG = "UserDetailFragment";

    /**
     * 修改昵称
     */
    private final static int REQUEST_USERNAME = 1;

    /**
     * 修改头像 选择图片
     */
    private final static int REQUEST_AVATAR_PICK = 2;

    /**
     * 修改头像 图片剪切
     */
    private final static int REQUEST_IMAGE_RESULT = 3;

    /**
     * 查看头像
     */
    private final static int REQUEST_AVATAR = 4;

    /**
     * 修改性别
     */
    private final static int REQUEST_GENDER = 5;

    /**
     * Holds the bundle passed to onCreate, which is null on first launch.
     */
    private Bundle savedState;

    private ProgressDialog progressDialog;

    private ActivityEditMyInfoBinding binding;

    /**
     * Path of the cropped avatar file. It is set when cropping starts, then used for the upload
     * and again to show the image once the upload succeeds. It is saved in onSaveInstanceState so
     * it survives the activity being recreated while the crop screen is in front.
     */
    private String filePath;

    /**
     * Created in onCreate, and released and set to null in onDestroy.
     */
    private TagContract presenter;

    /**
     * Reloaded on every resume. onClick and onAvatarUploaded use this copy.
     */
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedState = savedInstanceState;

        setBackEnabled(true);

        binding = (ActivityEditMyInfoBinding) inflateBinding(R.layout.activity_edit_my_info);

        binding.setListener(this);

        presenter = new TagPresenter(this);

        // Restores the pending crop path after recreation, so the later REQUEST_IMAGE_RESULT case
        // still uploads the right file.
        if (savedState != null) {
            filePath = savedState.getString("filePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
    }

    private void restoreState() {
        presenter = new TagPresenter(this);

        /*
         * 首次初始化时，savedState为null
         */
        if (savedState != null) {
            filePath = savedState.getString("filePath");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示资料
        user = DaoProvider.getUserDao().loadCurrentUser();
        binding.itemUsername.setValue(user.getNameOrNickname());
        binding.itemGender.setValue(user.getGender());
        binding.itemBirthday.setValue(user.getBirthday());
        binding.itemArea.setValue(user.getCity());
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
    }

    @Override
    public final void hideEmpty() {
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public final void refreshDetail() {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Success callback for the upload started from REQUEST_IMAGE_RESULT. It stores the new URL on
     * the user and shows the local cropped file instead of fetching the remote image.
     */
    @Override
    public final void onAvatarUploaded(String url) {
        if (isFinishing()) {
            return;
        }

        // 上传完成
        // Step1 保存新的头像地址
        user.setLogo(url);
        // Persists the new URL before the image is redrawn, so the next onResume reload shows the
        // same avatar.
        DaoProvider.getUserDao().update(user);
        // Step2 显示本地头像
        Uri uri = Uri.fromFile(new File(filePath));
        ImagePipelineFactory.getInstance().getImagePipeline().evictFromCache(uri);
        ImageLoader.showImage(uri, binding.avatar);
    }

    @Override
    public final void showError(String errorMessage) {
        if (isFinishing()) {
            return;
        }

        showToast(errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isFinishing()) {
            return;
        }

        // The dialog is created once and reused for later loading phases. The back key can cancel
        // it, but a touch outside it cannot.
        if (isLoading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.waiting));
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

    /**
     * Cancelled or failed results are ignored, so filePath keeps its earlier value. REQUEST_AVATAR
     * and REQUEST_GENDER reach the default branch and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_USERNAME:
                break;
            case REQUEST_AVATAR_PICK:
                // 图片剪切
                if (data != null) {
                    // Only the first picked image is used; the picker was started with
                    // maxChoiceNumber 1.
                    ArrayList<MediaImage> images = data.getParcelableArrayListExtra("resultData");
                    if (!images.isEmpty()) {
                        MediaImage image = images.get(0);
                        // The crop helper returns the output path, which is kept for the upload.
                        // The literal 3 has the same value as REQUEST_IMAGE_RESULT.
                        filePath = com.valtefen.xsoft.x6.util.ImageCropUtils.startCrop(this, image.path, 3);
                    }
                }

                break;
            // Uploads whatever file filePath points to. The outcome comes back through
            // onAvatarUploaded or showError.
            case REQUEST_IMAGE_RESULT:
                // 头像裁切完成后，上传头像
                presenter.updateTag(filePath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;

        // Dismisses the progress dialog if one was ever created, before the activity goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 头像
            case R.id.avatar:
                // 查看头像
                startActivityForResult(AvatarActivity.createIntent(EditMyInfoActivity.this, user), REQUEST_AVATAR);
                // Editing the avatar is a separate row from tapping the avatar image, which opens
                // AvatarActivity to view it.
                break;
            case R.id.v_item_avatar:
                // 修改头像
                AlbumPreviewFragment.Builder builder = new AlbumPreviewFragment.Builder(this);
                builder.mediaType = 2;
                builder.maxChoiceNumber = 1;
                // The picker result is handled by the REQUEST_AVATAR_PICK case in
                // onActivityResult.
                startActivityForResult(builder.build(), REQUEST_AVATAR_PICK);
                break;
            // 昵称
            case R.id.v_username:
                // 跳转编辑用户名
                startActivityForResult(EditUsernameActivity.createIntent(EditMyInfoActivity.this, user.getNameOrNickname()), REQUEST_USERNAME);
                break;
            // 性别
            case R.id.v_gender:
                // 编辑性别
                startActivityForResult(EditGenderActivity.createIntent(EditMyInfoActivity.this, user.getGender()), REQUEST_GENDER);
                break;
            // 生日
            case R.id.v_birthday:
                // Started without a request code, so no result returns here; the onResume reload
                // redraws the birthday.
                startActivity(new Intent(this, EditBirthdayActivity.class));
                break;
            // 地区
            case R.id.v_city:
                // 选择地区
                startActivityForResult(new Intent(this, ChoiceCityActivity.class), REQUEST_USERNAME);
                break;
            default:
                break;
        }
    }
}

/*
 * Bottom sheet for a previewed image that offers to save it to the gallery or send it on through
 * an ImageSendListener. The image path is fixed at construction, and the listener is set through
 * the public field. Either action closes the sheet.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DialogPreviewImageMoreBinding;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.util.ToastUtil;

import java.io.File;

public final class PreviewImageMoreDialog extends BottomSheetDialog implements ViewClickListener {
    private static final String TAG = "PreviewImageMoreDialog";
    private String imagePath;
    private DialogPreviewImageMoreBinding binding;
    /**
     * Stays null unless assigned, and while it is null the send button only closes the sheet.
     */
    public ImageSendListener listener;

    public PreviewImageMoreDialog(@NonNull Context context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
        inflateBinding();
    }

    /**
     * Inflate this screen view binding.
     */
    private void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_preview_image_more, null, false);
        binding.setClickListener(this);
        setContentView(binding.getRoot());
    }

    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                AppUtils.saveImageToGallery(getContext(), imagePath);
                break;
            case R.id.btn_send_contact:
                if (listener != null){
                    // Sending uses the locally cached copy looked up from the path with the "img"
                    // tag, so an image not yet cached is not sent and a toast reports the failure
                    // instead.
                    File file = ImageLoader.getCachedFile(imagePath, "img");
                    if (file.exists()){
                        listener.onImageSend(file.getPath());
                    } else {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.send_failed_image), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
        // Reached after both actions and after any other click, so the sheet closes on every tap.
        dismiss();
    }

    /**
     * Receives the filesystem path of the cached image file, not the path given to the dialog.
     */
    public interface ImageSendListener{
        void onImageSend(String path);
    }

    private void setListener(ImageSendListener listener) {
        this.listener = listener;
    }
}

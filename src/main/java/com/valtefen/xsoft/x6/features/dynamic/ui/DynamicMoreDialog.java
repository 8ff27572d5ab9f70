/*
 * Bottom sheet of actions for one post: copying its text, deleting it, or blocking its author. The
 * owner constructs it, calls setData with the post and a DynamicActionContract, then shows it.
 * setData must come first because onStart reads the post. Delete and block are handed to the
 * contract, copying is done here, and every click closes the sheet.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.DialogDynamicListMoreBinding;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicActionContract;
import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class DynamicMoreDialog extends BottomSheetDialog implements ViewClickListener {
    private BaseDynamic<?> dynamic;
    private DynamicActionContract callback;
    private DialogDynamicListMoreBinding binding;
    /**
     * Instance of Clipboard Manager class.
     */
    private ClipboardManager clipboardManager;
    /**
     * Passed to the binding as its collapsed flag each time the sheet starts.
     */
    private boolean showDeleteOption = false;

    public DynamicMoreDialog(@NonNull Context context, boolean showDeleteOption) {
        super(context);
        this.showDeleteOption = showDeleteOption;
        inflateBinding();
    }

    /**
     * Inflate this screen view binding.
     */
    private void inflateBinding() {
        // store Clipboard manager instance in active context.
        clipboardManager = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_dynamic_list_more, null, false);
        binding.setClickListener(this);
        setContentView(binding.getRoot());
    }

    /**
     * Only stores references. The binding is refreshed from them in onStart, so calling this while
     * the sheet is already showing changes nothing on screen until it starts again.
     */
    public void setData(BaseDynamic<?> dynamic, DynamicActionContract callback) {
        this.callback = callback;
        this.dynamic = dynamic;
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.setCollapsed(showDeleteOption);
        // The extra options are shown only when the post's author id equals the id stored under
        // login_user_id, so only the viewer's own posts get them.
        binding.setShowMore(dynamic.getUid() == UserPreferences.instance.getLong("login_user_id"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_copy:
                // Copies the post's text content as plain text to the primary clip.
                ClipData clip = ClipData.newPlainText("", dynamic.getContent());
                clipboardManager.setPrimaryClip(clip);
                break;
            case R.id.btn_delete:
                callback.deleteDynamic(dynamic.getId());
                break;
            case R.id.btn_shield_dynamic:
                callback.forbidAuthorDynamic(dynamic.getUid());
                break;
        }
        // Runs after every click, including ids not handled above, so any button closes the sheet.
        dismiss();
    }
}

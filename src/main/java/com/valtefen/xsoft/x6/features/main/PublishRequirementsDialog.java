/*
 * Dialog fragment that builds a themed, bottom-anchored dialog from a fixed layout. The dialog
 * closes when the user touches outside it or taps its close button, and the window behind it is
 * not dimmed.
 */
package com.valtefen.xsoft.x6.features.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valtefen.xsoft.x6.R;

public final class PublishRequirementsDialog extends DialogFragment {

  @Override public void onStart() {
    super.onStart();

  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The dialog is created directly from the context and a custom theme, so its look comes from
    // that style.
    Dialog dialog = new Dialog(getContext(), R.style.AppTheme_Dialog_Demand);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(R.layout.fragment_publish_requirements);

    Window window = dialog.getWindow();

    // show at the bottom without dimming the background
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    // Only the dim bit is cleared with the AND of its complement, so any other window flags
    // already set by the theme stay as they are.
    params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    window.setAttributes(params);

    // The content view must be set first and must contain btn_close, or findViewById returns null
    // and this line throws.
    dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        PublishRequirementsDialog.this.dismiss();
      }
    });
    return dialog;
  }

}

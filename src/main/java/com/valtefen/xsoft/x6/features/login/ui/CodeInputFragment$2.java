package com.valtefen.xsoft.x6.features.login.ui;

import android.content.DialogInterface;

final class CodeInputFragment$2 implements DialogInterface.OnDismissListener {
   final CodeInputFragment fragment;

   CodeInputFragment$2(CodeInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      // Dismissing the dialog in any way finishes the host Activity.
      fragment.getActivity().finish();
   }
}

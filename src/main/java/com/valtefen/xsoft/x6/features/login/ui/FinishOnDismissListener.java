/*
 * Finishes the fragment's host activity whenever the dialog it is attached to is dismissed.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
   final CodeInputFragment fragment;

   FinishOnDismissListener(CodeInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      fragment.getActivity().finish();
   }
}

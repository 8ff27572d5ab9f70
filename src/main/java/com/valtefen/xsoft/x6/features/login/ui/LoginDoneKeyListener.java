package com.valtefen.xsoft.x6.features.login.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginDoneKeyListener implements TextView.OnEditorActionListener {
   final LoginFragment fragment;

   LoginDoneKeyListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      // The Done key submits the login. Other actions return false to keep default handling.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         fragment.login();
         handled = true;
      }

      return handled;
   }
}

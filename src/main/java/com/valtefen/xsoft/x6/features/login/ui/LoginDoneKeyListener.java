package com.valtefen.xsoft.x6.features.login.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginDoneKeyListener implements TextView.OnEditorActionListener {
   final LoginFragment fragment;

   LoginDoneKeyListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      // 6 is EditorInfo.IME_ACTION_DONE, so the Done key submits the login. Other actions return
      // false to keep default handling.
      if(actionId == 6) {
         fragment.login();
         handled = true;
      }

      return handled;
   }
}

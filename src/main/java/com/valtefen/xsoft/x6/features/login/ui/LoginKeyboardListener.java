/*
 * Scrolls the login screen to the bottom whenever the keyboard opens, without changing which field
 * has focus.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.view.View;

import com.valtefen.xsoft.x6.listener.KeyboardChangeListener;

final class LoginKeyboardListener extends KeyboardChangeListener {
   final LoginFragment fragment;

   LoginKeyboardListener(LoginFragment fragment, View rootView) {
      super(rootView);
      this.fragment = fragment;
   }

   @Override
   public final void onKeyboardStateChanged(boolean show) {
      View focusedView = null;
      // When the keyboard opens, it scrolls to the bottom.
      if(show) {
         // fullScroll moves focus to the bottommost view, so the focused field is remembered here
         // and refocused below.
         focusedView = fragment.getActivity().getCurrentFocus();
         fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN);
      }

      if(focusedView != null) {
         focusedView.requestFocus();
      }

   }
}

/*
 * Enables PhoneRegisterFragment's next button while the phone field is not empty.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.text.Editable;

import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;

final class PhoneInputWatcher extends SimpleTextWatcher {
   final PhoneRegisterFragment fragment;

   PhoneInputWatcher(PhoneRegisterFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // One character is enough to enable the button; clearing the field disables it again.
      fragment.nextButton.setEnabled(editable.length() > 0);
   }
}

package com.valtefen.xsoft.x6.features.login.ui;

import android.text.Editable;

import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;

final class PhoneRegisterFragment$1 extends SimpleTextWatcher {
   final PhoneRegisterFragment fragment;

   PhoneRegisterFragment$1(PhoneRegisterFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Any non-empty input enables Next; the length is not checked further.
      fragment.nextButton.setEnabled(editable.length() > 0);
   }
}

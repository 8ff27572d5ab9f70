/*
 * Enables the code screen's next button only while the code field holds exactly four characters.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.text.Editable;

import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;

final class CodeLengthWatcher extends SimpleTextWatcher {
   final CodeInputFragment fragment;

   CodeLengthWatcher(CodeInputFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      super.afterTextChanged(editable);
      // Example: three or five characters leave the button disabled.
      this.fragment.binding.btnNext.setEnabled(editable.length() == 4);
   }
}

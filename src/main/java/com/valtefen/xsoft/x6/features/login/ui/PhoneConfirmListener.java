/*
 * Handles the OK button of PhoneRegisterFragment's confirmation dialog by checking the typed
 * number and asking the fragment's presenter to send a code.
 */
package com.valtefen.xsoft.x6.features.login.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.activity.BaseActivity;

final class PhoneConfirmListener implements DialogInterface.OnClickListener {
   final PhoneRegisterFragment fragment;

   PhoneConfirmListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      String phone = fragment.phoneInput.getText();
      // An empty number shows a toast and shakes the input instead of sending anything.
      if(TextUtils.isEmpty(phone)) {
         ((BaseActivity)fragment.getActivity()).showToast("\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_SHORT);
         fragment.phoneInput.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake_error));
      } else {
         // Type 258 uses sendLoginCode and 259 uses sendChangePhoneCode. Any other type, such as
         // the default 257, uses sendCode with the device UUID.
         switch(fragment.type) {
         case 258:
            fragment.presenter.sendLoginCode(phone);
            break;
         case 259:
            fragment.presenter.sendChangePhoneCode(phone);
            break;
         default:
            fragment.presenter.sendCode(phone, AppUtils.getDeviceUuid(fragment.getContext()));
         }
      }
   }
}

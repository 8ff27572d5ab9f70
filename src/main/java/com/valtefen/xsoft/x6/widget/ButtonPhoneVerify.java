/*
 * Image button that dials the user's phone or, when the user has none, shows a PhoneVerifyDialog
 * and stores the verified number back on the user.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.PhoneVerifyDialog;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TextHelper;

/**
 * 电话验证组件
 *
 */

public class ButtonPhoneVerify extends ImageView{

    /**
     * Must be set through setUser before the first click, because the click handler calls
     * user.getPhone().
     */
    BaseUser user;

    public ButtonPhoneVerify(Context context) {
        super(context);
    }

    public ButtonPhoneVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPhoneVerify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is installed only here, so it exists only for views inflated from XML; a
        // view built in code with a constructor gets no click action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!TextHelper.isBlank(user.getPhone())){
                    AppUtils.dialPhone(getContext(), user.getPhone());
                }else {
                    // The context must be an AppCompatActivity for this cast. A dialog already
                    // registered under the class-name tag is reused; otherwise a new one is
                    // created.
                    FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                    String tag = PhoneVerifyDialog.class.getSimpleName();
                    PhoneVerifyDialog fragment = (PhoneVerifyDialog) fm.findFragmentByTag(tag);
                    if (fragment == null) fragment = new PhoneVerifyDialog();
                    // The listener is replaced on every click and writes the phone to whichever
                    // user this view holds when verification completes.
                    fragment.listener = new PhoneVerifyDialog.PhoneVerifyListener() {
                        @Override
                        public void onPhoneVerified(String phone) {
                            user.setPhone(phone);
                        }
                    };
                    fragment.show(fm, tag);
                }
            }
        });
    }

    /**
     * Same steps as the click handler in onFinishInflate.
     */
    private void startPhoneVerify(){
        if(!TextHelper.isBlank(user.getPhone())){
            AppUtils.dialPhone(getContext(), user.getPhone());
        }else {
            FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
            String tag = PhoneVerifyDialog.class.getSimpleName();
            PhoneVerifyDialog fragment = (PhoneVerifyDialog) fm.findFragmentByTag(tag);
            if (fragment == null) fragment = new PhoneVerifyDialog();
            fragment.listener = new PhoneVerifyDialog.PhoneVerifyListener() {
                @Override
                public void onPhoneVerified(String phone) {
                    user.setPhone(phone);
                }
            };
            fragment.show(fm, tag);
        }
    }
    public void setUser(BaseUser user) {
        this.user = user;
    }
}

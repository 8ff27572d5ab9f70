/*
 * Handles the positive button of the return-to-sea dialog by making a permission-checked call of
 * CustomerDetailActivity.returnCustomerSea through PermissionAdvice instead of calling it
 * directly. invokePublicSea is the static bridge that performs the actual call on a given
 * activity.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.DialogInterface;

import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReturnSeaConfirmListener implements DialogInterface.OnClickListener {
    final CustomerDetailActivity activity;

    ReturnSeaConfirmListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The join point records this listener together with the target activity, and the closure
        // carries both for the advice.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this.activity);
        PermissionAdvice.checkPermission(new CustomerDetailPublicSeaClosure(new Object[]{this, this.activity, joinPoint})
                .linkClosureAndJoinPoint(4112));
    }

    static final void invokePublicSea(CustomerDetailActivity activity) {
        activity.returnCustomerSea();
    }

    // The permission-checked call of returnCustomerSea above.
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Built once when the class loads; it describes the call of returnCustomerSea.
        Factory factory = new Factory("CustomerDetailActivity.java", ReturnSeaConfirmListener.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "returnCustomerSea",
                "com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity", "", "", "", "void"), 23);
    }
}

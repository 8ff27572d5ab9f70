package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.DialogInterface;

/**
 * Positive-button handler for the return-to-sea dialogs; confirming opens the return screen.
 */
class CustomerDetailActivity$4 implements DialogInterface.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailActivity$4(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.returnCustomerSea();
    }
}

/*
 * Request contract for moving a customer to a new owner, with TransferResultView receiving the
 * success flag and message.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.android.common.presenter.Clearable;

public interface CustomerTransferView extends Clearable {

    public interface TransferResultView {
        void showTransferResult(boolean success, String msg);
    }

    void transferCustomer(long id, long ownerId, String from, String remark);
}

/*
 * Declares requests to load a customer's owner information and change its owner.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

/**客户所有者相关请求
 */
public interface OwnerModel extends Releasable {
    void loadOwnerInfo(long  customerId);

    void changeOwner(long  oldOwnerId, long newOwnerId);
}

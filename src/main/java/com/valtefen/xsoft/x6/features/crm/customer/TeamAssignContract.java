/*
 * Declares a presenter that assigns a member to a customer's team from the customer id, the member
 * id, a position id given as a String and a reason, with release inherited from Releasable.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

public interface TeamAssignContract extends Releasable {
    void assignTeamMember(long customerId, long memberId, String positionId, String reason);
}
